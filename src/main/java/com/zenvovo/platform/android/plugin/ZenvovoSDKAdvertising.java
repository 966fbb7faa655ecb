/*
 * Provides one shared advertising plugin object whose show and call requests pass unchanged to the
 * advertising wrapper's shared instance, while the SDK version, channel and plugin version queries
 * all return null.
 */
package com.zenvovo.platform.android.plugin;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.ZenvovoStatActivityStub;
import com.zenvovo.platform.android.plugin.Interface.InterfaceAdvertising;
import com.zenvovo.platform.android.plugin.wrapper.AdvertisingWrapper;

public class ZenvovoSDKAdvertising extends ZenvovoStatActivityStub implements InterfaceAdvertising {
    private static ZenvovoSDKAdvertising instance = null;

    public static ZenvovoSDKAdvertising getInstance() {
        if (instance == null) {
            synchronized (ZenvovoSDKAdvertising.class) {
                // Checked again under the class lock so that two threads which both saw null do
                // not each build an instance.
                if (instance == null) {
                    instance = new ZenvovoSDKAdvertising();
                }
            }
        }
        return instance;
    }
    @Override
    public String getSDKVersion() {
        return null;
    }

    @Override
    public String getAdvertisingChannel() {
        return null;
    }

    @Override
    public String getPluginVersion() {
        return null;
    }

    @Override
    public void showAdvertising(Activity context, String name, Object... args) {
        // The context, name and varargs array are forwarded as they are.
        AdvertisingWrapper.getInstance().showAdvertising(context,name,args);

    }

    @Override
    public Object callFunction(Activity context, String name, String parameter, Object... args) {
        // The wrapper's result for this name and parameter is returned as is, including null.
        return AdvertisingWrapper.getInstance().callFunction(context,name,parameter,args);
    }
}
