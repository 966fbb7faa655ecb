/*
 * A single presenter call registers or logs in a phone with a sent verify code, a captcha and
 * extra parameters; the view receives the login result or an announcement message.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

public interface PhoneRegisterContract {
    interface Presenter {
        void registerOrLogin(String phone, String verifyCode, String captcha,
                             Map<String, String> extMap);
    }

    interface View extends BaseView {
        void registerOrLoginSucceed(LoginResultBean loginResultBean);

        void onAnnouncement(String msg);
    }
}
