package com.dalvevo.third.sams;

import java.util.List;

/**
 * Stand-in for the sams channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface SamsCallBack {
    interface OwnedProduct {
        void fail();

        void result(List<SamsPurchaseEntity> purchases);
    }

    interface ProductsDetails {
        void fail();

        void result(List<SamsPurchaseEntity> purchases);
    }

    interface Consume {
        void fail();

        void result(List<SamsPurchaseEntity> purchases);
    }

    interface Purchase {
        void fail(String msg);

        void result(SamsPurchaseEntity purchase);
    }
}
