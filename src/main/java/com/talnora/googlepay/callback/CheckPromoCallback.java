package com.talnora.googlepay.callback;

/**
 * Outcomes of a promotional-order query.
 */
public interface CheckPromoCallback {

    enum CheckPromoResult {
        no_order,
        query_success,
        query_failed
    }
}
