/*
 * Login outcome listener: onSuccess carries the result, onFail a message.
 */
package com.dalvevo.template.account.contract;

/**
 * 登录回调
 */
public interface EsdkLoginCallback {

    void onSuccess(EsdkLoginResult result);

    void onFail(String message);
}
