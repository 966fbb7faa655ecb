/*
 * Plain holder for the verify-code answer: a result code, a message text and a nested bean with
 * the transfer URL, all stored and returned without checks.
 */
package com.dalvevo.common.login.bean;

/**
 * Answer of a verify-code request; transferURL leads to the captcha page.
 */
public class VerifyCodeBean {
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, and data itself may be null, so test both before use.
         */
        private String transferURL;

        public String getTransferURL() {
            return transferURL;
        }

        public void setTransferURL(String transferURL) {
            this.transferURL = transferURL;
        }
    }
}
