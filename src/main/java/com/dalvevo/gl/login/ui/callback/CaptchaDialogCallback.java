/*
 * Callback for a captcha prompt: the entered code on success, or cancellation.
 */
package com.dalvevo.gl.login.ui.callback;

public interface CaptchaDialogCallback {
    void onSuccess(String verifyCode);
    void onCancel();
}
