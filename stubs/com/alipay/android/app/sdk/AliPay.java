// Stand-in for Alipay's SDK, a billing service: logs the order and answers unpaid, as Alipay answers when
// the user cancels (6001). Only a test's own call to setResultStatus makes it answer otherwise; paid
// (9000) hands back the order that it was given as the trade.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class AliPay {
    private static final String TAG = "AliPay";
    private static final String PAID = "9000";
    private static final String CANCELED = "6001";
    private static String resultStatus = CANCELED;

    public AliPay(Activity activity, Handler handler) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo) {
        Log.i(TAG, "pay " + orderInfo);
        boolean paid = PAID.equals(resultStatus);
        return "resultStatus={" + resultStatus + "};memo={" + (paid ? "paid" : "not paid")
                + "};result={" + (paid ? orderInfo + "&success=\"true\"" : "") + "}";
    }
}
