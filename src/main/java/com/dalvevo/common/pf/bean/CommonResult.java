package com.dalvevo.common.pf.bean;

/**
 * Plain code and message answer of the platform server.
 */
public class CommonResult {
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
