package com.dalvevo.third.ld;

import java.util.List;

/**
 * Stand-in for the ld channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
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
