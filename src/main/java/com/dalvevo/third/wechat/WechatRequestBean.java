/*
 * Gson target for the pay request JSON of an order. The fields have no setters and are filled only
 * by deserialization.
 */
package com.dalvevo.third.wechat;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request of an order, with the keys WeChat Pay gives it.
 */
public class WechatRequestBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so this annotation maps the JSON key package to packageValue.
     * Without the annotation Gson would look for packageValue and leave the field null.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
