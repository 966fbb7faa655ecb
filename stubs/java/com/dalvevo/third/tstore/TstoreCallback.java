package com.dalvevo.third.tstore;

import java.util.List;

/**
 * Stand-in for the tstore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface TstoreCallback {
    interface QueryPurchase {
        void result(List<TstorePurchaseData> purchases);

        void fail();
    }

    interface Purchase {
        void result(TstorePurchaseData purchaseData);

        void fail();
    }
}
