package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Presenter/View pair for automatic login, where credentials already exist and are replayed
 * without user input.
 */
public interface AutoLoginContract {
    interface Presenter {
        void login(String uid, String token, Map<String, String> extMap);

        void phoneLogin(String phoneNumber, String accessToken, String inviteCode,
                        Map<String, String> extMap);

        void thirdLogin(String thirdId, String thirdPlatform, String inviteCode, String verifyCode,
                        Map<String, String> extMap);

        /**
         * Shorter overload without invite code or verify code.
         */
        void thirdLogin(String thirdId, String thirdPlatform,
                        Map<String, String> extMap);

        void facebookLogin(String thirdId, String accessToken, String inviteCode, String verifyCode,
                           Map<String, String> extMap);

        /**
         * Overload without the invite code.
         */
        void facebookLogin(String thirdId, String accessToken, String verifyCode,
                           Map<String, String> extMap);
    }

    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        void loginFail(String msg);

        void onAnnouncement(String announcement);

        /**
         * isForceUpDate tells the view whether the update prompt may be skipped.
         */
        void onTopUp(String msg, boolean isForceUpDate);
    }
}
