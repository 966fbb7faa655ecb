/*
 * Adapts the GlEntrance login service to the IAccount contract, with each method logging its entry
 * and then delegating with the caller's activity. Login and changeAccount hand GlEntrance a
 * LoginListener and translate its LoginResultBean into the matching Esdk result type. A user
 * cancel and a failure both go to the caller's onFail. Logout completes only through GlEntrance's
 * afterLogout, and loginAuth rebuilds the caller's auth entity as a LoginAuthBean for GlEntrance.
 * No state is kept beyond the log tag.
 */
package com.dalvevo.template.account.impl;

import android.app.Activity;

import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.LogUtil;

public class GlAccount implements IAccount {

    private String TAG = GlAccount.class.getSimpleName();


    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        GlEntrance.init(activity);
    }

    @Override
    public void changeAccount(final Activity activity, final EsdkChangeAccountCallback callback) {
        LogUtil.i(TAG, "changeAccount: Called!");
        // The listener captures the final activity and callback. The callback is never
        // null-checked, so it must be non-null when GlEntrance invokes the listener.
        GlEntrance.changeAccount(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean data) {
                EsdkChangeAccountResult result = new EsdkChangeAccountResult();
                // A null bean still produces onSuccess, with a result left at its default values.
                // Otherwise code, message, sessionToken, status, event, loginType and thirdPlateId
                // are copied as-is.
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
                // Cancel is reported as a failure carrying the literal text onCancel, so callers
                // distinguish it from a real failure only by that string.
                callback.onFail("onCancel");
            }

            @Override
            public void onFail(String data) {
                callback.onFail(data);
            }
        });
    }

    @Override
    public void login(final Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        GlEntrance.login(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean data) {
                EsdkLoginResult result = new EsdkLoginResult();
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
        GlEntrance.logout(activity, new LogoutListener() {
            @Override
            public void afterLogout() {
                // The caller hears onFinish only if GlEntrance fires afterLogout. Nothing here
                // reports a failed logout.
                callback.onFinish();
            }
        });
    }

    @Override
    public void loginAuth(Activity activity, EsdkLoginAuthEntity bean) {
        LogUtil.i(TAG, "loginAuth: Called!");
        // bean must be non-null; its six fields are copied into a new LoginAuthBean, and the call
        // returns without notifying the caller.
        LoginAuthBean loginAuthBean = new LoginAuthBean();
        loginAuthBean.setAccessToken(bean.getAccessToken());
        loginAuthBean.setEvent(bean.getEvent());
        loginAuthBean.setExpired(bean.getExpired());
        loginAuthBean.setSign(bean.getSign());
        loginAuthBean.setTimestamp(bean.getTimestamp());
        loginAuthBean.setUserId(bean.getUserId());
        GlEntrance.loginAuth(activity, loginAuthBean);
    }
}
