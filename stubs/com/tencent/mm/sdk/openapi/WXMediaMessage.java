// Stand-in for WeChat's SDK: a message with its media and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public Object mediaObject;
}
