/*
 * Reports a captcha step as cancelled or passed with a token.
 */
package com.dalvevo.ae.login.ui.callback;

public interface CaptchaDialogCallback {
    void onCancel();

    void onSuccess(String token);
}
