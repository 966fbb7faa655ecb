package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): a listener.
 */
public interface OnEventTrackingSucceededListener {
    void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
