package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Phone-number counterpart of LoginContract; countryPhoneCode is passed apart from the number.
 */
public interface PhoneLoginContract {
    interface Presenter {
        void login(String phoneNumber, String countryPhoneCode, String password, String behaviorCode,
                   Map<String, String> params);

        /**
         * Registration by phone needs the sent verify code; phoneExtData is passed through
         * unchanged.
         */
        void register(String phoneNumber, String verifyCode, String countryPhoneCode,
                      String phoneExtData, Map<String, String> params);

        void getCaptcha(String behaviorType);

        void undoCancel(String account);
    }

    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        void accountCancel(String username, String cancelDate, String reason);

        void onAnnouncement(String msg);

        void showBehavior(String behaviorType);

        void loadCaptcha(byte[] bytes);

        void showCaptcha();

        void undoCancelSucceed(String account);

        void undoCancelFailed(String msg);

        void onAccountBlocked(String msg);

        void onPasswordWrong(String msg);
    }
}
