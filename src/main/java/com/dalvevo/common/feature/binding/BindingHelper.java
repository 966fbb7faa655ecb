package com.dalvevo.common.feature.binding;

import android.content.Context;

/**
 * The type Binding helper.
 */
public class BindingHelper {
    private static final String TAG = "BindingHelper";

    /**
     * Check binding.
     *
     * @param context     the context
     * @param userId      the user id
     * @param accessToken the access token
     * @param check the check
     */
    public static void checkBindingState(Context context, final String userId, String accessToken,
                                     final BindingCallback.Check check) {
        // Only delegates; result handling is in BindingCheck.
        BindingCheck.checkBindingState(context, userId, accessToken, check);
    }

    /**
     * Get user verify code.
     *
     * @param context    the context
     * @param loginType  the login type
     * @param xtoken     the xtoken
     * @param uniqueId   the unique id
     * @param behavior   the behavior
     * @param callback   the callback
     */
    public static void getVerifyCode(Context context, String loginType, String xtoken, String uniqueId,
                              String behavior, BindingCallback.VerifyCode callback) {
        // Only delegates; a behavior captcha may be shown, so the context should be an Activity.
        BindingApi.getVerifyCode(context,  loginType,  xtoken, uniqueId,
                 behavior, callback);
    }

    /**
     * Bind phone.
     *
     * @param context     the context
     * @param userId      the user id
     * @param accessToken the access token
     * @param phone       the phone
     * @param verifyCode  the verify code
     * @param binding     the binding
     */
    public static void bindPhoneByCp(Context context, String userId, String accessToken,
                                     String phone, String verifyCode,
                                     BindingCallback.Binding binding){
        BindingApi.bindPhoneByCp(context, userId, accessToken, phone, verifyCode, binding);
    }

    /**
     * Bind email.
     *
     * @param context     the context
     * @param userId      the user id
     * @param accessToken the access token
     * @param email       the email
     * @param emailVcode  the email vcode
     * @param binding     the binding
     */
    public static void bindEmailByCp(Context context, String userId, String accessToken,
                                         String email, String emailVcode,
                                         BindingCallback.Binding binding){
        // Only delegates to BindingApi.bindEmailByCp with the arguments unchanged.
        BindingApi.bindEmailByCp(context, userId, accessToken, email, emailVcode, binding);
    }
}
