package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.billingclient.floating.model.FloatViewManager;

/**
 * Tracks one Activity to keep float views in step with it and to reset BillingModel's float state
 * when that Activity is destroyed.
 */
public final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public final BillingModel billingModel;
    public final Activity activity;

    public ActivityLifecycleWatcher(BillingModel billingModel, Activity activity2) {
        this.billingModel = billingModel;
        this.activity = activity2;
    }

    @Override
    public final void onActivityResumed(Activity activity2) {
        Log.d(this.billingModel.tag, "onActivityResumed");
        // Callbacks arrive for every Activity in the app, so only the tracked one is acted on.
        if (this.activity == activity2) {
            FloatViewManager.Holder.INSTANCE.onScreenChanged(this.activity);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity2) {
        Log.d(this.billingModel.tag, "onActivityDestroyed");
        if (activity2 == this.activity) {
            // Dismissal must happen before activityRef is cleared, because dismissFloatView
            // returns early when activityRef is null.
            this.billingModel.dismissFloatView();
            this.billingModel.activityRef = null;
            this.billingModel.floatViewShown = false;
            // After unregistering, a later Activity can be tracked again, since floatViewShown is
            // now false.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity2, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity2) {
    }

    @Override
    public final void onActivityPaused(Activity activity2) {
    }

    @Override
    public final void onActivityStopped(Activity activity2) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity2, Bundle bundle) {
    }
}
