/*
 * Mutable holder for one Xiaomi store purchase: its order, token, signature, state and product
 * ids. Every field starts at its Java default (false, 0 or null) and changes only through its
 * setter. Nothing checks the values or how they relate to each other.
 */
package com.dalvevo.third.xiaomi;

import java.util.List;

/**
 * A purchase of the Xiaomi store as XiaomiApi hands it on.
 */
public class Pur {
    private boolean acknowledged;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    /**
     * Kept as a raw int; this class gives its values no meaning.
     */
    private int purchaseState;
    /**
     * A string rather than a number, so callers must parse it before comparing or ordering
     * purchase times.
     */
    private String purchaseTime;
    private String purchaseToken;
    private String orderId;
    /**
     * A plain int with no range check, so 0 or a negative value is stored as given.
     */
    private int quantity;
    private String signature;
    private String packageName;
    /**
     * setSkus keeps the caller's list itself and getSkus returns that same list, so a change made
     * through either side shows in both; a null list stays null.
     */
    private List<String> skus;

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getSkus() {
        return skus;
    }

    public void setSkus(List<String> skus) {
        this.skus = skus;
    }
}
