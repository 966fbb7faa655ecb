package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for phone binding; the view separates a new bind, an already-bound phone and a phone
 * bound to another account.
 */
public interface BindPhoneContract {
    interface Presenter {
        void bind(String phoneNumber, String code, String phoneAccessToken, String verifyCode);

        void verify(String phoneNumber, String code, String verifyCode);

        void bindPhoneWithUid(String phoneNumber, String code, String uid, String verifyCode);
    }

    interface View extends BaseView {
        void verifySucceed();

        void phoneBindSucceed(String phone);

        void phoneBound(String phone);

        /**
         * Receives the username of the other account that holds this phone.
         */
        void otherAccountBound(String currentbindUsername);
    }
}
