package com.dalvevo.third.kakao;

/**
 * Stand-in for the kakao channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface KakaoCallback {
    interface KakaoLoginCallback {
        void onSuccess(KakaoUser user);

        void onFailed(String msg);
    }

    interface KakaoShareCallback {
        void onSuccess();

        void onFailed(String msg);
    }
}
