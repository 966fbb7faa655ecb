package com.dalvevo.common.feature.bean;

/**
 * Plain code and message answer of the feature endpoints.
 */
public class CommonBean {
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
