/*
 * Receives a consume outcome through the IBillingResultCallback stub and forwards it to the app's
 * listener, reporting a process step before each delivery. onResponse reports 28, ignores the JSON
 * and posts code 0 with the stored token. onResult reports 29 and hands the code and message to
 * BillingModel.postConsume with an empty token.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;

public final class ConsumeTrackedCallback extends IBillingResultCallback.Stub {

    public final ConsumeResponseListener listener;
    public final String purchaseToken;
    public final BillingModel billingModel;

    public ConsumeTrackedCallback(BillingModel billingModel, ConsumeResponseListener listener, String purchaseToken) {
        this.billingModel = billingModel;
        this.listener = listener;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onResponse(String dataJson) {
        billingModel.reportProcess(28);
        BillingResult result = billingModel.buildResult(0, "consume purchase success");
        billingModel.mainHandler.post(new ConsumeNotifier(listener, result, purchaseToken));
    }

    @Override
    public void onResult(int responseCode, String message) {
        billingModel.reportProcess(29);
        BillingModel.postConsume(billingModel, listener, billingModel.buildResult(responseCode, message), "");
    }
}
