/*
 * Turns a web purchase query's outcome into a call to BillingModel.postPurchases for the app's
 * listener. Success parses the page's JSON with PurchaseJsonParser and uses code 0. Failure keeps
 * the page's code and message and sends an empty list rather than no list.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.PurchasesResponseListener;
import com.xiaomi.billingclient.listener.H5Callback;

import java.util.Collections;

public final class QueryPurchasesCallback implements H5Callback {

    public final PurchasesResponseListener listener;
    public final BillingModel billingModel;

    public QueryPurchasesCallback(BillingModel billingModel, PurchasesResponseListener listener) {
        this.billingModel = billingModel;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String jsonData) {
        BillingModel.postPurchases(billingModel, listener, billingModel.buildResult(0, "query purchases success"), PurchaseJsonParser.parseQueryPurchases(jsonData));
    }

    @Override
    public void onFailure(int responseCode, String msg) {
        BillingModel.postPurchases(billingModel, listener, billingModel.buildResult(responseCode, msg), Collections.emptyList());
    }
}
