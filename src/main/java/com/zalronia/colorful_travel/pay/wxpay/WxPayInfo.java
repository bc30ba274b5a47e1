/*
 * Holds the WeChat Pay parameters from the server's JSON, read through getters only.
 */
package com.zalronia.colorful_travel.pay.wxpay;

/**
 * 微信支付参数（服务端返回的 JSON，由 WxPayHelper 解析）
 */
public class WxPayInfo {

    /**
     * No setters or constructor exist, so whatever fills these from JSON must write the private
     * fields directly.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Kept as text, exactly as received, not parsed to a number.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
