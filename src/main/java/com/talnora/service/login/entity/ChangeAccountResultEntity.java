/*
 * Mutable result of an account switch with seven text fields, each null until its setter is
 * called. It has the same fields as LoginResultEntity but is a separate type, so values move
 * between the two only by copying field by field.
 */
package com.talnora.service.login.entity;

/**
 * Result of a successful account switch.
 */
public class ChangeAccountResultEntity {
    /**
     * code and status are strings, so comparisons must use equals rather than ==.
     */
    private String code;
    private String event;
    private String loginType;
    private String message;
    /**
     * Kept as plain text; nothing in this class parses or checks it.
     */
    private String sessionToken;
    private String status;
    private String thirdPlateId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }
}
