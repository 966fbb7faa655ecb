/*
 * Reports whether consuming promotional orders succeeded, along with the list of order strings it
 * concerns.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.callback.ConsumePromoCallback;

import java.util.List;

/**
 * Result of consuming promotional orders.
 */
public interface EfunConsumePromoCallback {

    void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult consumePromoResult, List<String> orders);
}
