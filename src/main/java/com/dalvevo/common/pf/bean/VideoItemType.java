/*
 * Holds three strings, a code, a message and a type; each setter stores its value as given, and
 * each getter returns it unchanged, with no checks.
 */
package com.dalvevo.common.pf.bean;

/**
 * Video tag of an item.
 */
public class VideoItemType {
    private String code;
    private String message;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
