/*
 * Holds a login credential whose six String values are all set once through the constructor. It
 * has only getters and no setters, so the values cannot be changed after construction. timestamp
 * and expired are kept as strings and are never parsed here.
 */
package com.dalvevo.template.account.contract;

import java.io.Serializable;

/**
 * 游戏回传的登录凭证，由 AccountTemplate 以 JSON 持久化
 */
public class EsdkLoginAuthEntity implements Serializable {
    private String userId;
    private String timestamp;
    private String expired;
    private String sign;
    private String accessToken;
    private String event;

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile. The
     * order is userId, timestamp, expired, sign, accessToken, event.
     */
    public EsdkLoginAuthEntity(String userId, String timestamp, String expired, String sign, String accessToken, String event) {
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
