package com.dalvevo.third.tstore;

import java.util.List;

/**
 * Declaration of the absent tstore module (compile-only; not built or shipped).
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
