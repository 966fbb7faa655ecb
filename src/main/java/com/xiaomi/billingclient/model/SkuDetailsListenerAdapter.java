/*
 * Web-mode counterpart of SkuDetailsCallback that receives the SKU query outcome through
 * H5Callback and posts it the same way. Success gives parsed details with code 0, and failure
 * gives the given code and message with an empty list; no process steps are reported.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.SkuDetailsResponseListener;
import com.xiaomi.billingclient.listener.H5Callback;

import java.util.Collections;

public final class SkuDetailsListenerAdapter implements H5Callback {
    public final BillingModel billingModel;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsListenerAdapter(BillingModel billingModel, SkuDetailsResponseListener skuDetailsResponseListener) {
        this.billingModel = billingModel;
        this.listener = skuDetailsResponseListener;
    }

    @Override
    public final void onSuccess(String jsonData) {
        BillingModel.postSkuDetailsResult(billingModel, this.listener, billingModel.buildResult(0, "query sku success"), PurchaseJsonParser.parseSkuDetails(jsonData));
    }

    @Override
    public final void onFailure(int responseCode, String msg) {
        BillingModel.postSkuDetailsResult(billingModel, this.listener, billingModel.buildResult(responseCode, msg), Collections.emptyList());
    }
}
