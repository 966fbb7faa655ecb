/*
 * Holds a numeric code and message, four flags for which bindings exist, two string lists and a
 * list of EfunAccountExpandsEntity. Every field is set by the constructor and can be overwritten
 * through a setter.
 */
package com.talnora.sdk.entrance.entity;

import java.util.List;

public class EfunBindResultEntity {
    private int code;
    private String msg;
    private boolean isBindAccount;
    private boolean isBindPhone;
    private boolean isBindThirdPlatform;
    private boolean isBindEmail;
    private List<String> thirdPlatform;
    private List<String> bindInfo;
    private List<EfunAccountExpandsEntity> accountExpands;

    /**
     * The four booleans come in the order account, phone, third platform, email. They share a
     * type, so swapping two still compiles and silently mixes up the flags. The last parameter,
     * list, fills accountExpands.
     */
    public EfunBindResultEntity(int code, String msg, boolean isBindAccount, boolean isBindPhone, boolean isBindThirdPlatform, boolean isBindEmail, List<String> thirdPlatform, List<String> bindInfo, List<EfunAccountExpandsEntity> list) {
        this.code = code;
        this.msg = msg;
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.isBindEmail = isBindEmail;
        // The lists are stored by reference, not copied, so later changes to the caller's list
        // show through the getters, and changes made through the getters show in the caller's
        // list.
        this.thirdPlatform = thirdPlatform;
        this.bindInfo = bindInfo;
        this.accountExpands = list;
    }

    /**
     * Returns the stored reference, which is null if null was passed in.
     */
    public List<EfunAccountExpandsEntity> getAccountExpands() {
        return accountExpands;
    }

    public List<String> getBindInfo() {
        return bindInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getThirdPlatform() {
        return thirdPlatform;
    }

    public boolean isBindAccount() {
        return isBindAccount;
    }

    public boolean isBindEmail() {
        return isBindEmail;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isBindThirdPlatform() {
        return isBindThirdPlatform;
    }

    public void setAccountExpands(List<EfunAccountExpandsEntity> accountExpands) {
        this.accountExpands = accountExpands;
    }

    /**
     * Setters drop the is prefix; for example, setBindPhone(true) changes the flag read by
     * isBindPhone().
     */
    public void setBindAccount(boolean bindAccount) {
        isBindAccount = bindAccount;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public void setBindInfo(List<String> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindThirdPlatform(boolean bindThirdPlatform) {
        isBindThirdPlatform = bindThirdPlatform;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setThirdPlatform(List<String> thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

}
