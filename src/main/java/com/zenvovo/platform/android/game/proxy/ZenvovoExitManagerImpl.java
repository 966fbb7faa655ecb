/*
 * Shows EfunSDK's exit prompt on the UI thread and calls the game's exit callback only when the
 * player picks exit.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitManager;

public class ZenvovoExitManagerImpl implements IZenvovoExitManager {

    private String TAG = this.getClass().getSimpleName();
    private static ZenvovoExitManagerImpl instance = null;

    public static ZenvovoExitManagerImpl getInstance(){
        if(instance == null){
            synchronized (ZenvovoExitManagerImpl.class ){
                if (instance == null) {
                    instance = new ZenvovoExitManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public int GetExitUI(Activity act) {
        // Returns 1 for every activity.
        return 1;
    }

    @Override
    public void exit(final Activity act,final IZenvovoExitCallBack exitCall) {

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().efunExit(act, new EfunGameExitListener() {

                    @Override
                    public void onSelect(EfunGameExitListener.EfunGameExitType type) {
                        // Only EXIT reaches onGameExit. Every other choice falls to default and
                        // nothing is reported, so the game keeps running without being told.
                        switch (type) {
                            case EXIT:
                                // Runs on whatever thread the SDK uses to deliver the listener
                                // call.
                                exitCall.onGameExit();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }
}
