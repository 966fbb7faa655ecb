/*
 * Runnable that delivers one stored acknowledge result to its listener when run. The acknowledge
 * callbacks in this package post it to the billing model's mainHandler, so the listener runs on
 * that handler's thread.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingResult;

public final class AcknowledgeNotifier implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;
    public final BillingResult result;

    public AcknowledgeNotifier(AcknowledgePurchaseResponseListener listener,
                        BillingResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(result);
    }
}
