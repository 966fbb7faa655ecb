/*
 * Receives the result of a push token request: the token on success, a message otherwise.
 */
package com.dalvevo.template.push.contract;

/**
 * 推送 token 回调
 */
public interface EsdkPushTokenCallback {

    void onSuccess(String token);

    void onFail(String message);
}
