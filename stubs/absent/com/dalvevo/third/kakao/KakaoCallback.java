package com.dalvevo.third.kakao;

/**
 * Declaration of the absent kakao module (compile-only; not built or shipped).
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
