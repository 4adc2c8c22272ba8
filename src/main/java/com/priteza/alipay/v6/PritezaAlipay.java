/*
 * Builds, signs and submits an Alipay mobile payment request, then hands the parsed outcome back
 * through the caller's Handler. pay composes the quoted key=value order string from the
 * AlipayTrade and the stored partner and seller ids, and signs it with Rsa.sign using the stored
 * key. It then starts a worker thread that calls the blocking AliPay.pay. The worker parses the
 * returned text into an AlipayResult and posts it as a PAY_RESULT message, so the result is
 * handled on the thread that owns the handler.
 */
package com.priteza.alipay.v6;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PritezaAlipay {
    public final static String TAG = "PritezaAlipay";
    /**
     * Message.what value for posted results; the receiving handler switches on it.
     */
    public final static int PAY_RESULT = 100;
    private String partnerId;
    private String sellerId;
    private String rsaPrivateKey;
    private Handler handler;
    private Activity activity;
    /**
     * Serialises request building across concurrent pay calls; the started worker thread runs
     * independently of it.
     */
    private Object lock;

    public Activity getActivity() {
        return activity;
    }

    public PritezaAlipay(Activity activity, Handler handler, String partnerId, String sellerId, String rsaPrivateKey) {
        this.activity = activity;
        this.handler = handler;
        this.partnerId = partnerId;
        this.sellerId = sellerId;
        this.rsaPrivateKey = rsaPrivateKey;
        lock = new Object();
    }

    public void pay(AlipayTrade trade) {
        synchronized (lock) {
            StringBuilder sb = new StringBuilder();
            // The field order and the quoting of each value form the exact text that is signed, so
            // any change here changes the signature input.
            sb.append("partner=\"")
                    .append(partnerId)
                    .append("\"")
                    .append("&out_trade_no=\"")
                    .append(trade.getOutTradeNo())
                    .append("\"")
                    .append("&subject=\"")
                    .append(trade.getSubject())
                    .append("\"")
                    .append("&body=\"")
                    .append(trade.getBody())
                    .append("\"")
                    .append("&total_fee=\"")
                    .append(trade.getTotalFee())
                    .append("\"")
                    .append("&notify_url=\"");
            try {
                // Encoded so that the URL's own & and = characters do not break the outer
                // key=value format; AlipayTrade.parseFrom decodes it again.
                sb.append(URLEncoder.encode(trade.getNotifyUrl(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("\"")
                    .append("&service=\"mobile.securitypay.pay")
                    .append("\"")
                    .append("&_input_charset=\"UTF-8")
                    .append("\"")
                    .append("&payment_type=\"1")
                    .append("\"")
                    .append("&seller_id=\"")
                    .append(sellerId)
                    .append("\"");
            try {
                String info = sb.toString();
                // The signature covers everything up to seller_id; sign and sign_type are appended
                // afterwards and are not part of the signed text.
                String sign = Rsa.sign(info, rsaPrivateKey);
                sign = URLEncoder.encode(sign, "UTF-8");
                sb.append("&sign=\"")
                        .append(sign)
                        .append("\"")
                        .append("&sign_type=\"RSA\"");
                final String requestStr = sb.toString();
                Log.i(TAG, requestStr);
                new Thread() {
                    @Override
                    public void run() {
                        AliPay aliPay = new AliPay(getActivity(), handler);
                        try {
                            //起支付
                            String result = aliPay.pay(requestStr);
                            // A null result posts no message, so the handler never hears about
                            // this attempt.
                            if (result == null) {
                                Log.i(TAG, "result = null");
                            } else {
                                AlipayResult alipayResult = new AlipayResult();
                                // The SDK result pairs are ";"-separated, with "=" between each
                                // key and its braced value.
                                alipayResult.parseFrom(result, ";", "=");
                                Message msg = handler.obtainMessage();
                                msg.what = PAY_RESULT;
                                msg.obj = alipayResult;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, e.getMessage());
                        }
                    }
                }.start();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
