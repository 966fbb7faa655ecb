package com.dalvevo.third;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.InstallReferrer;

public interface GoogleContract {

    interface LoginCallback {
        void onSuccess(GoogleUser user);

        void onFail(String msg);
    }

    interface AdvertisingIdCallback {
        void advertisingId(String id);
    }

    /**
     * result is the install referrer response code, -1 when the service could not be reached;
     * the referrer is null unless it was read.
     */
    interface ReferrerCallback {
        void onReferrer(int result, InstallReferrer referrer);
    }

    interface ReviewCallback {
        void onComplete();
    }

    interface SafetyNetCallback {
        void onResult(String jwsResult, String nonce);
    }
}
