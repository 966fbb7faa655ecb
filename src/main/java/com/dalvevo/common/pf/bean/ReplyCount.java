/*
 * Holds a code, a message and an int count. The count starts at 0, so an instance whose count was
 * never set reads the same as one set to zero.
 */
package com.dalvevo.common.pf.bean;

/**
 * Number of new customer-service replies.
 */
public class ReplyCount {
    private String code;
    private String message;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
