package com.dalvevo.third.hms;

import java.util.List;

/**
 * Declaration of the absent hms module (compile-only; not built or shipped).
 */
public interface HuaweiCallback {
    interface LoginCallback {
        void onSuccess(HuaweiUser user);

        void onFailure(String msg);
    }

    interface PurchaseCallback {
        void onSuccess(List<HuaweiPurchase> purchases);

        void onFailure(String msg);
    }

    interface ConsumeCallback {
        void onResult(boolean success);
    }

    interface SkuCallback {
        void onResult(List<HuaweiProductInfo> products);

        void onFailure(String msg);
    }
}
