/*
 * Receives a purchase query outcome through the IBillingResultCallback stub, reports a process
 * step, then hands the result to BillingModel.postPurchases. onResponse reports 24 and parses the
 * returned string with PurchaseJsonParser, using code 0. onResult reports 25 and sends the given
 * code and message with an empty list.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.PurchasesResponseListener;

import java.util.Collections;

public final class QueryPurchasesTrackedCallback extends IBillingResultCallback.Stub {
    public final PurchasesResponseListener listener;
    public final BillingModel billingModel;

    public QueryPurchasesTrackedCallback(BillingModel billingModel, PurchasesResponseListener listener) {
        this.billingModel = billingModel;
        this.listener = listener;
    }

    @Override
    public void onResponse(String purchases) {
        billingModel.reportProcess(24);
        BillingModel.postPurchases(billingModel, listener, billingModel.buildResult(0, "query purchases success"), PurchaseJsonParser.parseQueryPurchases(purchases));
    }

    @Override
    public void onResult(int responseCode, String message) {
        billingModel.reportProcess(25);
        BillingModel.postPurchases(billingModel, listener, billingModel.buildResult(responseCode, message), Collections.emptyList());
    }
}
