package com.dalvevo.template.feature.exit.impl;

import android.app.Activity;

import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.IExitGame;
import com.dalvevo.util.LogUtil;

public class KrExitGame implements IExitGame {

    @Override
    public void exitGame(Activity context, EsdkExitGameCallback callback) {
        LogUtil.i("KrExitGame exitGame: Called!");
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(context);
        String userId = null;
        String sign = null;
        String timestamp = null;
        // Without stored login info, the KR exit call receives null user id, sign and timestamp
        // rather than being skipped.
        if(loginAuthEntity!=null) {
            userId = loginAuthEntity.getUserId();
            sign = loginAuthEntity.getSign();
            timestamp = loginAuthEntity.getTimestamp();
        }
        KrEntrance.exitGame(context, userId, sign, timestamp, new ExitGameListener() {
            @Override
            public void onCancel() {
                // A null callback is allowed; the choice is then dropped.
                if(callback!=null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onExit() {
                if(callback!=null) {
                    callback.onExit();
                }
            }
        });
    }

    /**
     * Accepts the global callback without storing or using it; exit results go only through the
     * callback given to exitGame.
     */
    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {

    }

}
