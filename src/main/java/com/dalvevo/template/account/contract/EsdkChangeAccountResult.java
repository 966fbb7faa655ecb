/*
 * A mutable Serializable holder for the outcome of an account change. It has seven String fields
 * with plain getters and setters. None of them is checked, so any of them may be null.
 */
package com.dalvevo.template.account.contract;

import java.io.Serializable;

/**
 * 切换账号结果，由 AccountTemplate 以 JSON 持久化
 */
public class EsdkChangeAccountResult implements Serializable {
    /**
     * code and status are Strings, not numbers, so callers compare them with equals.
     */
    private String code;
    private String message;
    private String sessionToken;
    private String status;
    private String event;
    private String loginType;
    /**
     * Like the other fields, this is just stored and returned, with no trimming or checking.
     */
    private String thirdPlateId;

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

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }
}
