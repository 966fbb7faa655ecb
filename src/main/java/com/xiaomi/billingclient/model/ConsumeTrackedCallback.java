package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;

/**
 * Binder consume callback. It reports process codes 28 on success and 29 on failure.
 */
public final class ConsumeTrackedCallback extends IBillingResultCallback.Stub {

    public final ConsumeResponseListener listener;
    public final String purchaseToken;
    public final BillingModel billingClient;

    public ConsumeTrackedCallback(BillingModel billingClient, ConsumeResponseListener listener, String purchaseToken) {
        this.billingClient = billingClient;
        this.listener = listener;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onResponse(String dataJson) {
        // Reported before the listener is notified.
        billingClient.reportProcess(28);
        BillingResult result = billingClient.buildResult(0, "consume purchase success");
        billingClient.mainHandler.post(new ConsumeNotifier(listener, result, purchaseToken));
    }

    @Override
    public void onResult(int responseCode, String message) {
        billingClient.reportProcess(29);
        // As in the H5 path, failure delivers an empty token.
        BillingModel.postConsume(billingClient, listener, billingClient.buildResult(responseCode, message), "");
    }
}
