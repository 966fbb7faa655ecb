/*
 * Adapts account management to the Tw library. As with Kr, unbind and inherit-code requests fail
 * immediately through the callback. The user center opens the Tw account manager and forwards only
 * its logout and finish events.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.common.login.bean.ManageGameMessageBean;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.LogUtil;

public class TwAccountManage implements IAccountManage {
    private String TAG = "TwAccountManage";

    @Override
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        String errMsg = "getInheritCode: Tw Account is not support getInheritCode module!";
        LogUtil.w(TAG, errMsg);
        // This fails synchronously and needs a non-null callback.
        callback.onFailed(errMsg);
    }

    @Override
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        String errMsg = "unbindAccount: Tw Account is not support unbindAccount module!";
        LogUtil.w(TAG, errMsg);
        // This fails synchronously and needs a non-null callback.
        callback.unbindFailed(errMsg);
    }

    @Override
    public void userCenter(Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        ManageListener manageListener = new ManageListener() {
            @Override
            public void onLogout() {
                callback.onLogout();
            }

            // The body is empty, so messages from the Tw account manager never reach the caller's
            // onCallGame.
            @Override
            public void onCallGame(ManageGameMessageBean messageBean) {

            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };

        // Bind results are never forwarded from this manager; the caller sees only onLogout or
        // onFinish.
        TwEntrance.startAccountManager(activity, manageListener);
    }


}
