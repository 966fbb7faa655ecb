package com.dalvevo.third.weibo;

/**
 * Stand-in for the weibo channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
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
