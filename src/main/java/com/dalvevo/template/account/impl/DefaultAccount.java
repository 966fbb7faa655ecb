/*
 * Fallback IAccount that does no account work. Every call logs its entry and then the ERROR text,
 * and login and logout also pass that text to a non-null callback.
 */
package com.dalvevo.template.account.impl;

import android.app.Activity;

import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.LogUtil;

public class DefaultAccount implements IAccount {

    private String TAG = DefaultAccount.class.getSimpleName();

    /**
     * The message embeds the IAccount interface's simple name, so it reads the same whichever
     * caller reaches this fallback.
     */
    private String ERROR = "Target class implements '" + IAccount.class.getSimpleName() +"' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.e(TAG, ERROR);
    }

    @Override
    public void changeAccount(Activity activity, EsdkChangeAccountCallback callback) {

    }

    @Override
    public void login(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        LogUtil.e(TAG, ERROR);
        // login reports through onFail, while logout below uses onError. A null callback is
        // tolerated in both and simply skipped.
        if (callback != null) {
            callback.onFail(ERROR);
        }
    }

    @Override
    public void logout(Activity activity, EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");
        LogUtil.e(TAG, ERROR);
        if (callback != null) {
            callback.onError(ERROR);
        }
    }

    @Override
    public void loginAuth(Activity activity, EsdkLoginAuthEntity bean) {
        LogUtil.i(TAG, "loginAuth: Called!");
        LogUtil.e(TAG, ERROR);
    }
}
