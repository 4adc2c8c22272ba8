// Stand-in for WeChat's SDK: a web page, by its URL.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;

    @Override
    public String toString() {
        return "webpage:" + webpageUrl;
    }
}
