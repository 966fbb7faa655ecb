/*
 * Logout listener: onFinish on completion, onError with a message on failure.
 */
package com.dalvevo.template.account.contract;

/**
 * 登出回调
 */
public interface EsdkLogoutCallback {

    void onFinish();

    void onError(String message);
}
