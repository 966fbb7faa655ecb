package com.dalvevo.common.login.contract;

/**
 * Outcome of unbinding a login from the account.
 */
public interface UnbindListener {
    void onUnbindSuccess(String message);

    void onUnbindFailed(String message);
}
