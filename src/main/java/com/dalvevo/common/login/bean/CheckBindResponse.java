/*
 * Plain holder for the bind-check answer: a result code, a message text and a nested bean telling
 * whether the id is bound and under which user name.
 */
package com.dalvevo.common.login.bean;

/**
 * Whether a device or third-party id is bound to an account.
 */
public class CheckBindResponse {
    private String code;
    private String message;
    private CheckBindBean data;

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

    public CheckBindBean getData() {
        return data;
    }

    public void setData(CheckBindBean data) {
        this.data = data;
    }

    public static class CheckBindBean {
        /**
         * A primitive boolean, so a flag that was never set reads as false, the same as not bound.
         */
        private boolean bind;
        /**
         * Stored on its own; nothing ties it to bind, so it can be null whatever bind says.
         */
        private String userName;

        public boolean isBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
