/*
 * The account operations that each region implements: init, login, loginAuth, logout and
 * changeAccount. Every method takes the current Activity. login, logout and changeAccount report
 * back through their callback objects, while loginAuth receives a login credential entity and has
 * no callback.
 */
package com.dalvevo.template.account;

import android.app.Activity;

import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;

/**
 * 账号功能，各区域一个实现
 */
public interface IAccount {

    void init(Activity activity);

    void login(Activity activity, EsdkLoginCallback callback);

    /**
     * Takes the credential the game passes back, in place of a callback.
     */
    void loginAuth(Activity activity, EsdkLoginAuthEntity bean);

    void logout(Activity activity, EsdkLogoutCallback callback);

    void changeAccount(Activity activity, EsdkChangeAccountCallback callback);
}
