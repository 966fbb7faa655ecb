/*
 * Mutable holder for an account's open id, union id, id token and email, set and read through
 * plain accessors; unset fields read as null.
 */
package com.dalvevo.third.bean;

public class HonorUser {
    private String openId;
    private String unionId;
    /**
     * Kept as the raw token string; the class neither parses nor verifies it.
     */
    private String idToken;
    private String email;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
