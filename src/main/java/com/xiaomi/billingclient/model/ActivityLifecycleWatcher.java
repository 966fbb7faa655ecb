/*
 * Tracks one activity for the floating view. When that activity resumes, the float view manager is
 * told the screen changed. When it is destroyed, the float views are dismissed, the BillingModel's
 * activity reference and shown flag are cleared, and the watcher unregisters itself.
 * BillingModel.enableFloatView creates and registers it.
 */
package com.xiaomi.billingclient.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.billingclient.floating.model.FloatViewManager;

public final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public final BillingModel billingModel;
    public final Activity activity;

    public ActivityLifecycleWatcher(BillingModel billingModel, Activity activity) {
        this.billingModel = billingModel;
        this.activity = activity;
    }

    @Override
    public final void onActivityResumed(Activity resumedActivity) {
        Log.d(this.billingModel.tag, "onActivityResumed");
        // The watcher is registered on the application, so it hears every activity; this identity
        // check limits the work to the tracked one.
        if (this.activity == resumedActivity) {
            FloatViewManager.Holder.INSTANCE.onScreenChanged(this.activity);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity destroyedActivity) {
        Log.d(this.billingModel.tag, "onActivityDestroyed");
        if (destroyedActivity == this.activity) {
            // dismissFloatView must run before activityRef is cleared, because it returns early
            // once activityRef is null.
            this.billingModel.dismissFloatView();
            this.billingModel.activityRef = null;
            // Clearing the flag lets a later enableFloatView register a fresh watcher for a new
            // activity.
            this.billingModel.floatViewShown = false;
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
