/*
 * A purchase query returns a list, and a purchase returns one item; neither failure path carries a
 * message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.TstorePurchase;

import java.util.List;

public interface TstoreContract {

    interface QueryPurchase {
        void result(List<TstorePurchase> list);

        void fail();
    }

    interface Purchase {
        void result(TstorePurchase purchase);

        void fail();
    }
}
