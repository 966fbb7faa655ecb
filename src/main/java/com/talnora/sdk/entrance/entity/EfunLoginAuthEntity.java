/*
 * Holds the signed login values as six final strings, so they cannot change after construction.
 * The timestamp and expiry stay text exactly as given, nothing here parses or checks them, and any
 * argument may be null.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The signed login data the game hands back to the SDK after login.
 */
public class EfunLoginAuthEntity {
    private final String userId;
    private final String timestamp;
    private final String expired;
    private final String sign;
    private final String accessToken;
    private final String event;

    /**
     * Argument order matters: all six parameters are strings, so swapping two still compiles.
     */
    public EfunLoginAuthEntity(String userId, String timestamp, String expired, String sign, String accessToken, String event) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.expired = expired;
        this.sign = sign;
        this.accessToken = accessToken;
        this.event = event;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExpired() {
        return expired;
    }

    public String getSign() {
        return sign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEvent() {
        return event;
    }
}
