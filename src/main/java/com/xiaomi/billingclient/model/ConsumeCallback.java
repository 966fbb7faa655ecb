/*
 * Turns a web consume request's outcome into a call on the app's consume listener. Success posts a
 * code 0 result together with the token captured at construction. Failure passes the page's code
 * and message to BillingModel.postConsume with an empty token instead.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;
import com.xiaomi.billingclient.listener.H5Callback;

public final class ConsumeCallback implements H5Callback {
    public final ConsumeResponseListener listener;
    public final BillingModel billingModel;
    public final String purchaseToken;

    public ConsumeCallback(BillingModel billingModel, ConsumeResponseListener listener, String purchaseToken) {
        this.billingModel = billingModel;
        this.listener = listener;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onSuccess(String jsonData) {
        // The page's JSON is not read; the call itself signals success.
        BillingResult result = billingModel.buildResult(0, "consume purchase success");
        billingModel.mainHandler.post(new ConsumeNotifier(listener, result, purchaseToken));
    }

    @Override
    public void onFailure(int responseCode, String msg) {
        BillingModel.postConsume(billingModel, listener, billingModel.buildResult(responseCode, msg), "");
    }
}
