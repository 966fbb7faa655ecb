/*
 * Adapts the three account operations to the Jp library entry point. Each method wraps the
 * template callback in the matching library listener and passes it to JpEntrance, which delivers
 * the result later through that listener. Only the user-center listener exposes logout and bind
 * results, so the caller's onFinish, onCallGame and onError are never raised by this class.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.common.login.contract.AccountManagerListener;
import com.dalvevo.common.login.contract.GetInheritCodeCallback;
import com.dalvevo.common.login.contract.UnbindListener;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.util.LogUtil;

public class JpAccountManage implements IAccountManage {
    private String TAG = "JpAccountManage";

    @Override
    public void getInheritCode(Activity activity, final EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        // This listener forwards both outcomes with no null check, so a null callback would fail
        // only when JpEntrance reports a result. That differs from the two methods below.
        GetInheritCodeCallback getInheritCodeCallback = new GetInheritCodeCallback() {
            @Override
            public void onSuccess(String value) {
                callback.onSuccess(value);
            }

            @Override
            public void onFailed(String value) {
                callback.onFailed(value);
            }
        };
        JpEntrance.getInheritCode(activity, getInheritCodeCallback);
    }

    @Override
    public void unbindAccount(Activity activity, final EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        UnbindListener unbindListener = new UnbindListener() {
            // Both unbind outcomes are passed through unchanged, and a null callback is simply
            // ignored.
            @Override
            public void onUnbindSuccess(String message) {
                if (callback != null) callback.unbindSuccess(message);
            }

            @Override
            public void onUnbindFailed(String message) {
                if (callback != null) callback.unbindFailed(message);
            }
        };
        JpEntrance.unbindAccount(activity, unbindListener);
    }

    @Override
    public void userCenter(Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        // Library logout maps to onLogout and the bind results map one-to-one. platformId is
        // passed on as the platform argument.
        AccountManagerListener accountManagerListener = new AccountManagerListener() {
            @Override
            public void logout() {
                if (callback != null) callback.onLogout();
            }

            @Override
            public void bindFailed(String errMsg) {
                if (callback != null) callback.bindFailed(errMsg);
            }

            @Override
            public void bindSuccess(String platformId, String errMsg) {
                if (callback != null) callback.bindSuccess(platformId, errMsg);
            }

        };
        // The user center for Jp is the social-account binding screen opened by this call.
        JpEntrance.bindSocialAccount(activity, accountManagerListener);

    }


}
