package com.dalvevo.third.weibo;

/**
 * Declaration of the absent weibo module (compile-only; not built or shipped).
 */
public interface WeiboCallback {
    interface LoginCallback {
        void onSuccess(WeiboUser user);

        void onFail(String error);
    }

    interface ShareCallback {
        void onSuccess();

        void onFail(int errCode, String errMsg);

        void onCanceled();
    }
}
