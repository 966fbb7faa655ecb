/*
 * Collects every value of one payment request as mutable fields: twenty-four strings and one int,
 * with plain getters and setters and no checks. It implements Serializable so a filled instance
 * can travel whole, for example as the Intent extra named by FLAG, and its fields are all Strings
 * or an int, which serialize by default. No serialVersionUID is declared, so the serialization
 * runtime derives one from the class shape. Adding, removing or retyping a field changes that id,
 * and bytes written under the old shape can then no longer be read.
 */
package com.dalvevo.common.pay.bean;

import java.io.Serializable;

/**
 * One payment as the game asks for it: user, role, product and how it is paid.
 */
public class PayEntity implements Serializable {
    /**
     * Intent extra under which the pay screens receive the entity.
     */
    public static final String FLAG = "PayEntity";

    /**
     * userId and uid are separate fields with no link in this class. Setting one leaves the other
     * null, so each caller must fill the one it reads.
     */
    private String userId;
    private String uid;
    private String roleId;
    private String roleName;
    /**
     * level and efunLevel are likewise independent strings; neither is copied from or derived from
     * the other.
     */
    private String level;
    private String efunLevel;
    private String creditId;
    private String serverCode;
    private String serverName;
    private String productId;
    private String productName;
    private String productDescription;
    /**
     * Price stays text and is never parsed here, so a value such as "4.99" reaches the reader
     * exactly as set. Any numeric check, or any pairing with currency, is left to callers.
     */
    private String price;
    private String currency;
    private String remark;
    /**
     * The only primitive field: it reads 0 until setType runs, while every String field reads
     * null.
     */
    private int type;
    /**
     * sign and timestamp are stored as given. Nothing here computes the signature or checks it
     * against the other fields, so changing a field after signing leaves sign as it was.
     */
    private String sign;
    private String timestamp;
    private String loginType;
    private String appKey;
    private String gameCode;
    private String area;
    private String language;
    private String platformType;
    /**
     * Any field added to this class must have a serializable type, or writing an instance throws
     * NotSerializableException.
     */
    private String payFrom;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }
}
