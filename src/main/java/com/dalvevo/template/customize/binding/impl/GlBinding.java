/*
 * Performs account, email, phone and developer-side phone binding for one platform entry point,
 * plus bind-status checks and verify-code requests through the shared helpers. Phone binding has
 * two steps. binding opens the platform view and keeps the callback, user id and token in fields.
 * The result is delivered only when the host later calls onResume, which rebuilds a check request
 * from those fields and reports the outcome to the kept callback.
 */
package com.dalvevo.template.customize.binding.impl;

import android.app.Activity;

import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.helper.BindingCheckHelper;
import com.dalvevo.template.customize.binding.helper.BindingHelper;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;
import com.dalvevo.util.LogUtil;

public class GlBinding implements IBinding {
    private static final String TAG = GlBinding.class.getSimpleName();
    /**
     * True between a successful BIND_PHONE and the next onResume; this is the only link between
     * the two calls.
     */
    private boolean mCustomTabsOpened = false;
    /**
     * Not cleared after reporting; a later BIND_PHONE overwrites it, so only the most recent
     * caller gets the resume result.
     */
    private EsdkBindingCallback mCallback;
    /**
     * 用于 check
     */
    private String mUserId;
    /**
     * Kept alongside mUserId so onResume can build the check request on its own.
     */
    private String mToken;

    @Override
    public void binding(final Activity activity, EsdkBindingEntity params, final EsdkBindingCallback callback) {
        // A missing callback leaves nothing to notify, so the request is dropped after a log line.
        if (callback == null) {
            LogUtil.w(TAG, "binding: callback is null");
            return;
        }
        if (activity == null || params == null) {
            LogUtil.w(TAG, "binding: activity or params is null");
            callback.onFailed("activity or params is null");
            return;
        }
        EsdkBindingContract bindType = params.getBindType();
        // A missing bind type gets the same message as an unsupported one.
        if (bindType == null) {
            callback.onFailed("undefined type！");
            return;
        }
        switch (bindType) {
            case BIND_PHONE:
                // The view only opens here. A false return is reported at once, and a true return
                // waits for onResume.
                boolean result = GlEntrance.showPhoneBindView(activity, params.getUserId(), params.getLoginTime(), params.getSign());
                if (result) {
                    mCustomTabsOpened = true;
                    mCallback = callback;
                    mUserId = params.getUserId();
                    mToken = params.getAccessToken();
                } else {
                    callback.onFailed("error while show phone bind view");
                }

                break;
            case BIND_ACCOUNT:
                // The account-bind callback carries no message, so success and failure are passed
                // on with empty text.
                GlEntrance.bindAccount(activity, new MacBindAccountCallback() {

                    @Override
                    public void onFail() {
                        callback.onFailed("");
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess("");
                    }
                });
                break;
            case BIND_EMAIL:
                // Unlike account binding, the failure text from the platform is forwarded as is,
                // while both strings given on success are dropped.
                GlEntrance.bindEmail(activity, new BindCallback() {
                    @Override
                    public void bindFailed(String msg) {
                        callback.onFailed(msg);
                    }

                    @Override
                    public void bindSuccess(String s, String s1) {
                        callback.onSuccess("");
                    }
                });
                break;
            case BIND_PHONE_BY_CP:
                BindingHelper.bindPhoneByCp(activity, params, callback);
                break;
            default:
                callback.onFailed("undefined type！");
                break;
        }
    }

    @Override
    public void check(Activity activity, EsdkBindingEntity params, EsdkBindingCallback.CheckCallback callback) {
        if (callback == null) {
            LogUtil.w(TAG, "check: callback is null");
            return;
        }
        if (activity == null || params == null) {
            LogUtil.w(TAG, "check: activity or params is null");
            callback.onFailed("activity or params is null");
            return;
        }
        BindingCheckHelper.check(activity, params, callback);
    }

    @Override
    public void getVerifyCode(final Activity activity, EsdkVerifyCodeEntity params, EsdkBindingCallback.VerifyCodeCallback callback) {
        if (callback == null) {
            LogUtil.w(TAG, "getVerifyCode: callback is null");
            return;
        }
        if (activity == null || params == null) {
            LogUtil.w(TAG, "getVerifyCode: activity or params is null");
            callback.onFailed("activity or params is null");
            return;
        }
        BindingHelper.getVerifyCode(activity, params, callback);
    }

    /**
     * Call from the host's resume handling. For example, BIND_PHONE succeeds, the user returns,
     * onResume clears the flag and checks once; any further resume is ignored until the next
     * BIND_PHONE.
     */
    public void onResume(final Activity activity) {
        if (mCustomTabsOpened) {
            LogUtil.i(TAG, "onResume: 从customtab中返回");
            // Cleared before check starts, so a resume that happens while the check is still
            // pending cannot start a second check.
            mCustomTabsOpened = false;
            // Only the user id and token are set; the bind type and other original fields are
            // absent from this request.
            EsdkBindingEntity bindingEntity = new EsdkBindingEntity();
            bindingEntity.setUserId(mUserId);
            bindingEntity.setAccessToken(mToken);
            check(activity, bindingEntity, new EsdkBindingCallback.CheckCallback() {
                @Override
                public void onFailed(String msg) {
                    // Check errors are not passed through; the kept callback always gets the fixed
                    // not-authorized text.
                    if (mCallback != null) {
                        mCallback.onFailed("Phone is not Auth");
                    }
                }

                @Override
                public void onSuccess(EsdkBindResultEntity bindInfo) {
                    // A bound phone is reported as success, and a null result or an unbound phone
                    // as failure.
                    if (bindInfo != null && bindInfo.isBindPhone()) {
                        if (mCallback != null) {
                            mCallback.onSuccess("Phone is Auth");
                        }
                    } else if (mCallback != null) {
                        mCallback.onFailed("Phone is not Auth");
                    }
                }
            });
        }
    }

}
