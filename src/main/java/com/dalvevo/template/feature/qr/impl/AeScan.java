/*
 * Ae scan login: opens the scanner via AeEntrance and turns its LoginListener events into
 * EsdkLoginCallback calls, so a scan ends like any other login.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.qr.IScan;

public class AeScan implements IScan {
    @Override
    public void openScan(Activity activity, final EsdkLoginCallback callback) {
        AeEntrance.openScan(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean data) {
                // Built even when data is null, so onSuccess still fires, with every field of the
                // result left null.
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
                // Cancellation has no callback of its own; it reaches the caller as onFail with
                // the literal message onCancel.
                callback.onFail("onCancel");
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }
}
