package com.xiaomi.billingclient.api;

/**
 * Told when the billing setup finishes and when the service connection is lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
