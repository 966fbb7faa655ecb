/*
 * Runnable that hands one purchases query result and its list to a PurchasesResponseListener. The
 * raw List is passed on as the same reference, not copied.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class QueryPurchasesNotifier implements Runnable {
    public final PurchasesResponseListener listener;
    public final List purchases;
    public final BillingResult result;

    public QueryPurchasesNotifier(PurchasesResponseListener listener,
                                  BillingResult result, List purchases) {
        this.listener = listener;
        this.result = result;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(result, purchases);
    }
}
