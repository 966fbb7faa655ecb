/*
 * Holds only a string code and message, each null until set, with plain getters and setters.
 */
package com.dalvevo.common.pf.bean;

/**
 * Gifts of the user, one page.
 */
public class AppGetGifts {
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
