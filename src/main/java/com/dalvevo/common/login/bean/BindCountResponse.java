/*
 * Plain holder for the bind-count answer: a result code, a message text and a nested bean with the
 * phone and email counts, all stored and returned without checks.
 */
package com.dalvevo.common.login.bean;

/**
 * How many accounts a phone or email is bound to already.
 */
public class BindCountResponse {
    private String code;
    private String message;
    /**
     * Null until set, so test it before reading either counter.
     */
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
         * Primitive ints, so a count that was never set reads as 0, not null.
         */
        private int phoneCount;
        private int emailCount;

        public int getPhoneCount() {
            return phoneCount;
        }

        public void setPhoneCount(int phoneCount) {
            this.phoneCount = phoneCount;
        }

        public int getEmailCount() {
            return emailCount;
        }

        public void setEmailCount(int emailCount) {
            this.emailCount = emailCount;
        }
    }
}
