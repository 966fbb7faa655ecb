/*
 * Holds user, role, server and login details as ten independent strings, each with a plain getter
 * and setter. No field is checked or derived from another, so a caller can leave any of them null
 * or set them in any order.
 */
package com.dalvevo.common.pf.bean;

/**
 * Logged-in user and role the platform pages work for.
 */
public class PlatformModuleEntity {
    private String userId;
    private String roleId;
    private String roleName;
    /**
     * Kept as a string, so comparing levels needs parsing first; as text, "10" sorts before "9".
     */
    private String roleLevel;
    private String serverCode;
    private String serverName;
    /**
     * A string like roleLevel, so the same parsing applies before any numeric comparison.
     */
    private String vipLevel;
    /**
     * Stored as given; this class neither builds nor verifies it.
     */
    private String loginSign;
    /**
     * Stored as text; nothing here parses it or checks its format.
     */
    private String loginTime;
    private String loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getLoginSign() {
        return loginSign;
    }

    public void setLoginSign(String loginSign) {
        this.loginSign = loginSign;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
