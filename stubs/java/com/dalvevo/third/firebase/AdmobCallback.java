package com.dalvevo.third.firebase;

/**
 * Stand-in for the admob channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface AdmobCallback {
    interface AdVideoLoadCallback {
        void onSuccess();

        void onFail();
    }

    interface AdVideoShowCallback {
        void onRewarded(AdReward reward);

        void onClosed();

        void onFail();
    }
}
