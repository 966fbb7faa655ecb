/*
 * Shows and hides a full-screen web panel window over the activity, keeping one WebFloatPanel
 * between shows so its page need not reload. show rebuilds the panel when none exists or the
 * orientation changed, marks the panel as showing in FloatViewManager, then loads a new URL or
 * calls the page's onAppear hook and adds the window. dismiss removes the window, can destroy the
 * WebView, clears the manager's flag and reports the visible duration. The close button and the
 * panel's back key both dismiss while keeping the panel, then slide the floating ball to the edge.
 */
package com.xiaomi.billingclient.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebFloatController {
    public Application application;
    public WeakReference<Activity> activityRef;
    public Activity activity;
    public WindowManager windowManager;
    public WebFloatPanel panel;
    /**
     * Last URL loaded into the panel; show compares against it to choose between a reload and the
     * onAppear hook.
     */
    public String url;
    public long showTime;
    /**
     * Orientation when the panel was built, because its layout is inflated per orientation.
     */
    public boolean isLandscape;

    private void onCloseClick(View view) {
        dismiss(false);
        FloatBallManager.InstanceHolder.instance.slideToEdge();
    }

    public final void loadPanel(String url) {
        panel = new WebFloatPanel(application);
        panel.webView.loadUrl(url);
        panel.setOnCloseClickListener(this::onCloseClick);
        isLandscape = DeviceUtils.isLandscape(application);
    }

    public final void show(String url) {
        // Returns when the panel is already attached, so a repeat show adds no second window.
        if (application == null || (panel != null && panel.isAttachedToWindow())) {
            return;
        }
        // An empty url falls back to the stored one, so reopening after a rotation rebuilds the
        // panel with the previous page.
        if (panel == null || isLandscape != DeviceUtils.isLandscape(application)) {
            loadPanel(BillingUtils.hasEmpty(url) ? this.url : url);
        }
        FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
        // panelShowing is set before showNextPending is called; dismiss does the same with false.
        manager.panelShowing = true;
        manager.showNextPending();
        manager.landscape = DeviceUtils.isLandscape(activity);
        if (!TextUtils.isEmpty(url)) {
            // For the same URL the live page only gets window.onAppear(); a new URL is loaded and
            // remembered.
            if (TextUtils.equals(this.url, url)) {
                panel.webView.loadUrl("javascript:window.onAppear()");
            } else {
                panel.webView.loadUrl(url);
                this.url = url;
            }
        } else {
            panel.webView.loadUrl("javascript:window.onAppear()");
        }
        try {
            // A failed add is only printed, and showTime is still set.
            windowManager.addView(panel, createLayoutParams());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        showTime = System.currentTimeMillis();
    }

    /**
     * false keeps the panel and its WebView for the next show; true destroys the WebView, so the
     * next show builds a fresh panel.
     */
    public final void dismiss(boolean removePanel) {
        if (panel != null) {
            if (panel.isAttachedToWindow()) {
                windowManager.removeViewImmediate(panel);
            }
            if (removePanel) {
                panel.webView.destroy();
                panel = null;
            }
        }
        FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
        manager.panelShowing = false;
        manager.showNextPending();
        if (showTime > 0) {
            JSONObject data = new JSONObject();
            try {
                data.put("event_name", "cashier_page_end");
                data.put("duration", System.currentTimeMillis() - showTime);
                BillingModel.InstanceHolder.instance.reportData("cashier_page_end", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showTime = 0;
        }
    }

    @SuppressLint("RtlHardcoded")
    public final LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        // 允许窗口超出屏幕边界
        params.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // 本悬浮窗要能占据整个屏幕，因此不把导航栏所占空间排除掉
        Activity activity = activityRef.get();
        if (activity != null && !DeviceUtils.isNavigationBarVisible(activity)) {
            params.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.setFitInsetsTypes(0);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // 窗口不获取焦点
        params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        // 启用变暗效果
        params.flags |= LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.6f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        // In landscape the panel anchors to the start edge, in portrait to the bottom.
        if (DeviceUtils.isLandscape(application)) {
            params.gravity = Gravity.START;
        } else {
            params.gravity = Gravity.BOTTOM;
        }
        return params;
    }

    public static final class InstanceHolder {
        public static final WebFloatController instance = new WebFloatController();
    }
}
