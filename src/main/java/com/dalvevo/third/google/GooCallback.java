package com.dalvevo.third.google;

/**
 * Callback types of GooApi.
 */
public interface GooCallback {

    interface LoginCallback {
        void onSuccess(GooUser user);

        void onFail(String msg);
    }

    interface AdvertisingIdCallback {
        void advertisingId(String id);
    }

    /**
     * result is the install referrer response code, or -1 when the service disconnected; the
     * referrer is null in that case.
     */
    interface ReferrerCallback {
        void onReferrer(int result, GooReferrer referrer);
    }

    interface ReviewCallback {
        void onComplete();
    }

    interface SafetyNetCallback {
        void onResult(String jwsResult, String nonce);
    }
}
