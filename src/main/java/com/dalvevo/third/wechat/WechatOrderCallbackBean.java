package com.dalvevo.third.wechat;

/**
 * The order answer the pay flow hands to WechatApi.pay: code "1000" means the order was made, and
 * data then holds the WeChat pay request as a JSON string.
 */
public class WechatOrderCallbackBean {
    private String code;
    private String data;
    private String message;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
