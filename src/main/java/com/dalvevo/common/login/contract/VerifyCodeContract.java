/*
 * Sends and checks verification codes for many flows: phone and email binding or update, password
 * setting, retrieval and update, registration, login, phone unbinding, new-device binding and user
 * confirmation. Every call except confirmByVerifyCode carries a token, and that call instead
 * checks a received code for a user id. The view gets the server message of a sent code, an
 * announcement, or a behaviour captcha URL to show.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

public interface VerifyCodeContract {
    interface Presenter {
        void authPhone(String sendNum, String userName, String token);

        void updatePhone(String userId, String sendNum, String token);

        void authEmail(String sendNum, String userName, String token);

        void updateEmail(String userId, String sendNum, String token);

        void setPasswordOrRegister(String sendNum, String token);

        void retrievePassword(String sendNum, String sendWay, String userName, String token);

        void register(String sendNum, String token);

        void login(String sendNum, String token);

        void confirmByVerifyCode(String userId, String verifyCode, String sendWay);

        void updatePassword(String userName, String sendWay, String token);

        void unbindPhone(String sendNum, String sendWay, String token);

        /**
         * Requests the code that confirms a new-device login; sessionToken is always sent.
         */
        void bindNewDevice(String sendNum, String sendWay, String token, String sessionToken);

        void confirmUser(String userId, String sendWay, String token);
    }

    interface View extends BaseView {
        void onAnnouncement(String message);

        void showBehavior(String transferUrl);

        /**
         * Receives the server message of a sent code.
         */
        void sendCodeSuccess(String message);
    }
}
