/*
 * Plain holder for the extended-user answer: a result code, a message text and a nested bean whose
 * only value is the icon, all stored and returned without checks.
 */
package com.dalvevo.common.login.bean;

/**
 * Extended user data: the avatar.
 */
public class UserExpand {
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
         * Text as given; null whenever it or data was never set.
         */
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
