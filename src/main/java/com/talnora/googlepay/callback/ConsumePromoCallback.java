package com.talnora.googlepay.callback;

/**
 * Outcomes of consuming a promotional order.
 */
public interface ConsumePromoCallback {

    enum ConsumePromoResult {
        consume_success,
        consume_failed
    }
}
