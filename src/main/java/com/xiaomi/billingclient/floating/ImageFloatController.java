/*
 * Shows a full-screen dimmed image popup over an activity as an application window, and reports
 * exposure, click and end events for it. Callers use the shared instance: showDelayed posts show
 * on the main-thread handler, and show replaces any current popup, adds the view and starts the
 * optional expiry timer. Both click handlers and the timer end in dismiss, which removes the
 * window, notifies the listener and, when a show time is recorded, reports how long the popup was
 * visible. After dismissing, the image click opens the web panel or a web page depending on the
 * item's jump type.
 */
package com.xiaomi.billingclient.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageFloatController {
    public Application application;
    public WindowManager windowManager;
    public FloatImageView floatView;
    public FloatConfig.PopupItem cardInfo;
    /**
     * Main-looper handler, so delayed shows and expiry closes run on the UI thread, where window
     * views are added and removed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WeakReference<Activity> activityRef;
    public FloatListener listener;
    /**
     * Epoch milliseconds when the popup was added; 0 means nothing is visible, and dismiss then
     * skips the end event.
     */
    public long showTime;
    /**
     * Kept as one instance so removeCallbacks in dismiss matches the runnable posted in show; a
     * fresh method reference each time would not match.
     */
    private final Runnable closeRunnable = this::dismiss;

    /**
     * Dismiss runs first so the popup is gone before the follow-up panel or page opens; jumpType 1
     * opens the in-app web panel, 2 opens a web page, any other value only closes.
     */
    private void onImageClick(View view) {
        dismiss();
        if (cardInfo.jumpType == 1) {
            WebFloatController.InstanceHolder.instance.show(cardInfo.jumpUrl);
        } else if (cardInfo.jumpType == 2) {
            FloatViewManager.Holder.INSTANCE.openWebPage(cardInfo.jumpUrl);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("event_name", "cashier_item_click");
            data.put("cashier_page_type", "float_popup");
            data.put("cashier_page_category", "image");
            data.put("cashier_card_id", cardInfo.popUpId);
            data.put("item_type", "image");
            BillingModel.InstanceHolder.instance.reportData("cashier_item_click", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes without any jump and reports the close-button click; cardInfo is still readable here
     * because dismiss never clears it.
     */
    private void onCloseClick(View view) {
        dismiss();
        JSONObject data = new JSONObject();
        try {
            data.put("event_name", "cashier_item_click");
            data.put("cashier_page_type", "float_popup");
            data.put("cashier_page_category", "image");
            data.put("cashier_card_id", cardInfo.popUpId);
            data.put("item_type", "close_button");
            BillingModel.InstanceHolder.instance.reportData("cashier_item_click", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits cardInfo.delayMillis before calling show, so 2000 shows the popup two seconds later.
     * The posted lambda is not kept, so dismiss does not cancel a pending delayed show.
     */
    public final void showDelayed(WeakReference<Activity> activityRef, FloatConfig.PopupItem cardInfo, FloatListener listener) {
        handler.postDelayed(() -> {
            show(listener, activityRef, cardInfo);
        }, cardInfo.delayMillis);
    }

    public final void show(FloatListener listener, WeakReference<Activity> activityRef, FloatConfig.PopupItem cardInfo) {
        // Dismissing first notifies the previous listener and reports its end event before the new
        // listener and card replace them.
        if (floatView != null) {
            dismiss();
        }
        this.activityRef = activityRef;
        this.listener = listener;
        Activity activity = activityRef.get();
        // If BillingUtils.isActivityInvalid rejects the activity, show returns with only the
        // activity reference and listener updated.
        if (BillingUtils.isActivityInvalid(activity)) {
            return;
        }
        application = (Application) activity.getApplicationContext();
        if (application == null) {
            return;
        }
        windowManager = activity.getWindowManager();
        this.cardInfo = cardInfo;
        floatView = new FloatImageView(application);
        // Landscape shows landscapeImage and portrait shows portraitImage; if the URL for the
        // current orientation is empty nothing is added and no exposure is reported.
        if (DeviceUtils.isLandscape(application)) {
            if (TextUtils.isEmpty(this.cardInfo.landscapeImage)) {
                return;
            }
            floatView.setImageUrl(this.cardInfo.landscapeImage);
        } else {
            if (TextUtils.isEmpty(this.cardInfo.portraitImage)) {
                return;
            }
            floatView.setImageUrl(this.cardInfo.portraitImage);
        }
        floatView.setOnImageClickListener(this::onImageClick);
        floatView.setOnCloseClickListener(this::onCloseClick);
        // The expiry timer is posted before addView; dismiss removes it, so it cannot fire after a
        // manual dismiss or close a later popup.
        if (this.cardInfo.expireTime > 0) {
            handler.postDelayed(closeRunnable, this.cardInfo.expireTime);
        }
        // Exposure is reported only after the view is added and showTime is set last, so any early
        // return above leaves showTime at 0 and dismiss sends no end event.
        windowManager.addView(floatView, createLayoutParams());
        JSONObject data = new JSONObject();
        try {
            data.put("event_name", "cashier_page_exposure");
            data.put("cashier_page_type", "float_popup");
            data.put("cashier_page_category", "image");
            data.put("cashier_card_id", this.cardInfo.popUpId);
            BillingModel.InstanceHolder.instance.reportData("cashier_page_exposure", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showTime = System.currentTimeMillis();
    }

    /**
     * Can be called when nothing is shown: view removal and the end event are guarded, but
     * listener.onDismiss runs on each call whenever a listener is set.
     */
    public final void dismiss() {
        handler.removeCallbacks(closeRunnable);
        if (floatView != null) {
            // Only an attached view is removed; removeViewImmediate removes it synchronously
            // before the reference is dropped.
            if (floatView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(floatView);
            }
            floatView = null;
        }
        windowManager = null;
        if (listener != null) {
            listener.onDismiss();
        }
        if (showTime > 0) {
            JSONObject data = new JSONObject();
            try {
                data.put("event_name", "cashier_page_end");
                data.put("cashier_page_type", "float_popup");
                data.put("cashier_page_category", "image");
                data.put("cashier_card_id", cardInfo.popUpId);
                // Duration is now minus showTime; shown at 10000 and dismissed at 13500 gives 3500
                // ms.
                data.put("duration", System.currentTimeMillis() - showTime);
                BillingModel.InstanceHolder.instance.reportData("cashier_page_end", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Resetting to 0 makes a second dismiss skip this report.
            showTime = 0;
        }
    }

    @SuppressLint("RtlHardcoded")
    private LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.Iap_Float_Center;
        // 本悬浮窗要能占据整个屏幕，因此不把导航栏所占空间排除掉
        Activity activity = activityRef.get();
        // When the navigation bar is hidden the window lays out over the whole screen, and from
        // API 30 it also ignores system insets.
        if (activity != null && !DeviceUtils.isNavigationBarVisible(activity)) {
            params.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.setFitInsetsTypes(0);
            }
        }
        // From API 28 the content may extend into display cutouts on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // 窗口不获取焦点
        params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        // 启用变暗效果
        params.flags |= LayoutParams.FLAG_DIM_BEHIND;
        // Dims the activity behind the popup to 60 percent.
        params.dimAmount = 0.6f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Holder idiom: the single shared controller is created when this class is first used, and
     * other classes reach the popup through it.
     */
    public static final class InstanceHolder {
        public static final ImageFloatController instance = new ImageFloatController();
    }
}
