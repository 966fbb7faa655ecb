/*
 * Listener called with the outcome of acknowledging a purchase.
 */
package com.xiaomi.billingclient.api;

/**
 * Answer of acknowledgePurchase.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
