/*
 * Receives the result of an account change, either a result object or a failure message.
 */
package com.dalvevo.template.account.contract;

/**
 * 切换账号回调
 */
public interface EsdkChangeAccountCallback {

    void onSuccess(EsdkChangeAccountResult result);

    void onFail(String message);
}
