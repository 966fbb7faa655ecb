package com.dalvevo.third.qq;

/**
 * Declaration of the absent qq module (compile-only; not built or shipped).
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
