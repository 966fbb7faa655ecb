/*
 * Carries the login facts for the game as six text fields (user id, access token, signature,
 * timestamp, event and expiry), each stored and returned as given with no parsing or checks.
 */
package com.dalvevo.common.login.bean;

/**
 * Signed login facts handed to the game.
 */
public class LoginAuthBean {
    private String userId;
    private String accessToken;
    private String sign;
    /**
     * Kept as text, not a number, so any arithmetic on it needs a parse by the caller.
     */
    private String timestamp;
    private String event;
    /**
     * Also text; nothing here compares it with the timestamp or the clock.
     */
    private String expired;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
