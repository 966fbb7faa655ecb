/*
 * Mutable holder of ten String fields naming the user, the game role and the login, with no
 * checks, so any field may be null or empty. It matches most of UserRoleBean, except that the
 * login sign and time are held as sign and timestamp, the same names WebDialog.withRole gives
 * those values in a page's query. It has no vipLevel field and adds thirdId.
 */
package com.dalvevo.common.feature.topup;

/**
 * Who the top-up / customer-service page is opened for: user, role and login.
 */
public class TopUpUserInfo {
    private String userId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverCode;
    private String serverName;
    /**
     * Holds a plain String like every other field here, and nothing in this class ties it to
     * timestamp or checks it.
     */
    private String sign;
    private String timestamp;
    private String loginType;
    private String thirdId;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
