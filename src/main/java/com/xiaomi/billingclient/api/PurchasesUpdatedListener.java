package com.xiaomi.billingclient.api;

import java.util.List;

/**
 * Told of the result of a purchase started with launchBillingFlow.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
