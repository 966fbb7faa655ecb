/*
 * Callback contracts, each with a success and failure path: the outer one passes cpOrderNo,
 * CheckCallback an EsdkBindResultEntity, and VerifyCodeCallback a message.
 */
package com.dalvevo.template.customize.contract;

public interface EsdkBindingCallback {

    void onSuccess(String cpOrderNo);

    void onFailed(String msg);

    interface CheckCallback {

        void onSuccess(EsdkBindResultEntity resultEntity);

        void onFailed(String msg);
    }

    interface VerifyCodeCallback {

        void onSuccess(String msg);

        void onFailed(String msg);
    }
}
