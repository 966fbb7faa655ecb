package com.dalvevo.third.qq;

/**
 * Stand-in for the qq channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface QqCallback {
    interface LoginCallback {
        void onSuccess(QqUser user);

        void onFail(String msg);
    }

    interface ShareCallback {
        void onSuccess(String msg);

        void onFail(String msg);

        void onCanceled();
    }
}
