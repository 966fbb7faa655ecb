/*
 * Serves the scanner for global regions by handing the Activity to GlEntrance.openScan, which runs
 * the scan itself.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.qr.IScan;

public class GlScan implements IScan {


    @Override
    public void openScan(Activity activity, EsdkLoginCallback callback) {
        // The anonymous LoginListener is where the module reports cancel, failure or success for
        // the scan.
        GlEntrance.openScan(activity, new LoginListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(LoginResultBean bean) {

            }
        });
    }


}
