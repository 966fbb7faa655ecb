/*
 * Declares nested callback interfaces that hand billing results back to the caller, either as
 * lists of SkuDetail or Purchase objects or as string codes and reasons.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;

import java.util.List;

public interface BillingSubsContract {

     interface SkuCallback {

        void result(List<SkuDetail> skuDetailList);


        void fail(String reason);

    }

     interface PurchaseCallback {

        void result(List<Purchase> purchaseList);


        /**
         * Unlike SkuCallback.fail, this failure reports a code as well as a reason.
         */
        void fail(String code, String reason);

    }
    interface AcknowledgeCallback {

        void result(String code, String reason);

    }

     interface ConsumeCallback {

        void result(String reason);

    }

    interface  InAppMessagesCallback{
        void result(String reason);

    }
}
