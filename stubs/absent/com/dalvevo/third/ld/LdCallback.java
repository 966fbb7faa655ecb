package com.dalvevo.third.ld;

import java.util.List;

/**
 * Declaration of the absent ld module (compile-only; not built or shipped).
 */
public interface LdCallback {
    interface Purchase {
        void success(String purchaseToken, String paymentKey);

        void fail(String msg);
    }

    interface QueryProducts {
        void success(List<LDProductsInfo> products);

        void fail(String msg);
    }
}
