/*
 * Defines the presenter and view pair for automatic login. The presenter takes account, phone,
 * third-party or Facebook credentials, each with an extra string map. Results come back to the
 * view as a login result, a failure message, an announcement or a top-up prompt. The third-party
 * and Facebook logins each also have a shorter overload that drops tokens.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

public interface AutoLoginContract {
    interface Presenter {
        void login(String account, String password, Map<String, String> extMap);

        void phoneLogin(String phone, String password, String accessToken,
                        Map<String, String> extMap);

        /**
         * Takes both an auth code and a third-party access token; the overload below leaves out
         * both.
         */
        void thirdLogin(String thirdPlatform, String thirdId, String authCode, String thirdAccessToken,
                        Map<String, String> extMap);

        /**
         * Shorter overload without auth code or third-party access token.
         */
        void thirdLogin(String thirdPlatform, String thirdId,
                        Map<String, String> extMap);

        void facebookLogin(String thirdId, String unionId, String apps, String thirdAccessToken,
                           Map<String, String> extMap);

        /**
         * Overload without the third-party access token.
         */
        void facebookLogin(String thirdId, String unionId, String apps,
                           Map<String, String> extMap);
    }

    /**
     * Besides its own callbacks, the view also carries the BaseView and TopUpView members.
     */
    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        void loginFail(String msg);

        void onAnnouncement(String announcement);

        /**
         * isThirdChannel is true when the top-up code is "eaa112".
         */
        void onTopUp(String msg, boolean isThirdChannel);
    }
}
