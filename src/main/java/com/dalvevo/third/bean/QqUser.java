/*
 * Mutable holder for a QQ login's open id, access token, pay token and expiry, set and read
 * through plain accessors.
 */
package com.dalvevo.third.bean;

public class QqUser {
    private String openid;
    private String accessToken;
    private String payToken;
    /**
     * Kept as a String, so callers must parse it before doing arithmetic with it.
     */
    private String expiresIn;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
