/*
 * Carries the review callback; the field is final, so each entity reports to the listener it was
 * built with.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunReviewCallback;

/**
 * In-app review request.
 */
public class EfunReviewEntity {
    private final EfunReviewCallback reviewCallback;

    public EfunReviewEntity(EfunReviewCallback reviewCallback) {
        this.reviewCallback = reviewCallback;
    }

    public EfunReviewCallback getReviewCallback() {
        return reviewCallback;
    }
}
