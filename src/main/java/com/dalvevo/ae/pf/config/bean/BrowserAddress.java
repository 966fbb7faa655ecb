/*
 * Carries the eighteen string values of a browser request. Calling
 * buildAddress(BrowserAddress.class) on an instance whose host is set turns each field declared
 * here into a query pair, so every field name is also the parameter name sent. The constructor
 * fills all fields at once, and seven of them have getters and setters for later changes.
 */
package com.dalvevo.ae.pf.config.bean;

/**
 * 描述: 浏览器地址基本信息
 */
public class BrowserAddress extends BaseAddress {
    /**
     * Renaming, adding or removing any of these fields changes the parameters in the built
     * address, because reflection takes the names straight from these declarations.
     */
    private String gameCode;
    private String serverCode;
    private String efunLevel;
    private String roleId;
    private String creditId;
    private String userId;
    private String userName;
    private String fromType;
    private String payFrom;
    private String payType;
    private String time;
    private String md5Str;
    private String remark;
    private String language;
    private String simOperator;
    private String phoneNumber;
    private String phoneModel;
    private String packageVersion;

    /**
     * Arguments map one to one onto the fields in the same order. A null argument is kept and
     * later becomes an empty parameter value.
     */
    public BrowserAddress(String gameCode, String serverCode, String efunLevel, String roleId, String creditId, String userId, String userName,
                          String fromType, String payFrom, String payType, String time, String md5Str, String remark, String language, String simOperator, String phoneNumber, String phoneModel, String packageVersion) {
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.efunLevel = efunLevel;
        this.roleId = roleId;
        this.creditId = creditId;
        this.userId = userId;
        this.userName = userName;
        this.fromType = fromType;
        this.payFrom = payFrom;
        this.payType = payType;
        this.time = time;
        this.md5Str = md5Str;
        this.remark = remark;
        this.language = language;
        this.simOperator = simOperator;
        this.phoneNumber = phoneNumber;
        this.phoneModel = phoneModel;
        this.packageVersion = packageVersion;
    }

    /**
     * These accessors let a caller adjust a value after construction, before the address is built
     * again.
     */
    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
