/*
 * Service callback for a login request that logs the outcome under the model's tag and relays it
 * to an H5PurchaseCallback.
 */
package com.xiaomi.billingclient.model;

import android.util.Log;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.listener.H5PurchaseCallback;

public final class LoginCallback extends IBillingResultCallback.Stub {
    public final BillingModel billingModel;
    public final H5PurchaseCallback callback;

    public LoginCallback(BillingModel billingModel, H5PurchaseCallback h5PurchaseCallback) {
        this.billingModel = billingModel;
        this.callback = h5PurchaseCallback;
    }

    @Override
    public final void onResponse(String dataJson) {
        Log.d(this.billingModel.tag, "doLogin：onSuccess");
        this.callback.onSuccess(dataJson);
    }

    /**
     * A result code counts as failure here: it is logged as such and only onStart is called,
     * without the code or message.
     */
    @Override
    public final void onResult(int responseCode, String message) {
        Log.d(this.billingModel.tag, "doLogin：onFailure");
        this.callback.onStart();
    }
}
