/*
 * Groups four callback interfaces: connection changes, lists of XiaomiSkuDetails, lists of
 * XiaomiPurchase, and a consume message. Only PurchaseCallback.fail carries a String code along
 * with its message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.XiaomiPurchase;
import com.dalvevo.third.bean.XiaomiSkuDetails;

import java.util.List;

public interface XiaomiContract {

    interface Connection {
        void connected();

        void disConnection(String message);
    }

    interface SkuCallback {
        void result(List<XiaomiSkuDetails> list);

        void fail(String message);
    }

    interface PurchaseCallback {
        void result(List<XiaomiPurchase> list);

        void fail(String code, String message);
    }

    interface ConsumeCallback {
        void result(String message);
    }
}
