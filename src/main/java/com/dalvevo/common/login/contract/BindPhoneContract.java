/*
 * Pairs a phone-binding presenter with its view. bind and verify identify the user by account and
 * password, and bindPhoneWithUid by uid and access token. The view learns of verification, a
 * successful bind, a phone already bound, or a phone held by another account.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

public interface BindPhoneContract {
    interface Presenter {
        void bind(String account, String password, String phone, String verifyCode);

        void verify(String account, String password, String phone);

        void bindPhoneWithUid(String uid, String accessToken, String phone, String verifyCode);
    }

    interface View extends BaseView {
        void verifySucceed();

        void phoneBindSucceed(String message);

        void phoneBound(String phone);

        /**
         * Receives the phone, which another account already holds.
         */
        void otherAccountBound(String phone);
    }
}
