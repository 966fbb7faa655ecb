package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for account-and-password login, register, captcha and undoing an account cancellation.
 */
public interface LoginContract {
    interface Presenter {
        void login(String account, String password, String captcha, String behaviorCode,
                   Map<String, String> params);

        /**
         * Login by a scanned QR token for the given game code.
         */
        void qrLogin(String token, String behaviorCode, String gameCode,
                     Map<String, String> params);

        void flashLogin(String uid, String tfUrl, String behaviorCode,
                        Map<String, String> params);

        /**
         * Full registration with optional phone and email; the overload below takes only account
         * and password.
         */
        void register(String account, String password, String phone, String phoneCode, String email,
                      String behaviorCode, Map<String, String> params);

        void register(String account, String password, String behaviorCode,
                      Map<String, String> params);

        /**
         * Requests an image captcha for the behaviour type; the bytes arrive through loadCaptcha.
         */
        void getCaptcha(String behaviorType);

        void undoCancel(String account);
    }

    interface View extends BaseView, TopUpView {
        void loginSucceed(LoginResultBean loginResultBean);

        /**
         * Called when the account is pending cancellation, so the view can offer undoCancel.
         */
        void accountCancel(String username, String cancelDate, String reason);

        void loginFailed(String msg);

        void onAnnouncement(String msg);

        /**
         * Distinct failure outcomes let the view react differently to a block, a wrong password or
         * a captcha demand.
         */
        void showBehavior(String behaviorType);

        void loadCaptcha(byte[] bytes);

        void showCaptcha();

        void undoCancelSucceed(String account);

        void undoCancelFailed(String msg);

        void onAccountBlocked(String msg);

        void onPasswordWrong(String msg);
    }
}
