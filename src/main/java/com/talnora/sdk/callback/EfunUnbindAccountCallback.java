package com.talnora.sdk.callback;

/**
 * Result of unbinding (deleting) the account.
 */
public interface EfunUnbindAccountCallback {

    void onUnbindSuccess(int requestCode, String info);

    void onUnbindFailed(String errorInfo);
}
