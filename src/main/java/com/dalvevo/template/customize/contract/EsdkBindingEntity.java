/*
 * Mutable holder of the data for a binding request: the bind type, the user's id, access token,
 * login time and sign, and the send number and verification code. It can be filled through the
 * full constructor or built empty and filled with setters; no field is checked or derived.
 */
package com.dalvevo.template.customize.contract;

public class EsdkBindingEntity {
    private EsdkBindingContract bindType;
    private String userId;
    private String accessToken;
    private String loginTime;
    private String sign;
    private String sendNum;
    private String verifyCode;

    /**
     * Every field starts null, so callers that use this constructor must set what the request
     * needs.
     */
    public EsdkBindingEntity() {

    }

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public EsdkBindingEntity(EsdkBindingContract bindType, String userId, String accessToken, String loginTime, String sign, String sendNum, String verifyCode) {
        this.bindType = bindType;
        this.userId = userId;
        this.accessToken = accessToken;
        this.loginTime = loginTime;
        this.sign = sign;
        this.sendNum = sendNum;
        this.verifyCode = verifyCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public EsdkBindingContract getBindType() {
        return bindType;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBindType(EsdkBindingContract bindType) {
        this.bindType = bindType;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
