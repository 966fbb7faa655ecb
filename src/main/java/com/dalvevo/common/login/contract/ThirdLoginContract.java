/*
 * Pairs third-party and Facebook login with their view. Each presenter method has a longer form
 * carrying a picture captcha code and a shorter form without it, all with an extra string map. The
 * view receives the login result, a cancelled-account state with its undo token, an announcement,
 * a behaviour captcha URL, a failure, a captcha prompt or a blocked message.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

public interface ThirdLoginContract {
    interface Presenter {
        void thirdLogin(String thirdPlatform, String thirdId, String authCode, String thirdAccessToken,
                        String picVerifyCode, Map<String, String> extMap);

        /**
         * Minimal overload without auth code, access token or captcha code.
         */
        void thirdLogin(String thirdPlatform, String thirdId,
                        Map<String, String> extMap);

        void facebookLogin(String thirdId, String unionId, String apps,
                           String picVerifyCode, Map<String, String> extMap);

        /**
         * Overload without the captcha code.
         */
        void facebookLogin(String thirdId, String unionId, String apps,
                           Map<String, String> extMap);
    }

    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        void accountCancel(String code, String message, String undoCancelToken);

        void onAnnouncement(String msg);

        void showBehavior(String transferUrl);

        void loginFailed(String msg);

        void showCaptcha();

        void onAccountBlocked(String msg);
    }
}
