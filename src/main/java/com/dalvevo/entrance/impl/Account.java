/*
 * Wraps the account flows (login, authorized login, logout and account switching) in one shared
 * pattern. Each method first hands its raw arguments to ETest, before any check, so the test hook
 * sees even null input. It then logs and returns early if the activity, the callback or the entity
 * is null. Otherwise it posts the AccountTemplate call onto the activity's UI thread with
 * runOnUiThread, and last it reports the action to EApm.Api on the calling thread.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Account {

    private static final String TAG = Account.class.getSimpleName();

    public void login(final Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        // This runs before the null checks below, so the hook is reached even when the call is
        // then rejected.
        ETest.login(activity, callback);
        // Both guards return without invoking the callback, so a caller passing null gets no
        // result, only the error log.
        if (activity == null) {
            LogUtil.e(TAG, "login: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.e(TAG, "login: EsdkLoginCallback is null");
            return;
        }

        // runOnUiThread runs the action at once when already on the UI thread and otherwise queues
        // it. From a background thread, the EApm report below can therefore run before the
        // template login does.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().login(activity, callback);
            }
        });

        EApm.Api.login(activity);
    }

    public void loginAuth(final Activity activity, final EsdkLoginAuthEntity entity) {
        LogUtil.i(TAG, "loginAuth: Called!");
        ETest.loginAuth(activity, entity);
        if (activity == null) {
            LogUtil.e(TAG, "loginAuth: activity is null");
            return;
        }
        if (entity == null) {
            LogUtil.e(TAG, "loginAuth: EsdkLoginAuthEntity is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().loginAuth(activity, entity);
            }
        });

        // Unlike the other methods, this APM report receives the entity itself, not just the
        // activity.
        EApm.Api.auth(activity, entity);
    }


    public void logout(final Activity activity, final EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");
        ETest.logout(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "logout: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.e(TAG, "logout: EsdkLogoutCallback is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().logout(activity, callback);
            }
        });

        EApm.Api.logout(activity);
    }

    public void changeAccount(final Activity activity, final EsdkChangeAccountCallback callback) {
        LogUtil.i(TAG, "changeAccount: Called!");
        ETest.changeAccount(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "changeAccount: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.e(TAG, "changeAccount: EsdkLoginCallback is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().changeAccount(activity, callback);
            }
        });

        EApm.Api.changeAccount(activity);
    }
}
