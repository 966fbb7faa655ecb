/*
 * Holds string constants shared by the login flows: the channel a code is sent through, the
 * behaviour type sent to the captcha page, and the kind of verification.
 */
package com.dalvevo.common.login.contract;

public class CommonConstants {
    public static class SendWay {
        public static final String PHONE = "phone";
        public static final String EMAIL = "email";
    }

    /**
     * Sent as the behaviorType parameter of the behaviour captcha URL; THIRD makes
     * BehaviorCaptchaDialog send thirdId and thirdPlate instead of userName.
     */
    public static class BehaviorType {
        public static final String EFUN_LOGIN = "EFUN_LOGIN";
        public static final String EFUN_REGISTER = "EFUN_REGISTER";
        public static final String EFUN_PHONE_MESSAGE = "EFUN_PHONE_MESSAGE";
        public static final String EFUN_EMAIL_MESSAGE = "EFUN_EMAIL_MESSAGE";
        public static final String EFUN_DEVICE_BIND = "EFUN_DEVICE_BIND";
        public static final String THIRD = "THIRD";
    }


    public static class verifyType {
        public static final String BEHAVIOR_PICTURE = "behaviorPicture";
        public static final String VERIFY_CODE = "verifyCode";
    }
}
