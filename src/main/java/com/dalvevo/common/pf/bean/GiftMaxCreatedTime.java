/*
 * Keeps two strings, code and message, each null until set, behind plain getters and setters.
 */
package com.dalvevo.common.pf.bean;

/**
 * Time of the newest gift.
 */
public class GiftMaxCreatedTime {
    private String code;
    private String message;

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
}
