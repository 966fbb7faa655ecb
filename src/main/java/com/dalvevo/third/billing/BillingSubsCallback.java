/*
 * Declares callback interfaces for reporting billing outcomes: connection state, lists of Pur and
 * Sku or their failures, and string results for consume, acknowledge and in-app message calls.
 */
package com.dalvevo.third.billing;

import java.util.List;

public interface BillingSubsCallback {

    interface Connection {
        void connected();

        void disConnection(String msg);
    }

    interface PurListener {
        void result(List<Pur> purs);

        /**
         * Unlike SkuListener.fail, this failure carries an error code alongside the message.
         */
        void fail(String errCode, String msg);
    }

    interface SkuListener {
        void result(List<Sku> skus);

        void fail(String msg);
    }

    interface ConsumeListener {
        void result(String outToken);
    }

    interface AcknowledgeListener {
        void result(String response, String msg);
    }

    interface InAppMessagesListener {
        void result(String msg);
    }
}
