package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.listener.H5Callback;

/**
 * H5 acknowledge callback. The reply body is ignored, and success is always code 0.
 */
public final class AcknowledgePurchaseCallback implements H5Callback {
    public final AcknowledgePurchaseResponseListener listener;
    public final BillingModel billingClient;

    public AcknowledgePurchaseCallback(BillingModel billingClient, AcknowledgePurchaseResponseListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String jsonData) {
        BillingResult result = billingClient.buildResult(0, "acknowledge purchase success");
        // Posted to the client handler so the listener runs on that handler's thread.
        billingClient.mainHandler.post(new AcknowledgeNotifier(listener, result));
    }

    @Override
    public void onFailure(int responseCode, String msg) {
        // The failure path goes through postAcknowledge, not a direct post.
        BillingModel.postAcknowledge(billingClient, listener, billingClient.buildResult(responseCode, msg));
    }
}
