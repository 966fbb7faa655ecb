/*
 * Mutable record of one store purchase: identifiers, state, acknowledgement, timing, quantity,
 * signature, account and profile ids and the list of skus. Each field is set through its own
 * setter and keeps its default of null, 0 or false until then.
 */
package com.xiaomi.billingclient.api;

import java.util.List;

/**
 * One purchase as the store reports it; filled field by field from the store's JSON.
 */
public class Purchase {
    private String packageName;
    private String orderId;
    private String purchaseToken;
    /**
     * 1 means purchased.
     */
    private int purchaseState;
    /**
     * False until setAcknowledged(true) is called.
     */
    private boolean acknowledged;
    /**
     * The purchase time is held as text, not a number; nothing here parses it.
     */
    private String purchaseTime;
    /**
     * Stays 0 unless setQuantity is called.
     */
    private int quantity;
    /**
     * Stored as given, with no check in this class.
     */
    private String signature;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    private String developerPayload;
    private boolean autoRenewing;
    /**
     * One purchase can name several skus; the list is kept by reference, so later edits by the
     * caller show through getSkus.
     */
    private List<String> skus;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Takes any int with no range check, so states other than 1 are stored as given.
     */
    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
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

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public List<String> getSkus() {
        return skus;
    }

    public void setSkus(List<String> skus) {
        this.skus = skus;
    }
}
