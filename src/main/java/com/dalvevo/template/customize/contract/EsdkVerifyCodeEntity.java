/*
 * Mutable holder for a verification-code request: the code type from
 * EsdkBindingContract.VerifyCode, a login type, token, send number and behavior string. It is
 * filled either through the full constructor or via setters, and no field is validated.
 */
package com.dalvevo.template.customize.contract;

public class EsdkVerifyCodeEntity {
    private EsdkBindingContract.VerifyCode type;
    private String loginType;
    private String token;
    private String sendNum;
    private String behavior;

    /**
     * Every field starts null until its setter is called.
     */
    public EsdkVerifyCodeEntity() {

    }

    public EsdkVerifyCodeEntity(EsdkBindingContract.VerifyCode type, String loginType, String token, String sendNum, String behavior) {
        this.type = type;
        this.loginType = loginType;
        this.token = token;
        this.sendNum = sendNum;
        this.behavior = behavior;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getToken() {
        return token;
    }

    public EsdkBindingContract.VerifyCode getType() {
        return type;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(EsdkBindingContract.VerifyCode type) {
        this.type = type;
    }
}
