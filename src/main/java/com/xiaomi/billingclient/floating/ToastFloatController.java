/*
 * Shows a small image toast at the top centre of an activity as an application window, and reports
 * exposure, click and end events for it. It follows the image popup's flow: showDelayed posts show
 * on the main-thread handler, and show replaces any current toast, loads toastImage, adds the view
 * and starts the optional expiry timer. The click handlers, the back key in ToastFloatView and the
 * timer all end in dismiss, which removes the window, notifies the listener and reports the
 * visible duration when a show time is recorded.
 */
package com.xiaomi.billingclient.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.util.BillingUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastFloatController {
    public Application application;
    public WindowManager windowManager;
    public ToastFloatView toastView;
    public FloatConfig.PopupItem cardInfo;
    /**
     * Main-looper handler, so delayed shows and expiry closes run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FloatListener listener;
    /**
     * Epoch milliseconds when the toast was added; 0 means none is visible, and dismiss then skips
     * the end event.
     */
    public long showTime;
    /**
     * One stored instance, so removeCallbacks in dismiss finds the runnable that show posted.
     */
    private final Runnable closeRunnable = this::dismiss;

    /**
     * Same jumpType rule as the image popup: 1 opens the web panel, 2 a web page, otherwise only
     * closes.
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
            data.put("cashier_page_category", "toast");
            data.put("cashier_card_id", cardInfo.popUpId);
            data.put("item_type", "toast");
            BillingModel.InstanceHolder.instance.reportData("cashier_item_click", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes without any jump and reports the close-button click; cardInfo survives dismiss, so
     * its id is still available.
     */
    private void onCloseClick(View view) {
        dismiss();
        JSONObject data = new JSONObject();
        try {
            data.put("event_name", "cashier_item_click");
            data.put("cashier_page_type", "float_popup");
            data.put("cashier_page_category", "toast");
            data.put("cashier_card_id", cardInfo.popUpId);
            data.put("item_type", "close_button");
            BillingModel.InstanceHolder.instance.reportData("cashier_item_click", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are passed to show in a different order than in the image controller. The
     * lambda is not kept, so a pending delayed show outlives dismiss.
     */
    public final void showDelayed(WeakReference<Activity> activityRef, FloatConfig.PopupItem cardInfo, FloatListener listener) {
        handler.postDelayed(() -> {
            show(activityRef, cardInfo, listener);
        }, cardInfo.delayMillis);
    }

    /**
     * Unlike the image popup, no orientation or empty-URL check is made; toastImage is always
     * passed to the image loader.
     */
    public final void show(WeakReference<Activity> activityRef, FloatConfig.PopupItem cardInfo, FloatListener listener) {
        // Dismissing first notifies the old listener and reports the old toast's end event before
        // the new values are stored.
        if (toastView != null) {
            dismiss();
        }
        // Only the listener is stored before the validity check; no activity reference is kept,
        // because the layout parameters need only the application.
        this.listener = listener;
        Activity activity = activityRef.get();
        if (BillingUtils.isActivityInvalid(activity)) {
            return;
        }
        application = (Application) activity.getApplicationContext();
        windowManager = activity.getWindowManager();
        this.cardInfo = cardInfo;
        toastView = new ToastFloatView(application);
        toastView.setImageUrl(this.cardInfo.toastImage);
        toastView.setOnImageClickListener(this::onImageClick);
        toastView.setOnCloseClickListener(this::onCloseClick);
        // The expiry timer is cancelled on dismiss, so it cannot fire after a manual dismiss or
        // close a later toast.
        if (this.cardInfo.expireTime > 0) {
            handler.postDelayed(closeRunnable, this.cardInfo.expireTime);
        }
        // Exposure is reported after the view is added, and showTime is set last, so dismiss
        // reports an end event only for a toast that reached this point.
        windowManager.addView(toastView, createLayoutParams());
        JSONObject data = new JSONObject();
        try {
            data.put("event_name", "cashier_page_exposure");
            data.put("cashier_page_type", "float_popup");
            data.put("cashier_page_category", "toast");
            data.put("cashier_card_id", this.cardInfo.popUpId);
            BillingModel.InstanceHolder.instance.reportData("cashier_page_exposure", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showTime = System.currentTimeMillis();
    }

    /**
     * Can run with no toast shown; removal and the end event are guarded, but the listener is
     * notified on each call.
     */
    public final void dismiss() {
        handler.removeCallbacks(closeRunnable);
        if (toastView != null) {
            if (toastView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(toastView);
            }
            toastView = null;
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
                data.put("cashier_page_category", "toast");
                data.put("cashier_card_id", cardInfo.popUpId);
                // Duration is now minus showTime; shown at 20000 and dismissed at 23000 gives 3000
                // ms.
                data.put("duration", System.currentTimeMillis() - showTime);
                BillingModel.InstanceHolder.instance.reportData("cashier_page_end", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared so a repeated dismiss does not report twice.
            showTime = 0;
        }
    }

    @SuppressLint("RtlHardcoded")
    private LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_APPLICATION;
        params.y = application.getResources().getDimensionPixelSize(R.dimen.d30);
        params.format = PixelFormat.TRANSPARENT;
        // 在整个屏幕范围内布局
        params.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // 窗口不获取焦点
        params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        params.windowAnimations = R.style.Iap_Float_Toast;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        return params;
    }

    /**
     * Holder idiom: one shared controller, also used by ToastFloatView's back-key handling.
     */
    public static final class InstanceHolder {
        public static final ToastFloatController instance = new ToastFloatController();
    }
}
