package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;

/**
 * Contract for resetting a forgotten password by a code sent to the bound email or phone.
 */
public interface ForgotPasswordContract {
    interface Presenter {
        void emailPhoneMessage(String account);

        void changePassword(String account, String password, String verifyCode);
    }

    interface View extends BaseView {
        void handleBindState(BaseUserInfoResponse response);

        void changeSucceed();
    }
}
