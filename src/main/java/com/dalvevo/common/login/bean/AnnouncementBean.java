/*
 * Login-announcement reply. AnnouncementHelper hands it to the dialog only when code is "e1000"
 * and data is present, and any other code or missing data lets the login go on. data holds the
 * dialog's title, text, button label and link, and a remaining time in seconds.
 */
package com.dalvevo.common.login.bean;

/**
 * Login announcement; allowLogin 0 blocks the login while it shows.
 */
public class AnnouncementBean {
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
         * An int rather than a boolean. When the reply is parsed by Gson and leaves out this key,
         * it stays at 0, the value that blocks the login.
         */
        private int allowLogin;
        private String title;
        private String content;
        private String buttonContent;
        private String buttonURL;
        /**
         * A count of seconds as a long, which is 0 until it is set.
         */
        private long remainSecond;

        public int getAllowLogin() {
            return allowLogin;
        }

        public void setAllowLogin(int allowLogin) {
            this.allowLogin = allowLogin;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButtonContent() {
            return buttonContent;
        }

        public void setButtonContent(String buttonContent) {
            this.buttonContent = buttonContent;
        }

        public String getButtonURL() {
            return buttonURL;
        }

        public void setButtonURL(String buttonURL) {
            this.buttonURL = buttonURL;
        }

        public long getRemainSecond() {
            return remainSecond;
        }

        public void setRemainSecond(long remainSecond) {
            this.remainSecond = remainSecond;
        }
    }
}
