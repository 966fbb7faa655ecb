/*
 * Bridges the CnEntrance login service to the IAccount contract that the template layer calls.
 * Each method logs its entry and hands the caller's activity to the matching CnEntrance call; the
 * only state held is the log tag. Auth data flows in through loginAuth, which rebuilds the
 * caller's entity as a LoginAuthBean. Login outcomes flow back out through the listener given to
 * CnEntrance.login.
 */
package com.dalvevo.template.account.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.LogUtil;

/**
 * IAccount backed by CnEntrance. Login results are converted into the Esdk callback types, while
 * logout passes only the activity and reports onFinish once it returns.
 */
public class CnAccount implements IAccount {

    private String TAG = CnEntrance.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        CnEntrance.init(activity);
    }

    @Override
    public void changeAccount(Activity activity, EsdkChangeAccountCallback callback) {

    }

    @Override
    public void login(final Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        // The listener captures callback, so callback must be non-null by the time CnEntrance
        // reports back. Activity is final only to match the other accounts' signatures.
        CnEntrance.login(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean data) {
                EsdkLoginResult result = new EsdkLoginResult();
                // When the bean is null, onSuccess still fires, carrying an empty result.
                // Otherwise all seven fields are copied unchanged.
                if (data != null) {
                    result.setCode(data.getCode());
                    result.setMessage(data.getMessage());
                    result.setSessionToken(data.getSessionToken());
                    result.setStatus(data.getStatus());
                    result.setEvent(data.getEvent());
                    result.setLoginType(data.getLoginType());
                    result.setThirdPlateId(data.getThirdPlateId());
                }
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                // A cancel takes the failure path as onFail with the fixed text onCancel, so the
                // callback sees only two outcomes.
                callback.onFail("onCancel");
            }

            @Override
            public void onFail(String data) {
                callback.onFail(data);
            }
        });
    }

    @Override
    public void logout(Activity activity, final EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");
        // This call takes no listener, so the callback is told once it returns.
        CnEntrance.logout(activity);
        callback.onFinish();
    }

    @Override
    public void loginAuth(Activity activity, EsdkLoginAuthEntity bean) {
        LogUtil.i(TAG, "loginAuth: Called!");
        // bean must be non-null since six fields are read from it. The rebuilt LoginAuthBean goes
        // to CnEntrance.loginAuth, and the method reports nothing to the caller.
        LoginAuthBean loginAuthBean = new LoginAuthBean();
        loginAuthBean.setAccessToken(bean.getAccessToken());
        loginAuthBean.setEvent(bean.getEvent());
        loginAuthBean.setExpired(bean.getExpired());
        loginAuthBean.setSign(bean.getSign());
        loginAuthBean.setTimestamp(bean.getTimestamp());
        loginAuthBean.setUserId(bean.getUserId());
        CnEntrance.loginAuth(activity, loginAuthBean);
    }
}
