package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.PurchasesResponseListener;

import java.util.Collections;

/**
 * Binder variant of the purchase query callback. It also reports process codes 24 on success and
 * 25 on failure.
 */
public final class QueryPurchasesTrackedCallback extends IBillingResultCallback.Stub {
    public final PurchasesResponseListener listener;
    public final BillingModel billingClient;

    public QueryPurchasesTrackedCallback(BillingModel billingClient, PurchasesResponseListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
    }

    @Override
    public void onResponse(String purchases) {
        // The process code is reported before the listener is notified.
        billingClient.reportProcess(24);
        BillingModel.postPurchases(billingClient, listener, billingClient.buildResult(0, "query purchases success"), PurchaseJsonParser.parseQueryPurchases(purchases));
    }

    @Override
    public void onResult(int responseCode, String message) {
        billingClient.reportProcess(25);
        // On error the listener gets the service's code and an empty list.
        BillingModel.postPurchases(billingClient, listener, billingClient.buildResult(responseCode, message), Collections.emptyList());
    }
}
