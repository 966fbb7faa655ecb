package com.dalvevo.third.firebase;

/**
 * Declaration of the absent admob module (compile-only; not built or shipped).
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
