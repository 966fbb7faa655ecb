package com.dalvevo.common.feature.binding;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;

/**
 * The interface Binding callback.
 */
public interface BindingCallback {
    /**
     * The interface Check.
     */
    interface Check{
        /**
         * On success.
         */
        void onSuccess(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo);
        /**
         * On failed.
         */
        void onFailed(String msg);
    }

    /**
     * Results of a verification code request; a behavior captcha may run before either method is
     * called.
     */
    interface VerifyCode{
        /**
         * On success.
         */
        void onSuccess(String msg);
        /**
         * On failed.
         */
        void onFailed(String msg);
    }

    /**
     * Results of binding a phone or email; the message is the server's, or a fixed text on a parse
     * failure.
     */
    interface Binding{
        /**
         * On success.
         */
        void onSuccess(String msg);
        /**
         * On failed.
         */
        void onFailed(String msg);
    }
}
