package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for third-party login; Facebook has its own methods because it uses a signed request
 * instead of a thirdId.
 */
public interface ThirdLoginContract {
    interface Presenter {
        void thirdLogin(String thirdId, String thirdPlatform, String accessToken, String inviteCode,
                        String verifyCode, Map<String, String> extMap);

        /**
         * Minimal overload without access token, invite code or verify code.
         */
        void thirdLogin(String thirdId, String thirdPlatform,
                        Map<String, String> extMap);

        void facebookLogin(String accessToken, String signedRequest, String inviteCode,
                           String verifyCode, Map<String, String> extMap);

        /**
         * Overload without the invite code.
         */
        void facebookLogin(String accessToken, String signedRequest, String verifyCode,
                           Map<String, String> extMap);
    }

    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        void accountCancel(String username, String cancelDate, String reason);

        void onAnnouncement(String msg);

        void showBehavior(String behaviorType);

        void loginFailed(String msg);

        void showCaptcha();

        void onAccountBlocked(String msg);
    }
}
