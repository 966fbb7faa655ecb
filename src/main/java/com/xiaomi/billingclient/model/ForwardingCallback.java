/*
 * Adapts the service's result callback to an H5PurchaseCallback. A data response goes to onSuccess
 * unchanged, while a result code only triggers onStart, passing on neither the code nor the
 * message.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.listener.H5PurchaseCallback;

public final class ForwardingCallback extends IBillingResultCallback.Stub {
    public final H5PurchaseCallback callback;

    public ForwardingCallback(H5PurchaseCallback h5PurchaseCallback) {
        this.callback = h5PurchaseCallback;
    }

    @Override
    public final void onResponse(String dataJson) {
        this.callback.onSuccess(dataJson);
    }

    @Override
    public final void onResult(int responseCode, String message) {
        this.callback.onStart();
    }
}
