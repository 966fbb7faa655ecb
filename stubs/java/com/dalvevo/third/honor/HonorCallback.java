package com.dalvevo.third.honor;

import java.util.List;

/**
 * Stand-in for the honor channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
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
