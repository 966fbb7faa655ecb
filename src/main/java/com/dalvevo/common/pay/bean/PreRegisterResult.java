/*
 * Holds an answer as three plain strings. data is a String rather than a nested object, so any
 * structure inside it is left for the caller to read.
 */
package com.dalvevo.common.pay.bean;

/**
 * Answer of claiming a pre-registration reward.
 */
public class PreRegisterResult {
    private String code;
    private String message;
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
