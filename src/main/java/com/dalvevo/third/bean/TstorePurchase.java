/*
 * Copies every field of a store purchase record into final fields when constructed. The object
 * never changes afterwards, and its getters return the snapshot taken then.
 */
package com.dalvevo.third.bean;

import com.dalvevo.third.tstore.TstorePurchaseData;

/**
 * The store's purchase data copied into the facade's own type.
 */
public class TstorePurchase {
    private final String developerPayload;
    private final String orderId;
    private final String purchaseData;
    private final String packageName;
    private final String productId;
    private final String purchaseId;
    private final String purchaseToken;
    /**
     * The int state codes and the long time are copied as given, with no range check or unit
     * conversion.
     */
    private final int purchaseState;
    private final long purchaseTime;
    private final int recurringState;
    /**
     * Copied as given; this class does not verify it against purchaseData.
     */
    private final String signature;

    /**
     * Reads each getter of data once, and a null data throws NullPointerException before any field
     * is set. purchaseData is taken from getOriginPurchaseData, not from a getter of the same
     * name.
     */
    public TstorePurchase(TstorePurchaseData data) {
        developerPayload = data.getDeveloperPayload();
        orderId = data.getOrderId();
        purchaseData = data.getOriginPurchaseData();
        packageName = data.getPackageName();
        productId = data.getProductId();
        purchaseId = data.getPurchaseId();
        purchaseToken = data.getPurchaseToken();
        purchaseState = data.getPurchaseState();
        purchaseTime = data.getPurchaseTime();
        recurringState = data.getRecurringState();
        signature = data.getSignature();
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getRecurringState() {
        return recurringState;
    }

    public String getSignature() {
        return signature;
    }
}
