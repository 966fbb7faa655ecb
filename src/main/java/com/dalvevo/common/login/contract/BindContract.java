package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for binding a new device to an existing account, which may need a behaviour captcha
 * first.
 */
public interface BindContract {
    interface Presenter {
        void bindNewDevice(String sessionToken, String verifyType, String verifyName, String verifyCode);
    }

    interface View extends BaseView {

        /**
         * Asks the view to show the behaviour captcha at the given transfer URL.
         */
        void showBehavior(String transferUrl);

        void bindSucceed(String message);
    }
}
