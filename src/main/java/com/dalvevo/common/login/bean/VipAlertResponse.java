/*
 * Plain holder for the VIP alert answer, where data is the alert text itself rather than a nested
 * bean.
 */
package com.dalvevo.common.login.bean;

/**
 * VIP alert text shown after login.
 */
public class VipAlertResponse {
    private String code;
    private String message;
    /**
     * A String, not a bean, so the alert text is read directly; it is null until set.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
