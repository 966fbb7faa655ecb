package com.dalvevo.third.aptoide;

import java.util.List;

/**
 * Declaration of the absent aptoide module (compile-only; not built or shipped).
 */
public interface AptoideCallback {
    interface PurListener {
        void result(List<Pur> purs);

        void fail(String code, String msg);
    }

    interface SkuListener {
        void result(List<Sku> skus);

        void fail(String msg);
    }

    interface ConsumeListener {
        void result(String result);
    }
}
