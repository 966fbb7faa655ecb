/*
 * Reports the outcome of a promotional-order query, together with a list of order strings.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.callback.CheckPromoCallback;

import java.util.List;

/**
 * Result of a promotional-order query.
 */
public interface EfunCheckPromoCallback {

    void onCheckFinish(CheckPromoCallback.CheckPromoResult checkResult, List<String> orders);
}
