/*
 * Runnable that carries one consume result and its purchase token to a ConsumeResponseListener.
 * The consume callbacks post it to the billing model's handler, so the listener runs on that
 * handler's thread.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;

public final class ConsumeNotifier implements Runnable {
    public final ConsumeResponseListener listener;
    public final BillingResult result;
    public final String purchaseToken;

    public ConsumeNotifier(ConsumeResponseListener listener,
                    BillingResult result, String purchaseToken) {
        this.listener = listener;
        this.result = result;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(result, purchaseToken);
    }
}
