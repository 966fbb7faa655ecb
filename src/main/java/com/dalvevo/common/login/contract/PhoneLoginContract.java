/*
 * Pairs phone login and registration with their view. The presenter logs in, registers with a sent
 * verify code, fetches an image captcha and undoes an account cancellation. The view gets the
 * login result, the cancelled state with its undo token, captcha bytes, a behaviour captcha URL,
 * or blocked and wrong-password messages.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

public interface PhoneLoginContract {
    interface Presenter {
        void login(String account, String password, String captcha, String accessToken,
                   Map<String, String> params);

        /**
         * Registration by phone needs the sent verify code; captcha is the image captcha.
         */
        void register(String phone, String password, String verifyCode,
                      String captcha, Map<String, String> params);

        void getCaptcha(String verifyCodePurpose);

        void undoCancel(String undoCancelToken);
    }

    /**
     * The view also carries the BaseView and TopUpView members.
     */
    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        void accountCancel(String code, String message, String undoCancelToken);

        void onAnnouncement(String msg);

        void showBehavior(String transferUrl);

        void loadCaptcha(byte[] bytes);

        void showCaptcha();

        void undoCancelSucceed(String message);

        void undoCancelFailed(String msg);

        void onAccountBlocked(String msg);

        void onPasswordWrong(String msg);
    }
}
