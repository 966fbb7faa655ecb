/*
 * Routes binding requests for a platform without keeping any state between calls. Account binding
 * goes to the platform's social-account binder. Phone and email binding through the developer's
 * own flow go to the shared helper. Any other type, including BIND_PHONE and BIND_EMAIL, fails as
 * undefined. Status checks use the helper's checkWithPlatform rather than check, and verify codes
 * are requested through the helper.
 */
package com.dalvevo.template.customize.binding.impl;

import android.app.Activity;

import com.dalvevo.common.login.contract.AccountManagerListener;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.helper.BindingCheckHelper;
import com.dalvevo.template.customize.binding.helper.BindingHelper;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;
import com.dalvevo.util.LogUtil;

public class JpBinding implements IBinding {
    private static final String TAG = JpBinding.class.getSimpleName();

    @Override
    public void binding(final Activity activity, EsdkBindingEntity params, final EsdkBindingCallback callback) {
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
        EsdkBindingContract bindType = params.getBindType();
        // A null bind type fails with the same message as an unsupported type.
        if (bindType == null) {
            callback.onFailed("undefined type！");
            return;
        }
        switch (bindType) {
            case BIND_ACCOUNT:
                // The listener also has a logout event. Only the bind outcomes are passed to the
                // caller.
                JpEntrance.bindSocialAccount(activity, new AccountManagerListener() {
                    @Override
                    public void bindFailed(String msg) {
                        callback.onFailed(msg);
                    }

                    @Override
                    public void bindSuccess(String userName, String channelName) {
                        // The user name becomes the success message; the channel name is dropped.
                        callback.onSuccess(userName);
                    }

                    // Logout produces no callback to the caller; it is only written to the log.
                    @Override
                    public void logout() {
                        LogUtil.d("No logout");
                    }
                });
                break;
            case BIND_PHONE_BY_CP:
                BindingHelper.bindPhoneByCp(activity, params, callback);
                break;
            case BIND_EMAIL_BY_CP:
                BindingHelper.bindEmailByCp(activity, params, callback);
                break;
            // Here this also catches BIND_PHONE and BIND_EMAIL, which this class does not handle.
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
        // Uses the platform-aware check variant after the same null guards as binding.
        BindingCheckHelper.checkWithPlatform(activity, params, callback);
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
