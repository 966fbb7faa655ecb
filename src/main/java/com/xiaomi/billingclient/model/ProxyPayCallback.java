/*
 * Service callback for a native payment request. A response carries payInfo: the model posts the
 * show-payment-dialog result, reports step 15, registers the purchase receiver and opens
 * ProxyBillingActivity with payInfo and the caller's package name. A result code reports step 16
 * and reaches the purchases listener on the main thread with an empty list.
 */
package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.ui.ProxyBillingActivity;

public final class ProxyPayCallback extends IBillingResultCallback.Stub {
    public final BillingModel billingModel;
    public final Activity activity;

    public ProxyPayCallback(BillingModel billingModel, Activity activity) {
        this.billingModel = billingModel;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String payInfo) {
        this.billingModel.showPaymentDialog();
        this.billingModel.reportProcess(15);
        this.billingModel.registerLocalReceiver();
        Intent intent = new Intent(this.activity, ProxyBillingActivity.class);
        intent.putExtra("packageName", this.activity.getPackageName());
        intent.putExtra("payInfo", payInfo);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onResult(int responseCode, String message) {
        this.billingModel.reportProcess(16);
        BillingResult result = billingModel.buildResult(responseCode, message);
        billingModel.mainHandler.post(new PurchaseUpdateRunnable(billingModel, result));
    }
}
