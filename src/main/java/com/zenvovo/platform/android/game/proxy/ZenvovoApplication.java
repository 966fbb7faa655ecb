/*
 * Application subclass that installs MultiDex and passes the base context and then application
 * creation to EfunSDK.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.talnora.sdk.entrance.EfunSDK;

public class ZenvovoApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        //初始化SDK
        EfunSDK.getInstance().efunApplicationOnCreate(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String tag = "ZenvovoApplication";
        Log.e(tag,"-------attachBaseContext------");
        // Runs after super.attachBaseContext, because it needs the attached context, and before
        // the SDK's hook.
        MultiDex.install(this);

        EfunSDK.getInstance().attachBaseContext(base);
    }
}
