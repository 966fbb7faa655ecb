/*
 * Sends phone-binding, email-binding and verification-code requests through LoginModel and turns
 * each asynchronous response into a call on one of the BindingCallback interfaces. Every response
 * body is parsed with GsonUtil. A code field of "e1000" counts as success, and any other code
 * passes the server message to onFailed. A verification-code reply of "eaa081" opens a behavior
 * captcha through showBehavior. A solved captcha re-enters getVerifyCode with the returned token,
 * so the request repeats until it succeeds or fails.
 */
package com.dalvevo.common.feature.binding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevo.common.feature.bean.CommonBean;
import com.dalvevo.common.login.bean.VerifyCodeBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

/**
 * The type Binding api.
 */
public class BindingApi {
    private static final String TAG = "BindingApi";

    /**
     * Bind phone by cp.
     */
    public static void bindPhoneByCp(final Context context, final String userId, String accessToken,
                                     final String phone, final String verifyCode,
                                     final BindingCallback.Binding callback) {
        LogUtil.i(TAG, "bindPhoneByCp: called!");
        // The request state code is not consulted here, so the outcome depends only on the tag and
        // on whether data parses to a CommonBean. A response whose tag is not TAG_175 reaches no
        // callback at all.
        LoginModel.bindPhoneWithUid(context, CoreConstants.RequestTag.TAG_175, userId, accessToken,
                phone, verifyCode, new ModelCallback() {
                    @Override
                    public void onModelResult(final int tag, final int code, final String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_175 == tag) {
                            CommonBean commonBean = GsonUtil.fromJson(data, CommonBean.class);
                            if (commonBean != null) {
                                if ("e1000".equals(commonBean.getCode())) {
                                    if (callback != null) {
                                        callback.onSuccess(commonBean.getMessage());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailed(commonBean.getMessage());
                                    }
                                }
                            } else {
                                // A null bean means the body was empty or could not be parsed, so
                                // a fixed message replaces the server one.
                                if (callback != null) {
                                    callback.onFailed("Failed to bind phone!");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Bind email by cp.
     */
    public static void bindEmailByCp(Context context, String userId, String accessToken,
                                     String email, String emailVcode, final BindingCallback.Binding callback) {
        LogUtil.i(TAG, "bindEmailByCp: called!");
        LoginModel.bindEmailWithUid(context, CoreConstants.RequestTag.TAG_107, userId, accessToken,
                email, emailVcode, new ModelCallback() {
                    @Override
                    public void onModelResult(final int tag, final int code, final String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Unlike bindPhoneByCp, a failed request state is checked first and
                        // reported with a fixed message, while the raw data is only logged.
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            // A successful response with any tag other than TAG_107 ends without a
                            // callback.
                            if (CoreConstants.RequestTag.TAG_107 == tag) {
                                CommonBean commonBean = GsonUtil.fromJson(data, CommonBean.class);
                                if (commonBean != null) {
                                    if ("e1000".equals(commonBean.getCode())) {
                                        if (callback != null) {
                                            callback.onSuccess(commonBean.getMessage());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(commonBean.getMessage());
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailed("Failed to bind email!");
                                    }
                                }
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            // This branch calls the callback with the same null check used above.
                            if (callback != null) {
                                callback.onFailed("Failed to bind email!");
                            }
                        }
                    }
                });
    }

    /**
     * Gets verify code.
     */
    public static void getVerifyCode(final Context context, final String loginType, String xtoken, String uniqueId, final String behavior,
                                     final BindingCallback.VerifyCode callback) {

        LogUtil.i(TAG, "getVerifyCode: called!");
        // uniqueId is always sent as "sendNum". A token is added only when xtoken is non-empty,
        // which is the case on the retry that showBehavior makes after the captcha returns a
        // token.
        HashMap<String, String> map = new HashMap<>();
        map.put("sendNum", uniqueId);

        if (!TextUtils.isEmpty(xtoken)) {
            map.put("token", xtoken);
        }
        LoginModel.getVerifyCodeForBehavior(context, CoreConstants.RequestTag.TAG_174,
                behavior, map, new ModelCallback() {
            @Override
            public void onModelResult(final int tag, final int code, final String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (CoreConstants.RequestTag.TAG_174 == tag) {
                    VerifyCodeBean verifyCodeBean = GsonUtil.fromJson(data, VerifyCodeBean.class);
                    // With no callback there is nowhere to report the result, so a short toast is
                    // shown instead and the response is dropped.
                    if (callback == null) {
                        Toast.makeText(context, "Callback is null", Toast.LENGTH_SHORT).show();
                    } else {
                        if (verifyCodeBean == null) {
                            callback.onFailed("Failed to get verification code!");
                        } else {
                            String vCode = verifyCodeBean.getCode();
                            String msg = verifyCodeBean.getMessage();
                            LogUtil.i(TAG, "code: " + code + "; msg: " + msg);
                            if ("e1000".equals(vCode)) {
                                callback.onSuccess(verifyCodeBean.getMessage());
                            } else if ("eaa081".equals(vCode) && verifyCodeBean.getData() != null) {
                                // Behavior verification is required before the code is sent
                                String url = verifyCodeBean.getData().getTransferURL();
                                // The original uniqueId, loginType and behavior are passed on so
                                // the retry targets the same request. If getData() is null, the
                                // "eaa081" reply falls through to onFailed instead.
                                showBehavior(context, behavior, url, uniqueId, loginType, callback);
                            } else {
                                callback.onFailed(verifyCodeBean.getMessage());
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Shows the behavior captcha and links its outcome back to the verification-code flow. The
     * context is cast to Activity, so this path needs an Activity context. A solved captcha calls
     * getVerifyCode again with the token as xtoken, and a failed one reports a fixed failure
     * message.
     */
    private static void showBehavior(Context context, String behavior, String url, String uniqueId,
                                     final String loginType, final BindingCallback.VerifyCode callback) {

        LogUtil.i(TAG, "showBehavior: called!");

        // Only "authPhone" switches to "EFUN_PHONE_MESSAGE". Any other behavior, null included,
        // keeps the email theme.
        String themeType = "EFUN_EMAIL_MESSAGE";
        if ("authPhone".equals(behavior)) {
            themeType = "EFUN_PHONE_MESSAGE";
        }

        BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog((Activity) context,
                themeType, url, uniqueId, loginType, new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String token) {
                // Because this re-enters getVerifyCode, another "eaa081" reply opens a further
                // captcha dialog.
                getVerifyCode(context, loginType, token, uniqueId, behavior, callback);
            }

            @Override
            public void onFailed() {
                callback.onFailed("Failed to get verification code!");
            }
        });
        dialog.show();
    }
}
