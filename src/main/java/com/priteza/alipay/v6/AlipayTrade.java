/*
 * Carries the order fields of one payment: subject, body, total fee, merchant order number and
 * notify URL. Main builds one through the constructor, and PritezaAlipay reads the getters to
 * compose the signed request. AlipayResult instead fills a blank instance via parseFrom, from the
 * "&"-joined, quoted key=value text echoed back in the payment result.
 */
package com.priteza.alipay.v6;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AlipayTrade {
    public static final String TAG = "AlipayTrade";

    private String subject;
    private String body;
    /**
     * Kept as text exactly as passed in or echoed back; nothing here parses it as a number.
     */
    private String totalFee;
    private String outTradeNo;
    private String notifyUrl;

    public AlipayTrade() {

    }

    public AlipayTrade(String subject, String body, String totalFee, String outTradeNo, String notifyUrl) {
        this.subject = subject;
        this.body = body;
        this.totalFee = totalFee;
        this.outTradeNo = outTradeNo;
        this.notifyUrl = notifyUrl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * Each pair is split at every occurrence of equal, and only the first two pieces are used.
     * Double quotes are removed from the value, so subject="abc" yields abc. Keys use the wire
     * names (out_trade_no, total_fee, notify_url), and keys not listed are ignored.
     */
    public void parseFrom(String content, String split, String equal) {
        String[] strings = content.split(split);

        for (String s : strings) {
            String[] keyValues = s.split(equal);
            String key = "";
            String value = "";
            if (keyValues.length > 0) {
                key = keyValues[0];
            }
            if (keyValues.length > 1) {
                value = keyValues[1].replace("\"", "");
            }
            if (key.equals("out_trade_no")) {
                outTradeNo = value;
            } else if (key.equals("subject")) {
                subject = value;
            } else if (key.equals("body")) {
                body = value;
            } else if (key.equals("total_fee")) {
                totalFee = value;
            } else if (key.equals("notify_url")) {
                try {
                    // The notify URL travels URL-encoded in the request built by
                    // PritezaAlipay.pay, so it is decoded back here; Java always supports UTF-8,
                    // so the catch is not reached in practice.
                    notifyUrl = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("subject:")
                .append(getSubject())
                .append(",")
                .append("body:")
                .append(getBody())
                .append(",")
                .append("totalFee:")
                .append(getTotalFee())
                .append(",")
                .append("outTradeNo:")
                .append(getOutTradeNo())
                .append(",")
                .append("notifyUrl:")
                .append(getNotifyUrl())
                .append("}");
        return sb.toString();
    }
}
