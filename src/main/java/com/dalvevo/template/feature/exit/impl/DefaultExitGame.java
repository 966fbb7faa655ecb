/*
 * Fallback exit handler: it logs an unsupported warning and still reports the exit, so a caller
 * waiting on the callback can go on.
 */
package com.dalvevo.template.feature.exit.impl;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.IExitGame;
import com.dalvevo.util.LogUtil;

public class DefaultExitGame implements IExitGame {

    private final static String TAG = DefaultExitGame.class.getSimpleName();

    private final static String ERROR = "Target class implements 'IExitGame' was not support!";

    @Override
    public void exitGame(Activity context, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");

        LogUtil.w(TAG, "exitGame: " + ERROR);

        // A null callback is allowed and simply skips onExit.
        if (callback != null) {
            callback.onExit();
        }
    }

    /**
     * The global callback entity is ignored and nothing is stored.
     */
    @Override
    public void setGlobalCallback(Activity context, EsdkGlobalCallbackEntity entity) {
    }
}
