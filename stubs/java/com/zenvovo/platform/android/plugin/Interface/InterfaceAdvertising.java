package com.zenvovo.platform.android.plugin.Interface;

import android.app.Activity;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * An advertising plugin.
 */
public interface InterfaceAdvertising {
    void showAdvertising(Activity context, String name, Object... args);

    Object callFunction(Activity context, String name, String parameter, Object... args);

    String getAdvertisingChannel();

    String getPluginVersion();

    String getSDKVersion();
}
