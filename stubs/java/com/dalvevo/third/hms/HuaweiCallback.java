package com.dalvevo.third.hms;

import java.util.List;

/**
 * Stand-in for the hms channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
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
