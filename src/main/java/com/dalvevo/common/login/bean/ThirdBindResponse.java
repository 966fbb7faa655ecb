/*
 * Plain holder for a third-party bind answer with only a result code and a message text, stored
 * and returned without checks and with no data part.
 */
package com.dalvevo.common.login.bean;

/**
 * Answer of a third-party account bind.
 */
public class ThirdBindResponse {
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
