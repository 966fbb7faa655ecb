/*
 * Delivers a stored BillingResult with an empty purchase list to the model's purchases listener;
 * PayWebCallback and ProxyPayCallback post it to mainHandler.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;

import java.util.Collections;

public final class PurchaseUpdateRunnable implements Runnable {
    public final BillingModel billingModel;
    public final BillingResult result;

    public PurchaseUpdateRunnable(BillingModel billingModel, BillingResult billingResult) {
        this.billingModel = billingModel;
        this.result = billingResult;
    }

    @Override
    public final void run() {
        // Read when the runnable runs, not when it is built, so the listener set most recently is
        // used; if none is set, the result is dropped.
        PurchasesUpdatedListener listener = this.billingModel.purchasesUpdatedListener;
        if (listener != null) {
            listener.onPurchasesUpdated(this.result, Collections.emptyList());
        }
    }
}
