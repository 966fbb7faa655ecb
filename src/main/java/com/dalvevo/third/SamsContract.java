/*
 * Callbacks for owned products, product details, consumption and purchase; the three list
 * operations fail without a message, while a purchase fails with one and succeeds with a single
 * SamsPurchase.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.SamsPurchase;

import java.util.List;

public interface SamsContract {

    interface OwnedProduct {
        void fail();

        void result(List<SamsPurchase> list);
    }

    interface ProductsDetails {
        void fail();

        void result(List<SamsPurchase> list);
    }

    interface Consume {
        void fail();

        void result(List<SamsPurchase> list);
    }

    interface Purchase {
        void fail(String msg);

        void result(SamsPurchase purchase);
    }
}
