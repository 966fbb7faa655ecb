/*
 * Receives an acknowledge outcome through the IBillingResultCallback stub and forwards it to the
 * app's listener, reporting a process step before each delivery. onResponse reports 26, ignores
 * the returned JSON and posts a code 0 result. onResult reports 27 and passes the given code and
 * message to BillingModel.postAcknowledge.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingResult;

public final class AcknowledgeTrackedCallback extends IBillingResultCallback.Stub {
    public final AcknowledgePurchaseResponseListener listener;
    public final BillingModel billingModel;

    public AcknowledgeTrackedCallback(BillingModel billingModel, AcknowledgePurchaseResponseListener listener) {
        this.billingModel = billingModel;
        this.listener = listener;
    }

    @Override
    public void onResponse(String dataJson) {
        billingModel.reportProcess(26);
        BillingResult result = billingModel.buildResult(0, "acknowledge purchase success");
        billingModel.mainHandler.post(new AcknowledgeNotifier(listener, result));
    }

    @Override
    public void onResult(int responseCode, String message) {
        billingModel.reportProcess(27);
        BillingModel.postAcknowledge(billingModel, listener, billingModel.buildResult(responseCode, message));
    }
}
