/*
 * Shows one coupon web page as a full-screen dimmed popup over an activity, and takes it down
 * again. showDelayed posts showWindow on the main-thread handler; showWindow replaces any popup
 * that is already up and adds a CouponView through the activity's WindowManager. dismiss tears the
 * popup down, reached from the expiry timer, the back key and the page's close request, all
 * through the InstanceHolder instance.
 */
package com.xiaomi.billingclient.floating;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;

import java.lang.ref.WeakReference;

public final class CouponWindowManager {
    public FloatListener callback;
    public WeakReference<Activity> activityRef;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WindowManager windowManager;
    public Application appContext;
    public FloatConfig.PopupItem couponInfo;
    public CouponView couponView;
    /**
     * The pending expiry timer is kept so that dismiss can cancel it, which stops an old timer
     * from closing a later popup.
     */
    private Runnable closeRunnable;

    private void showWindow(final WeakReference<Activity> activityRef, final FloatConfig.PopupItem couponInfo, final FloatListener callback) {
        // The old popup is dismissed before the new callback is stored below, so the previous
        // callback's onDismiss fires.
        if (couponView != null) {
            dismiss();
        }
        this.callback = callback;
        this.activityRef = activityRef;
        Activity activity = activityRef.get();
        // When the activity is invalid, the callback and reference are already stored, but nothing
        // is shown and onDismiss is not called.
        if (BillingUtils.isActivityInvalid(activity)) {
            return;
        }
        appContext = (Application) activity.getApplicationContext();
        windowManager = activity.getWindowManager();
        this.couponInfo = couponInfo;
        couponView = new CouponView(appContext);
        couponView.webView.loadUrl(this.couponInfo.popupUrl);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.windowAnimations = R.style.Iap_Float_Center;
        Activity _activity = this.activityRef.get();
        if (_activity != null && !DeviceUtils.isNotchDevice(_activity)) {
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 忽略systemBars的布局影响
                params.setFitInsetsTypes(0);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 支持异形屏
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        windowManager.addView(couponView, params);

        // expireTime is a postDelayed delay in milliseconds. For example, 5000 closes the popup
        // five seconds after it appears, and zero or less leaves it up until it is dismissed
        // another way.
        long timeToLiveMillis = this.couponInfo.expireTime;
        if (timeToLiveMillis > 0) {
            closeRunnable = new CloseRunnable(this);
            handler.postDelayed(closeRunnable, timeToLiveMillis);
        }
    }

    public final void showDelayed(final WeakReference<Activity> activityRef, final FloatConfig.PopupItem couponInfo, final FloatListener callback) {
        // The activity is checked only after the delay, inside showWindow. Two calls made before
        // the first one fires lead to two shows, and the second replaces the first.
        handler.postDelayed(() -> showWindow(activityRef, couponInfo, callback), couponInfo.delayMillis);
    }

    /**
     * The callback is never cleared, so every call invokes the last callback's onDismiss, even
     * when nothing is showing.
     */
    public final void dismiss() {
        if (closeRunnable != null) {
            handler.removeCallbacks(closeRunnable);
            closeRunnable = null;
        }
        if (couponView != null) {
            // removeViewImmediate throws for a view that this window manager does not hold. The
            // reference is cleared either way.
            if (couponView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(couponView);
            }
            couponView = null;
        }
        windowManager = null;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public static final class InstanceHolder {
        public static final CouponWindowManager instance = new CouponWindowManager();
    }
}
