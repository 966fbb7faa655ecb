package com.xiaomi.billingclient.api;

/**
 * Answer of consumeAsync, with the consumed purchase token.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
