/*
 * Mutable holder for a Weibo login's uid, tokens, expiry and screen name, set and read through
 * plain accessors; unset fields read as null.
 */
package com.dalvevo.third.bean;

public class WeiboUser {
    private String uid;
    private String accessToken;
    /**
     * Kept as a String, so it must be parsed before any comparison with the current time.
     */
    private String expiresTime;
    /**
     * Stored beside accessToken; nothing here uses it to renew the access token.
     */
    private String refreshToken;
    private String screenName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
