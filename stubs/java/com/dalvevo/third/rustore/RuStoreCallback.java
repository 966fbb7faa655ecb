package com.dalvevo.third.rustore;

import java.util.List;

/**
 * Stand-in for the rustore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface RuStoreCallback {
    void onFailed(String msg);

    void onResult(List<ProductInfo> list);

    interface ReferrerCallback {
        void onResult(ReferrerInfo referrerInfo);
    }

    interface ReviewFlowCallback {
        void onCompleted();
    }
}
