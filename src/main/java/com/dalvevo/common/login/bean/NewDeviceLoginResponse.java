/*
 * Plain holder for the new-device answer: a result code, a message text and a nested bean with the
 * single transferURL, stored and returned without checks.
 */
package com.dalvevo.common.login.bean;

/**
 * Answer of the new-device check, with the page that confirms it.
 */
public class NewDeviceLoginResponse {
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
         * Stored as text with no check of its form; it is null whenever it or data was never set.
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
