/*
 * Pairs an email-binding presenter with its view. bind and verify identify the user by name and
 * password, rebindEmail by user id, and bindEmailWithUid by uid and access token; results return
 * as verification success, bind success or an email already bound.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

public interface BindEmailContract {
    interface Presenter {
        void bind(String userName, String password, String email, String verifyCode);

        void verify(String userName, String password, String email);

        void rebindEmail(String userId, String email, String verifyCode);

        void bindEmailWithUid(String uid, String accessToken, String email, String verifyCode);
    }

    interface View extends BaseView {
        void verifySucceed();

        void emailBindSucceed(String message);

        void emailBinded(String email);
    }
}
