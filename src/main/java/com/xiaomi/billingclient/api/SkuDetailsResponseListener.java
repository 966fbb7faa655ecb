/*
 * Callback interface receiving a billing result and its list of SKU details.
 */
package com.xiaomi.billingclient.api;

import java.util.List;

/**
 * Answer of querySkuDetailsAsync.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
