// Stand-in for WeChat's SDK: what receives the requests and responses that WeChat hands back.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
