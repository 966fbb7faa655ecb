/*
 * Declares the callbacks XiaomiApi uses: listeners for product queries, purchase results and
 * consumption, plus the Connection hook through which connection() signals readiness or failure.
 */
package com.dalvevo.third.xiaomi;

import java.util.List;

public interface XiaomiCallback {
    interface SkuListener{
        void result(List<Sku> skus);
        void fail(String errorMsg);
    }

    interface PurListener{
        void result(List<Pur> purs);
        void fail(String code,String msg);
    }

    interface ConsumeListener{
        void result(String outToken);
    }

    interface Connection{
        void connected();
        void disConnection(String msg);
    }
}
