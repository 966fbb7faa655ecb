package com.dalvevo.common.login.callback;

/**
 * Outcome of the behaviour captcha: the token to send with the request, or a failure.
 */
public interface BehaviorDialogCallback {
    void onSuccess(String token);

    void onFailed();
}
