package com.dalvevo.common.login.contract;

/**
 * Outcome of binding the current account to another login.
 */
public interface BindCallback {
    void bindSuccess(String account, String msg);

    void bindFailed(String msg);
}
