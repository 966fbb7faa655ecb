/*
 * Receives a billing result and product details list from queryProductDetailsAsync.
 */
package com.dalvevo.third.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface QueryCallback {
    void onResult(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
