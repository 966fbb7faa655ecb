package com.dalvevo.common.login.contract;

/**
 * Outcome of asking for the code that moves an account to another device.
 */
public interface GetInheritCodeCallback {
    void onSuccess(String value);

    void onFailed(String value);
}
