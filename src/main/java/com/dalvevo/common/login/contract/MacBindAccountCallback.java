package com.dalvevo.common.login.contract;

/**
 * Outcome of binding a guest (device) account.
 */
public interface MacBindAccountCallback {
    void onSuccess();

    void onFail();
}
