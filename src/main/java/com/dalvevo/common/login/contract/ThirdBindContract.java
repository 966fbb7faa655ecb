/*
 * Binds a third-party identity in one of two ways: to an account given with password, email, phone
 * and verify code, or to a session token with a partner. The view gets success with the account
 * and password, or a failure message.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

public interface ThirdBindContract {
    interface Presenter {
        void bind(String thirdPlatform, String thirdId, String account, String password,
                  String email, String phone, String verifyCode);

        void bindThirdPlatform(String thirdPlatform, String thirdId, String partner, String sessionToken);
    }

    interface View extends BaseView {
        void bindSucceed(String message, String account, String password);

        void bindFailed(String msg);
    }
}
