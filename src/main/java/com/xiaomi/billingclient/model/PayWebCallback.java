package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.listener.H5Callback;
import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;

/**
 * Web-flow purchase start: on success it opens the payment web page; on failure it reports to the
 * purchases listener.
 */
public final class PayWebCallback implements H5Callback {
    public final BillingModel billingModel;
    public final Activity activity;

    public PayWebCallback(BillingModel billingModel, Activity activity2) {
        this.billingModel = billingModel;
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(String str) {
        this.billingModel.showPaymentDialog();
        // The receiver is registered before the page opens, so the result broadcast is not missed.
        this.billingModel.registerLocalReceiver();
        Intent intent = new Intent(this.activity, ClientPaymentWebActivity.class);
        intent.putExtra("payInfo", str);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onFailure(int i2, String str) {
        BillingResult result = billingModel.buildResult(i2, str);
        billingModel.mainHandler.post(new PurchaseUpdateRunnable(billingModel, result));
    }
}
