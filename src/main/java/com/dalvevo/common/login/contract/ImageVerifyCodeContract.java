/*
 * Pairs a presenter that asks for a captcha by account with a view that receives the image as raw
 * bytes and decodes it itself.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for loading an image captcha.
 */
public interface ImageVerifyCodeContract {
    interface Presenter {
        void getCaptcha(String account);
    }

    interface View extends BaseView {
        void loadCaptcha(byte[] bytes);
    }
}
