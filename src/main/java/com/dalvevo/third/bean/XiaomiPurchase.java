/*
 * Carries one purchase record as a plain mutable bean with only the implicit no-argument
 * constructor, so each field starts as null, 0 or false until its setter is called. Nothing checks
 * or links the values: the state and quantity take any int, and the time is kept as text. toString
 * prints every field in one line.
 */
package com.dalvevo.third.bean;

import java.util.List;

/**
 * 小米支付的购买信息
 */
public class XiaomiPurchase {

    private String packageName;
    private String orderId;
    private String purchaseToken;
    /**
     * Takes any int. No values are checked or named here, and it stays 0 until setPurchaseState
     * runs.
     */
    private int purchaseState;
    private boolean acknowledged;
    private String purchaseTime;
    /**
     * Left at 0 until setQuantity runs. Zero and negative values are not rejected.
     */
    private int quantity;
    /**
     * Stored by reference: setSkus keeps the caller's list and getSkus hands that same list back,
     * so changes made through either side are shared with this object.
     */
    private List<String> skus;
    private String signature;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns null until setSkus is called, and returns the stored list itself rather than a copy.
     */
    public List<String> getSkus() {
        return skus;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkus(List<String> skus) {
        this.skus = skus;
    }

    @Override
    public String toString() {
        // skus is printed through the list's own toString, for example [a, b], and without quotes,
        // while the String fields are quoted. So a null list shows as skus=null and a null String
        // as 'null'.
        return "XiaomiPurchase{" +
                "packageName='" + packageName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseState=" + purchaseState +
                ", acknowledged=" + acknowledged +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", quantity=" + quantity +
                ", skus=" + skus +
                ", signature='" + signature + '\'' +
                ", obfuscatedAccountId='" + obfuscatedAccountId + '\'' +
                ", obfuscatedProfileId='" + obfuscatedProfileId + '\'' +
                '}';
    }
}
