/*
 * Holds the result of a bind-status check for one user: which bind types are set, the linked
 * email, the username, third-party platform names and per-platform account names. It is a mutable
 * holder with no logic. Its getters and setters read and replace fields directly, list references
 * included, so a returned list is the stored list itself and changes made through it show up in
 * this object.
 */
package com.dalvevo.gl.login.bean;

import java.io.Serializable;
import java.util.List;

public class CheckUidBindInfo {
    private String email;
    private boolean isBindAccount;
    private boolean isBindPhone;
    private boolean isBindEmail;
    private boolean isBindThirdPlatform;
    private List<String> thirdPlatformList;
    /**
     * Set only by the longer constructor or by its setter; the shorter constructor leaves it null.
     */
    private List<String> bindingInfo;
    /**
     * 含用户名的其他第三方平台
     */
    private String thirdPlatform;
    /**
     * efun游戏内用户名
     */
    private String username;


    /**
     * Package-private, so classes in this package can reach it without the accessors. Like
     * bindingInfo, it stays null when the shorter constructor is used.
     */
    List<AccountExpandsEntity> accountExpands;

    /**
     * The booleans here run account, phone, email, third platform. The longer constructor puts
     * third platform before email, so positional arguments must match the constructor chosen.
     */
    public CheckUidBindInfo(String email, boolean isBindAccount, boolean isBindPhone,
                            boolean isBindEmail, boolean isBindThirdPlatform,
                            List<String> thirdPlatformList, String thirdPlatform, String username) {
        this.email = email;
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.isBindEmail = isBindEmail;
        this.thirdPlatformList = thirdPlatformList;
        this.thirdPlatform = thirdPlatform;
        this.username = username;
    }

    /**
     * The booleans run account, phone, third platform, email, in that order. The two string lists
     * come before the account-expand list, and the platform string and username come last.
     */
    public CheckUidBindInfo(String email, boolean isBindAccount, boolean isBindPhone, boolean isBindThirdPlatform, boolean isBindEmail, List<String> thirdPlatformList, List<String> bindingInfo, List<AccountExpandsEntity> accountExpands,String thirdPlatform, String username) {
        this.email = email;
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.isBindEmail = isBindEmail;
        this.thirdPlatformList = thirdPlatformList;
        this.bindingInfo = bindingInfo;
        this.accountExpands = accountExpands;
        this.thirdPlatform = thirdPlatform;
        this.username = username;
    }

    public List<AccountExpandsEntity> getAccountExpands() {
        return accountExpands;
    }

    public List<String> getBindingInfo() {
        return bindingInfo;
    }

    public String getEmail() {
        return email;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    public List<String> getThirdPlatformList() {
        return thirdPlatformList;
    }

    public String getUsername() {
        return username;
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

    public void setAccountExpands(List<AccountExpandsEntity> accountExpands) {
        this.accountExpands = accountExpands;
    }

    public void setBindAccount(boolean bindAccount) {
        isBindAccount = bindAccount;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindThirdPlatform(boolean bindThirdPlatform) {
        isBindThirdPlatform = bindThirdPlatform;
    }

    public void setBindingInfo(List<String> bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setThirdPlatform(String thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public void setThirdPlatformList(List<String> thirdPlatformList) {
        this.thirdPlatformList = thirdPlatformList;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * Pairs a platform identifier with an account name on that platform. Unlike the outer class,
     * it implements Serializable, so it can go through Java serialization on its own.
     */
    public static class AccountExpandsEntity implements Serializable {
        private String platform;
        private String name;

        public AccountExpandsEntity(String platform, String name) {
            this.platform = platform;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
