/*
 * Shows a draggable logo in a sub-window of the game activity and swaps it for the
 * FunctionViewGroup menu when tapped. A single instance from getInstance holds the WindowManager,
 * the logo view, its layout params and the menu. initFloatingView adds the logo once, a tap calls
 * windowManagerStop and then popWindowShow, and windowManagerRestart shows the logo again with a
 * refreshed red dot. setFloatItems must be called before the first tap, or no menu is built.
 * windowManagerFinish removes both views and clears the singleton, so the next getInstance starts
 * over.
 */
package com.dalvevo.ae.pf.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.floating.view.FunctionViewGroup;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.floating.listener.PopItemClickListener;
import com.dalvevo.gl.pf.floating.listener.ViewMoveListener;
import com.dalvevo.gl.pf.floating.view.FloatingArea;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;

import java.util.ArrayList;

/**
 * Floating button of the AE platform: a logo in a sub-window of the game activity that can be
 * dragged and snaps to the nearer side; a tap hides it and opens the AE FunctionViewGroup menu.
 * The red dot shows when PlatformRedDotInfo holds any unread count.
 */
public class FloatingWindowManager {
    /**
     * The shared instance; windowManagerFinish sets it to null so a fresh one is built later.
     */
    private static FloatingWindowManager wm;

    private Activity activity;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private FloatingArea floatingArea;
    private FunctionViewGroup popWindow;
    private ArrayList<FloatItemBean> beans;
    private String area;
    private PopItemClickListener listener;
    /**
     * Side length of the square logo in pixels, also used to keep the logo inside the screen and
     * to size the menu.
     */
    private int logoSize;

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        if (wm == null) wm = new FloatingWindowManager();
        return wm;
    }

    /**
     * lastX and lastY are the logo's starting top-left position, given in pixels.
     */
    public void initFloatingView(Activity activity, int lastX, int lastY, PopItemClickListener listener) {
        this.activity = activity;
        // A second call only updates the activity; the listener, window params and added view from
        // the first call stay as they were.
        if (mWindowManager != null) return;
        this.listener = listener;
        mWindowManager = activity.getWindowManager();
        final int screenWidth = ScreenUtil.getScreenWidth(activity);
        final int screenHeight = ScreenUtil.getScreenHeight(activity);
        // For example, a landscape screen 1080 pixels high gives a 108-pixel logo, and a portrait
        // screen 1920 high gives 115.
        logoSize = (int) (screenHeight * (ScreenUtil.isPortrait(activity) ? 0.06 : 0.1));

        floatingArea = new FloatingArea(activity);
        floatingArea.setClickable(true);
        floatingArea.getFloatingButton().setBackgroundResource(R.drawable.efun_ui_floating_logo_icon);
        // setRedDotState takes the 1 or 0 from checkLogoShouldRedDot.
        floatingArea.setRedDotState(checkLogoShouldRedDot());
        floatingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo is hidden and locked in place before the menu opens, so only one of the
                // two is visible at a time.
                windowManagerStop();
                popWindowShow();
                PlatformEventUtil.uploadEvent(FloatingWindowManager.this.activity, "EPF_BTN_OPEN");
            }
        });
        floatingArea.setOnEfunMoveListener(new ViewMoveListener() {
            @Override
            public void start(FloatingArea view, int moveX, int moveY) {
            }

            @Override
            public void move(FloatingArea view, int moveX, int moveY) {
                // While dragging, each move adds its offset to the window position and relayouts
                // the logo.
                mWindowParams.x += moveX;
                mWindowParams.y += moveY;
                mWindowManager.updateViewLayout(view, mWindowParams);
            }

            @Override
            public void end(FloatingArea view, int moveX, int moveY) {
                // On release the logo snaps to the nearer edge: with screenWidth 2340 and logoSize
                // 108, moveX 1500 is past 1170, so x becomes 2232.
                mWindowParams.x = moveX < screenWidth / 2 ? 0 : screenWidth - logoSize;
                // y is clamped to the range 0 to screenHeight - logoSize, so -20 becomes 0.
                mWindowParams.y = Math.max(0, Math.min(moveY, screenHeight - logoSize));
                mWindowManager.updateViewLayout(view, mWindowParams);
            }
        });

        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.x = lastX;
        mWindowParams.y = lastY;
        mWindowParams.width = logoSize;
        mWindowParams.height = logoSize;
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        // A sub-window type ties the logo to the activity's window.
        mWindowParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // Not focusable leaves key input with the game, not touch modal passes outside touches to
        // the windows behind, and no limits lets the logo be placed without the window bounds
        // clamping it.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowManager.addView(floatingArea, mWindowParams);
    }

    private void popWindowShow() {
        // The menu is built lazily on the first tap, and only once item beans exist.
        if (popWindow == null && beans != null) {
            popWindow = new FunctionViewGroup(activity, beans, area);
        }
        if (popWindow != null) {
            // createPop runs only when the menu reports that it must be built or rebuilt;
            // reCreatePop and showPop run on every show.
            if (popWindow.isMustCreate() || popWindow.isCreatedAgain()) {
                popWindow.createPop(logoSize, listener, mWindowManager);
            }
            popWindow.reCreatePop(listener);
            popWindow.showPop(mWindowManager);
        }
    }

    /**
     * 销毁悬浮按钮
     */
    public void windowManagerFinish() {
        // Removal errors are swallowed so the fields below are always reset.
        try {
            if (mWindowManager != null) {
                if (floatingArea != null) mWindowManager.removeViewImmediate(floatingArea);
                if (popWindow != null && popWindow.getPw() != null) {
                    popWindow.popDismiss();
                    popWindow.getPw().removeAllViews();
                    mWindowManager.removeViewImmediate(popWindow.getPw());
                }
            }
        } catch (Exception ignored) {
        }
        // Clearing mWindowManager lets a later initFloatingView add the logo again instead of
        // returning early.
        mWindowManager = null;
        floatingArea = null;
        wm = null;
    }

    /**
     * 隐藏悬浮按钮并禁止移动
     */
    public void windowManagerStop() {
        // Both calls are skipped when the logo was never created, so this is a no-op before
        // initFloatingView.
        if (floatingArea != null) {
            floatingArea.setVisibility(View.GONE);
            floatingArea.allowMove(false);
        }
        if (popWindow != null) popWindow.popDismiss();
    }

    /**
     * 重新显示悬浮按钮并允许移动
     */
    public void windowManagerRestart(Context context) {
        if (floatingArea != null) {
            floatingArea.setVisibility(View.VISIBLE);
            floatingArea.allowMove(true);
            // The red dot is recomputed on every restart, since the unread counts may have changed
            // while the menu was open.
            floatingArea.setRedDotState(checkLogoShouldRedDot());
        }
    }

    public void setFloatItems(ArrayList<FloatItemBean> beans) {
        this.beans = beans;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Any positive "root" count turns the dot on (1); zero or less turns it off (0).
     */
    private int checkLogoShouldRedDot() {
        return PlatformRedDotInfo.getInstance().getValue("root") > 0 ? 1 : 0;
    }
}
