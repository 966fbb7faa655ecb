/*
 * Groups the callback contracts for store operations: pay and subscription signal finish or
 * failure, consume signals success or failure, and the two query callbacks deliver a list or a
 * failure message.
 */
package com.dalvevo.template.pay.contract;

import java.util.List;

public interface EsdkPurchase {

    interface PayCallback{

        void onFinish();

        void onFail(String message);

    }

    interface SubscriptionCallback{

        void onFinish();

        void onFail(String message);

    }


    interface QuerySkuDetailsCallback {

        void result(List<EsdkSkuDetail> skuDetails);

        void fail(String message);
    }

    interface ConsumeCallback{

        void onSuccess();

        void onFail(String message);

    }

    interface QueryCallback{

        void onResult(List<String> unfinished);

        void onFail(String message);
    }

}
