/*
 * Service callback for a SKU details query. A JSON response is parsed into SKU details and
 * reported with code 0, while a result code is reported with its message and an empty list. Both
 * paths report a process step (13 or 14) and post through BillingModel.postSkuDetailsResult, so
 * the listener runs on the main thread.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;

public final class SkuDetailsCallback extends IBillingResultCallback.Stub {
    public final BillingModel billingModel;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsCallback(BillingModel billingModel, SkuDetailsResponseListener skuDetailsResponseListener) {
        this.billingModel = billingModel;
        this.listener = skuDetailsResponseListener;
    }

    @Override
    public final void onResponse(String dataJson) {
        this.billingModel.reportProcess(13);
        BillingModel.postSkuDetailsResult(billingModel, this.listener, billingModel.buildResult(0, "query sku success"), PurchaseJsonParser.parseSkuDetails(dataJson));
    }

    @Override
    public final void onResult(int responseCode, String message) {
        this.billingModel.reportProcess(14);
        BillingModel.postSkuDetailsResult(billingModel, this.listener, billingModel.buildResult(responseCode, message), Collections.emptyList());
    }
}
