package com.dalvevo.third.dmm;

import java.util.List;

/**
 * Stand-in for the dmm channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface DmmCallback {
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
