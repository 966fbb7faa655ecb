/*
 * Holds a code, a message and a data object with two int counters and one boolean flag. The
 * counters default to 0 and the flag to false, so a DataBean that was never filled reads as zero
 * counts and a false flag.
 */
package com.dalvevo.common.pf.bean;

/**
 * Counts behind the platform's red dot: new CS replies, unread messages, the phone-bind gift.
 */
public class RedPointBean {
    private String code;
    private String message;
    /**
     * Null until setData runs, unlike the primitive counters inside it, which always have a value.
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
        private int countCSNewReply;
        private int countUnreadMessage;
        /**
         * The field keeps its is prefix, so its accessors are named isGetBindPhoneGift and
         * setGetBindPhoneGift.
         */
        private boolean isGetBindPhoneGift;

        public int getCountCSNewReply() {
            return countCSNewReply;
        }

        public void setCountCSNewReply(int countCSNewReply) {
            this.countCSNewReply = countCSNewReply;
        }

        public int getCountUnreadMessage() {
            return countUnreadMessage;
        }

        public void setCountUnreadMessage(int countUnreadMessage) {
            this.countUnreadMessage = countUnreadMessage;
        }

        public boolean isGetBindPhoneGift() {
            return isGetBindPhoneGift;
        }

        public void setGetBindPhoneGift(boolean isGetBindPhoneGift) {
            this.isGetBindPhoneGift = isGetBindPhoneGift;
        }
    }
}
