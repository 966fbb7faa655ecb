package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for every flow confirmed by a sent verification code; behaviorCode carries the captcha
 * token where one was needed.
 */
public interface VerifyCodeContract {
    interface Presenter {
        void authPhone(String phoneNumber, String verifyCode, String behaviorCode);

        void updatePhone(String phoneNumber, String verifyCode, String behaviorCode);

        void authEmail(String email, String verifyCode, String behaviorCode);

        void updateEmail(String email, String verifyCode, String behaviorCode);

        void setPasswordOrRegister(String phoneNumber, String verifyCode);

        void retrievePassword(String account, String verifyCode, String newPassword, String behaviorCode);

        void register(String phoneNumber, String verifyCode);

        void login(String username, String verifyCode);

        void confirmByVerifyCode(String userId, String verifyCode, String behaviorCode);

        void updatePassword(String phoneNumber, String verifyCode, String behaviorCode);

        void unbindPhone(String phoneNumber, String verifyCode, String behaviorCode);

        /**
         * Confirms a new-device login with the code the server sent for that device.
         */
        void bindNewDevice(String account, String newDeviceLoginConfirmCode, String verifyCode, String behaviorCode);

        void confirmUser(String account, String verifyCode, String behaviorCode);
    }

    interface View extends BaseView {
        void onAnnouncement(String behaviorCode);

        void showBehavior(String uniqueId);

        /**
         * Receives the phone or email the code was sent to.
         */
        void sendCodeSuccess(String to);
    }
}
