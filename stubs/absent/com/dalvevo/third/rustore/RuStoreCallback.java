package com.dalvevo.third.rustore;

import java.util.List;

/**
 * Declaration of the absent rustore module (compile-only; not built or shipped).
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
