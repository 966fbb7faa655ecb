package com.talnora.sdk.callback;

/**
 * Called when the in-app review flow ends.
 */
public interface EfunReviewCallback {

    void complete();
}
