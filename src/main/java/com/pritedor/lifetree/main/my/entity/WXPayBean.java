/*
 * A read-only holder of prepay fields: app and merchant ids, prepay id, nonce, time, sign and the
 * return message, all strings.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 微信预支付参数 (pay/app_Pay)
 */
public class WXPayBean {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String time;
    private String sign;
    private String return_msg;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
