package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

/**
 * Contract for setting the password of a phone account, which logs it in.
 */
public interface PhoneSetPasswordContract {
    interface Presenter {
        void setPhonePassword(String phone, String verifyCode, String password);
    }

    interface View extends BaseView {
        void setPasswordSucceed(LoginResultBean resultBean);

        void onAnnouncement(String msg);
    }
}
