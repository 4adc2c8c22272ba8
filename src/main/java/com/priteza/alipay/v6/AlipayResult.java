/*
 * Holds the outcome text returned by the Alipay SDK, which parseFrom splits into a status code, a
 * memo and the raw result part, with the result part further parsed into an AlipayTrade. Callers
 * such as PritezaAlipay create an empty instance, call parseFrom, then read getResultStatus,
 * isPaySuccess or getTrade. getResultDesc and toString map the numeric status to a Chinese
 * description.
 */
package com.priteza.alipay.v6;

/**
 * payResult : {
 * resultStatus,
 * result : {trade},
 * memo: string
 * }
 */
public class AlipayResult {
    /**
     * Status codes are compared as strings against resultStatus; Main uses these two to pick the
     * state it reports.
     */
    public final static String OPERATION_SUCCESS = "9000";
    public final static String PAY_CANCELED = "6001";

    private String resultStatus;
    private String result;
    public String memo;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultDesc() {
        String result = "";
        // resultStatus must hold a decimal number, because null or non-numeric text makes parseInt
        // throw; codes not listed below leave the empty string.
        int code = Integer.parseInt(resultStatus);
        switch (code) {
            case 9000:
                result = "操作成功";
                break;
            case 4000:
                result = "系统异常";
                break;
            case 4001:
                result = "数据格式不正确";
                break;
            case 4003:
                result = "该用户绑定的支付宝账户被冻结或不允许支付";
                break;
            case 4004:
                result = "该用户已解除绑定";
                break;
            case 4005:
                result = "绑定失败或没有绑定";
                break;
            case 4006:
                result = "订单支付失败";
                break;
            case 4010:
                result = "重新绑定账户";
                break;
            case 6000:
                result = "支付服务正在进行升级操作";
                break;
            case 6001:
                result = "用户中途取消支付操作";
                break;
            case 7001:
                result = "网页支付失败";
                break;
        }
        return result;
    }

    public boolean isPaySuccess() {
        // Requires resultStatus to be set first, either by the two-argument constructor or by
        // parseFrom.
        return resultStatus.equals(OPERATION_SUCCESS);
    }

    public String getMemo() {
        return memo;
    }

    private AlipayTrade trade = null;

    public AlipayResult() {
    }

    public AlipayResult(String memo, String resultStatus) {
        this.memo = memo;
        this.resultStatus = resultStatus;
    }

    public AlipayTrade getTrade() {
        return trade;
    }

    /**
     * Splits content on split, which is a regex, then splits each pair only at the first equal, so
     * values may contain that separator. Braces are stripped from values, so "resultStatus={9000}"
     * yields "9000". Unknown keys are ignored, and trade is built only when the result value is
     * non-empty.
     */
    public void parseFrom(String content, String split, String equal) {
        String[] strings = content.split(split);

        for (String s : strings) {
            String[] keyValues = s.split(equal, 2);
            String key = "";
            String value = "";
            if (keyValues.length > 0) {
                key = keyValues[0];
            }
            if (keyValues.length > 1) {
                value = keyValues[1].replace("{", "").replace("}", "");
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
                if (result.length() > 0) {
                    trade = new AlipayTrade();
                    trade.parseFrom(result, "&", "=");
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("resultStatus:")
                .append(resultStatus)
                .append(",")
                .append("memo:")
                .append(memo);
        if (isPaySuccess()) {
            sb.append(",")
                    .append("trade:")
                    .append(trade);
        } else {
            sb.append("desc:")
                    .append(getResultDesc());
        }
        sb.append("}");
        return sb.toString();
    }
}
