package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The channel's init and activity lifecycle handler.
 */
public interface IZenvovoActivityStub {
    Object callFunction(Activity act, String fname, Object... args);

    void onCreate(Activity act);

    void applicationInit(Activity act, IZenvovoInitCallBack initCall, IZenvovoSessionCallBack sessionCall, IZenvovoPayCallBack payCall);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onResume(Activity act);

    void onDestroy(Activity act);

    void onRestart(Activity act);

    void onPause(Activity act);

    void onStart(Activity act);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent);

    void onStop(Activity act);

    void onConfigurationChanged(Activity act, Configuration newConfig);
}
