/*
 * Stores only a code and a message as strings, with plain accessors and no checks or other state.
 */
package com.dalvevo.common.pf.bean;

/**
 * State of the user's gifts.
 */
public class GiftHandleGiftStatus {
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
