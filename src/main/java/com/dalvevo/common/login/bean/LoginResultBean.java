/*
 * Holds a login result in ten text fields. The JSON constructor fills them from the server's
 * answer, while the empty constructor and the setters let the login screens build or adjust one
 * themselves. The transfer URL and the undo-cancel token have getters only, so they come only from
 * parsed JSON.
 */
package com.dalvevo.common.login.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a login, read from the server's answer or filled in by the login screens before it is
 * handed to the game's LoginListener.
 */
public class LoginResultBean {
    private String code;
    private String message;
    private String event;
    private String loginType;
    private String thirdPlateId;
    private String sessionToken;
    private String status;
    private String refundTip;
    private String transferURL;
    private String undoCancelToken;

    /**
     * Leaves every field null; the caller then sets only the fields it needs.
     */
    public LoginResultBean() {
    }

    /**
     * Reads the login answer; text that is not JSON leaves every field null.
     */
    public LoginResultBean(String json) {
        try {
            // A NullPointerException thrown while reading is caught too, so that case gives the
            // same all-null bean as bad text.
            JSONObject object = new JSONObject(json);
            // Each key is read with a null fallback, so a key the answer lacks stays null instead
            // of becoming an empty string. A non-string value comes back as its text; for example,
            // a numeric code 1000 gives "1000".
            code = object.optString("code", null);
            message = object.optString("message", null);
            event = object.optString("event", null);
            loginType = object.optString("loginType", null);
            thirdPlateId = object.optString("thirdPlateId", null);
            sessionToken = object.optString("sessionToken", null);
            status = object.optString("status", null);
            refundTip = object.optString("refundTip", null);
            transferURL = object.optString("transferURL", null);
            undoCancelToken = object.optString("undoCancelToken", null);
        } catch (JSONException | NullPointerException e) {
            // not an answer of the login server
        }
    }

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

    public String getRefundTip() {
        return refundTip;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    public String getTransferURL() {
        return transferURL;
    }

    public String getUndoCancelToken() {
        return undoCancelToken;
    }
}
