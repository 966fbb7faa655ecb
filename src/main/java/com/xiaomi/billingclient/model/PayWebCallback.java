/*
 * Handles the outcome of a web payment request for an activity. On success the app is first told a
 * payment dialog is coming, then the local purchase receiver is registered so the final result can
 * arrive, and then the web payment activity opens with payInfo. On failure the code and message go
 * to the purchases listener on the main thread.
 */
package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.listener.H5Callback;
import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;

public final class PayWebCallback implements H5Callback {
    public final BillingModel billingModel;
    public final Activity activity;

    public PayWebCallback(BillingModel billingModel, Activity activity) {
        this.billingModel = billingModel;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String payInfo) {
        this.billingModel.showPaymentDialog();
        this.billingModel.registerLocalReceiver();
        Intent intent = new Intent(this.activity, ClientPaymentWebActivity.class);
        intent.putExtra("payInfo", payInfo);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onFailure(int responseCode, String msg) {
        BillingResult result = billingModel.buildResult(responseCode, msg);
        billingModel.mainHandler.post(new PurchaseUpdateRunnable(billingModel, result));
    }
}
