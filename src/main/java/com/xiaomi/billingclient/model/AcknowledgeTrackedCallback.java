package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingResult;

/**
 * Binder acknowledge callback. It reports process codes 26 on success and 27 on failure before
 * notifying.
 */
public final class AcknowledgeTrackedCallback extends IBillingResultCallback.Stub {
    public final AcknowledgePurchaseResponseListener listener;
    public final BillingModel billingClient;

    public AcknowledgeTrackedCallback(BillingModel billingClient, AcknowledgePurchaseResponseListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
    }

    @Override
    public void onResponse(String dataJson) {
        // Reported before the result is built and posted.
        billingClient.reportProcess(26);
        BillingResult result = billingClient.buildResult(0, "acknowledge purchase success");
        billingClient.mainHandler.post(new AcknowledgeNotifier(listener, result));
    }

    @Override
    public void onResult(int responseCode, String message) {
        billingClient.reportProcess(27);
        // The service's code and message are forwarded unchanged.
        BillingModel.postAcknowledge(billingClient, listener, billingClient.buildResult(responseCode, message));
    }
}
