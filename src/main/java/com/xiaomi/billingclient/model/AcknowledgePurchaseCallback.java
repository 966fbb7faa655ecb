/*
 * Turns a web acknowledge request's outcome into a call on the app's acknowledge listener. Success
 * builds a code 0 result and posts an AcknowledgeNotifier to the model's handler. Failure keeps
 * the page's code and message and leaves delivery to BillingModel.postAcknowledge.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.listener.H5Callback;

public final class AcknowledgePurchaseCallback implements H5Callback {
    public final AcknowledgePurchaseResponseListener listener;
    public final BillingModel billingModel;

    public AcknowledgePurchaseCallback(BillingModel billingModel, AcknowledgePurchaseResponseListener listener) {
        this.billingModel = billingModel;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String jsonData) {
        // The page's JSON is not read; the call itself signals success.
        BillingResult result = billingModel.buildResult(0, "acknowledge purchase success");
        billingModel.mainHandler.post(new AcknowledgeNotifier(listener, result));
    }

    @Override
    public void onFailure(int responseCode, String msg) {
        BillingModel.postAcknowledge(billingModel, listener, billingModel.buildResult(responseCode, msg));
    }
}
