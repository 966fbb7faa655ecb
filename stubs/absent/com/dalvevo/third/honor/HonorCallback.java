package com.dalvevo.third.honor;

import java.util.List;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
 */
public interface HonorCallback {
    interface LoginCallback {
        void onSuccess(HonorUser user);

        void onFailure(String msg);
    }

    interface PurchaseCallback {
        void onSuccess(List<HonorPurchase> purchases);

        void onFailure(String msg);
    }

    interface ConsumeCallback {
        void onResult(boolean success);
    }

    interface SkuCallback {
        void onResult(List<HonorProductInfo> products);

        void onFailure(String msg);
    }
}
