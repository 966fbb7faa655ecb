package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for binding, verifying and rebinding an email address; verifyCode carries the captcha
 * result.
 */
public interface BindEmailContract {
    interface Presenter {
        void bind(String email, String code, String password, String verifyCode);

        void verify(String email, String code, String verifyCode);

        void rebindEmail(String email, String code, String verifyCode);

        void bindEmailWithUid(String email, String code, String password, String verifyCode);
    }

    interface View extends BaseView {
        void verifySucceed();

        void emailBindSucceed(String email);

        /**
         * Reports that the email is already bound, as distinct from a new bind succeeding.
         */
        void emailBinded(String email);
    }
}
