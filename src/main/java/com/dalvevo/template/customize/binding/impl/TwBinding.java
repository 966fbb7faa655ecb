/*
 * Sends phone, account and email binding to one platform personal page and checks the binding
 * status when that page closes. No state is kept in fields: the callback and params are held by
 * the page-close listener. The developer's own phone and email flows go to the shared helper.
 * Checks and verify codes go to the shared helpers after null guards.
 */
package com.dalvevo.template.customize.binding.impl;

import android.app.Activity;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.helper.BindingCheckHelper;
import com.dalvevo.template.customize.binding.helper.BindingHelper;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.tw.pf.helper.OnPageCloseCallBack;
import com.dalvevo.util.LogUtil;

public class TwBinding implements IBinding {
    private static final String TAG = TwBinding.class.getSimpleName();

    @Override
    public void binding(final Activity activity, final EsdkBindingEntity params, final EsdkBindingCallback callback) {
        // Without a callback nothing can be reported, so the request is only logged.
        if (callback == null) {
            LogUtil.w(TAG, "binding: callback is null");
            return;
        }
        if (activity == null || params == null) {
            LogUtil.w(TAG, "binding: activity or params is null");
            callback.onFailed("activity or params is null");
            return;
        }
        // Declared final so the page-close listener can use it.
        final EsdkBindingContract bindType = params.getBindType();
        if (bindType == null) {
            callback.onFailed("undefined type！");
            return;
        }
        switch (bindType) {
            // These three types share one page, so the case labels fall through to a single call.
            case BIND_PHONE:
            case BIND_ACCOUNT:
            case BIND_EMAIL:
                // BIND_EMAIL opens the page with "email"; BIND_PHONE and BIND_ACCOUNT both open it
                // with "phone".
                TwEntrance.startPersonPage(activity, EsdkBindingContract.BIND_EMAIL.equals(bindType) ? "email" : "phone", new OnPageCloseCallBack() {
                    @Override
                    public void callBack() {
                        LogUtil.i(TAG, "startPersonPage: callBack!");
                        // When the page closes, the status is checked with the original params,
                        // which still hold the bind type and all other fields.
                        check(activity, params, new EsdkBindingCallback.CheckCallback() {
                            @Override
                            public void onFailed(String msg) {
                                // The check's own message is replaced with a fixed text, including
                                // for email and account binding.
                                callback.onFailed("Phone is not Auth");
                            }

                            @Override
                            public void onSuccess(EsdkBindResultEntity bindInfo) {
                                // The returned entity is not inspected; any successful check is
                                // reported with the fixed success text.
                                callback.onSuccess("Phone is Auth");
                            }
                        });
                    }
                });
                break;
            case BIND_PHONE_BY_CP:
                BindingHelper.bindPhoneByCp(activity, params, callback);
                break;
            case BIND_EMAIL_BY_CP:
                BindingHelper.bindEmailByCp(activity, params, callback);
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
        // Any result entity from the helper is passed to the caller as it is.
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

}
