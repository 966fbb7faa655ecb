/*
 * Exit game contract: exitGame runs the exit flow with a callback; setGlobalCallback hands over
 * the shared global callback entity.
 */
package com.dalvevo.template.feature.exit;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;

public interface IExitGame {

    void exitGame(Activity activity, EsdkExitGameCallback callback);

    void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity);
}
