/*
 * Reacts to configuration-change broadcasts by handing the manager's current activity to its
 * screen-change handling, or by tearing down every floating view once that activity is gone.
 */
package com.xiaomi.billingclient.floating.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final FloatViewManager manager;

    public ConfigChangeReceiver(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d(manager.tag, "ChangeReceiver = ");
        Activity activity = manager.getActivity();
        // A cleared weak reference means the host activity is gone, so nothing is left to
        // reposition.
        if (activity == null) {
            manager.dismissAllFloatViews();
        } else {
            manager.onScreenChanged(activity);
        }
    }
}
