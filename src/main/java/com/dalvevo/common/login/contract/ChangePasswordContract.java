package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for changing a password with the old one.
 */
public interface ChangePasswordContract {
    interface Presenter {
        void change(String account, String oldPass, String newPass);
    }

    interface View extends BaseView {
        void changeSucceed(String account, String newPass);
    }
}
