package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for account-and-password login, register, captcha and undoing an account cancellation.
 */
public interface LoginContract {
    interface Presenter {
        void login(String account, String password, String captcha, String accessToken,
                   Map<String, String> params);

        /**
         * Login by a scanned QR code's auth token, sent with the session token and a status.
         */
        void qrLogin(String authToken, String sessionToken, String status,
                     Map<String, String> params);

        void flashLogin(String flashSdkToken, String accessToken, String quickLoginToken,
                        Map<String, String> params);

        /**
         * Full registration with optional email, phone and verify code; the overload below takes
         * only account, password and captcha.
         */
        void register(String account, String password, String captcha, String email, String phone,
                      String verifyCode, Map<String, String> params);

        void register(String account, String password, String captcha,
                      Map<String, String> params);

        /**
         * Requests an image captcha for the given purpose; the bytes arrive through loadCaptcha.
         */
        void getCaptcha(String verifyCodePurpose);

        void undoCancel(String undoCancelToken);
    }

    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        /**
         * Called when the account is pending cancellation, so the view can offer undoCancel.
         */
        void accountCancel(String code, String message, String undoCancelToken);

        void loginFailed(String msg);

        void onAnnouncement(String msg);

        /**
         * Distinct failure outcomes let the view react differently to a block, a wrong password or
         * a captcha demand.
         */
        void showBehavior(String transferUrl);

        void loadCaptcha(byte[] bytes);

        void showCaptcha();

        void undoCancelSucceed(String message);

        void undoCancelFailed(String msg);

        void onAccountBlocked(String msg);

        void onPasswordWrong(String msg);
    }
}
