// Stand-in for WeChat's SDK: an API that logs what is sent to WeChat, and hands the handler the request
// or response that an intent carries under EXTRA_REQ or EXTRA_RESP.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
    public static final String EXTRA_REQ = "wxapi_req";
    public static final String EXTRA_RESP = "wxapi_resp";
    private static final String TAG = "WXAPI";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return appId.equals(id);
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.hasExtra(EXTRA_REQ)) {
                    handler.onReq(new BaseReq());
                    return true;
                }
                if (intent.hasExtra(EXTRA_RESP)) {
                    handler.onResp(new BaseResp());
                    return true;
                }
                return false;
            }

            // Unlike WeChat's SDK, which hands the request to the WeChat app, this stub only logs
            // it and always returns true.
            @Override
            public boolean sendReq(BaseReq baseReq) {
                SendMessageToWX.Req req = (SendMessageToWX.Req) baseReq;
                WXMediaMessage message = req.message;
                Log.i(TAG, "sendReq scene=" + req.scene + " title=" + message.title
                        + " description=" + message.description + " media=" + message.mediaObject
                        + " thumb=" + message.thumbData.length + " bytes");
                return true;
            }
        };
    }
}
