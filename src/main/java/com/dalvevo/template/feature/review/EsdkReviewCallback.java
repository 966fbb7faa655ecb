/*
 * Review listener with one completion hook and no success or failure detail.
 */
package com.dalvevo.template.feature.review;

/**
 * 应用内评价回调
 */
public interface EsdkReviewCallback {

    void onComplete();
}
