/*
 * Plain mutable holder of the logged-in user and the game role, with every field a String and no
 * checks, so any field may be null or empty. The web dialogs read it. WebDialog.withRole copies
 * userId, loginSign, loginTime, serverCode, roleId, roleLevel and vipLevel into a page's query and
 * leaves out each one that is null or empty. The gift and VIP checks send the login fields to the
 * server.
 */
package com.dalvevo.common.feature.bean;

import java.io.Serializable;

/**
 * Logged-in user and the game role, as the SDK's features take them.
 */
public class UserRoleBean implements Serializable {
    private String userId;
    /**
     * Goes out as the page's "sign" parameter, and loginTime goes out beside it as "timestamp".
     */
    private String loginSign;
    private String loginTime;
    private String loginType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverCode;
    private String serverName;
    /**
     * Levels are kept as text like the other fields, and nothing in the shown code parses them as
     * numbers.
     */
    private String vipLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
