package com.dalvevo.third.sams;

import java.util.List;

/**
 * Declaration of the absent sams module (compile-only; not built or shipped).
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
