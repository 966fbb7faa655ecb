/*
 * Opens a scanner by passing the activity to KrEntrance.openScan along with a LoginListener that
 * receives its outcome.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.qr.IScan;

public class KrScan implements IScan {
    @Override
    public void openScan(Activity activity, EsdkLoginCallback callback) {
        // The listener has separate handlers for success with a LoginResultBean, for cancellation,
        // and for failure with a message string.
        KrEntrance.openScan(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean resultBean) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(String string) {

            }
        });
    }
}
