/*
 * CN exit flow: logs, then runs CnEntrance.exitGame and relays its cancel and exit events one to
 * one to the caller's callback.
 */
package com.dalvevo.template.feature.exit.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.IExitGame;
import com.dalvevo.util.LogUtil;

public class CnExitGame implements IExitGame {

    @Override
    public void exitGame(Activity context, EsdkExitGameCallback callback) {
        LogUtil.i("CnExitGame exitGame: Called!");
        CnEntrance.exitGame(context, new ExitGameListener() {
            @Override
            public void onCancel() {
                // A null callback is allowed; the event is then dropped instead of throwing.
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onExit() {
                if (callback != null) {
                    callback.onExit();
                }
            }
        });
    }

    /**
     * Empty body, so the global callback entity has no effect on CN exit.
     */
    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
    }
}
