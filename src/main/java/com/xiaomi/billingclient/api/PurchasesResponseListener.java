/*
 * Listener that receives the outcome of a purchase query together with the purchases found.
 */
package com.xiaomi.billingclient.api;

import java.util.List;

/**
 * Answer of queryPurchasesAsync.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
