/*
 * Callback types for billing calls: a connection listener, purchase and product listeners that
 * deliver lists or a failure, and a consume listener.
 */
package com.dalvevo.third.billing;

import java.util.List;

/**
 * Callback types for the one-time product billing calls of BillingApi.
 */
public interface BillingCallback {

    interface Connection {
        void connected();

        void disConnection(String msg);
    }

    interface PurListener {
        void result(List<Pur> purs);

        void fail(String errCode, String msg);
    }

    interface SkuListener {
        void result(List<Sku> skus);

        void fail(String msg);
    }

    /**
     * Consume reports only a token string and has no separate failure method.
     */
    interface ConsumeListener {
        void result(String outToken);
    }
}
