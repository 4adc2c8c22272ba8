// Stand-in for WeChat's SDK: a request.
package com.tencent.mm.sdk.openapi;

public class BaseReq {
    public String transaction;
}
