/*
 * Manages a draggable floating logo button added to an activity's window through its
 * WindowManager, and a pop-up function menu that opens when the button is tapped. initFloatingView
 * sizes the button from the screen height, picks its icons and adds it. The drag callbacks then
 * edit the shared mWindowParams within the visible frame and snap the button to the nearer side
 * edge on release. A ButtonHandler sends delayed messages that, after five seconds, either dismiss
 * the menu or tuck the button half past the edge with a dimmed icon; showFloatingButton reverses
 * the tuck. On cutout screens extra offsets move the button out of the notch, and
 * windowManagerFinish removes the views and clears the singleton.
 */
package com.dalvevo.gl.pf.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnora.eud3.R;
import com.dalvevo.common.pf.DisplayCutoutHelper;
import com.dalvevo.gl.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.floating.bean.RedDotState;
import com.dalvevo.gl.pf.floating.listener.PopItemClickListener;
import com.dalvevo.gl.pf.floating.listener.ViewMoveListener;
import com.dalvevo.gl.pf.floating.util.AreaUtil;
import com.dalvevo.gl.pf.floating.view.FloatingArea;
import com.dalvevo.gl.pf.floating.view.FunctionViewGroup;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FloatingWindowManager {
    /**
     * Delay in milliseconds used by both auto-hide messages, the menu dismiss and the button tuck.
     */
    private final static int HIDE_TIME = 5 * 1000;
    /**
     * Shared instance, created lazily by getInstance and set back to null by windowManagerFinish.
     */
    private static FloatingWindowManager wm = null;
    /**
     * Visible display frame of the decor view, refreshed by updateVisibleFrameRect; its left and
     * right bound dragging, snapping and tucking.
     */
    private final Rect mVisibleFrame = new Rect();
    WindowManager mWindowManager = null;
    /**
     * Layout of the button window; every move, snap, tuck and show writes x and y here and applies
     * them with updateViewLayout.
     */
    WindowManager.LayoutParams mWindowParams = null;
    public Activity activity;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Side length in pixels of the square button window, derived from screen height in
     * initFloatingView.
     */
    private int logoSize;
    /**
     * -1 means unset; the setters accept only values strictly between 0 and 1.
     */
    private float iconPScale = -1;
    private float iconLScale = -1;
    /**
     * Drawable id of the full-opacity icon; hideFloatingIconId is the icon shown while the button
     * is tucked.
     */
    private int floatingIconId;
    private int hideFloatingIconId;

    private FloatingArea floatingArea;
    //是否为刘海屏
    private boolean isDisplayCutout = false;
    private FunctionViewGroup popWindow;
    private ArrayList<FloatItemBean> beans;
    private String area;
    private PopItemClickListener listener;
    private ButtonHandler buttonHandler;
    /**
     * True while the button is tucked at the edge; hideFloatingButton and showFloatingButton each
     * act only when this flag says the state changes.
     */
    private boolean isFloatingHide = false;
    /**
     * Whether the button sits past the horizontal middle; recomputed after each placement and used
     * to pick the edge to tuck against or return to.
     */
    private boolean isRight;
    //判断横竖屏旋转
    private int mRotation;

    private FloatingWindowManager() {
    }

    /**
     * Returns the shared manager, building a new one on first use or after windowManagerFinish has
     * cleared it.
     */
    public static FloatingWindowManager getInstance() {
        if (wm == null) wm = new FloatingWindowManager();
        return wm;
    }

    /**
     * 获得状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        Resources localResources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, so the height stays 0
        // in that case.
        int resourceId = localResources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) statusHeight = localResources.getDimensionPixelSize(resourceId);
        return statusHeight;
    }

    public boolean isInitialized() {
        // True once initFloatingView has built the button and windowManagerFinish has not cleared
        // it.
        return activity != null && floatingArea != null;
    }

    /**
     * Top limit for vertical dragging and snapping.
     */
    private int statusBarHeight;

    /**
     * The activity is stored on every call, but once mWindowManager exists the method returns, so
     * later calls only swap that reference. area must be set through setArea beforehand whenever
     * the fallback icon switch runs, since a switch on a null String throws NullPointerException.
     */
    public void initFloatingView(Activity activity, int lastX, int lastY, PopItemClickListener listener) {
        this.activity = activity;
        // 存在就不进行初始化
        if (mWindowManager != null)
            return;
        this.listener = listener;
        // Must run before DisplayCutoutHelper.init and the lastX clamp, both of which read
        // mVisibleFrame.
        updateVisibleFrameRect();

        // Display width and height serve as the screen bounds for snapping and as the base for
        // logoSize.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        statusBarHeight = getStatusHeight(activity);
        mWindowManager = activity.getWindowManager();
        floatingArea = new FloatingArea(this.activity);
        floatingArea.setClickable(true);
        // The result gates moveOutCutoutRect and the rotation check in onDraw.
        isDisplayCutout = DisplayCutoutHelper.init(this.activity, mVisibleFrame);
        // Baseline rotation that onDraw compares against to detect a turn between the two
        // landscape orientations.
        mRotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        LogUtil.i("orientation", "mRotation: " + mRotation);
        //检查红点
        floatingArea.setRedDotState(checkLogoShouldRedDot());

        // Both orientations scale from screen height; for example a portrait height of 1920 with
        // no custom scale gives (int)(1920*0.06) = 115, and a landscape height of 1080 gives
        // (int)(1080*0.1) = 108.
        if (ScreenUtil.isPortrait(activity)) {
            //竖屏
            if (iconPScale != -1) {
                logoSize = (int) (screenHeight * iconPScale);
            } else {
                //屏幕高的百分比（适配刘海屏，横屏长宽不一样）
                logoSize = (int) (screenHeight * 0.06);
            }
        } else {
            //横屏
            if (iconLScale != -1) {
                //屏幕高的百分比
                logoSize = (int) (screenHeight * iconLScale);
            } else {
                //屏幕高的百分比
                logoSize = (int) (screenHeight * 0.1);
            }
        }
        // The listeners read logoSize, mWindowParams and the screen sizes when events fire, not at
        // registration.
        setListener();

        try {
            // The host package may supply its own icons under these names; getIdentifier returns 0
            // when a name is absent, which sends control to the built-in fallbacks.
            floatingIconId = this.activity.getResources().getIdentifier("floating_logo_icon", "drawable", this.activity.getPackageName());
            hideFloatingIconId = this.activity.getResources().getIdentifier("floating_logo_icon_hide", "drawable", this.activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both custom icons must exist; if either is missing, both ids are replaced by the pair
        // chosen from area.
        if (floatingIconId <= 0 || hideFloatingIconId <= 0) {
            if (AreaUtil.isEfunPlatForm(area)) {
                switch (area) {
                    case "evn":
                        floatingIconId = R.drawable.evn_gl_floating_logo_icon;
                        hideFloatingIconId = R.drawable.evn_gl_floating_logo_icon_hide;
                        break;
                    case "csvn":
                        floatingIconId = R.drawable.csvn_gl_floating_logo_icon;
                        hideFloatingIconId = R.drawable.csvn_gl_floating_logo_icon_hide;
                        break;
                    default:
                        floatingIconId = R.drawable.e_gl_floating_logo_icon;
                        hideFloatingIconId = R.drawable.e_gl_floating_logo_icon_hide;
                }
            } else {
                switch (area) {
                    case "vn":
                        floatingIconId = R.drawable.vn_gl_floating_logo_icon;
                        hideFloatingIconId = R.drawable.vn_gl_floating_logo_icon_hide;
                        break;
                    default:
                        floatingIconId = R.drawable.epd_gl_floating_logo_icon;
                        hideFloatingIconId = R.drawable.epd_gl_floating_logo_icon_hide;
                }
            }
        }
        // The full icon is shown first; the dimmed one appears only after the auto-hide tuck.
        Bitmap bt = BitmapFactory.decodeResource(this.activity.getResources(), floatingIconId);
        BitmapDrawable drawable = new BitmapDrawable(bt);
        floatingArea.getFloatingButton().setBackgroundDrawable(drawable);

        // Only x is clamped to the visible frame here; lastY is used as passed.
        if (lastX < mVisibleFrame.left) {
            //防止出去刘海
            lastX = mVisibleFrame.left;
        }
        mWindowParams = getCircleButtonParams(lastX, lastY);
        // For example, with a screen width of 1080, x = 900 marks the button as right-side and x =
        // 0 as left-side.
        isRight = mWindowParams.x > screenWidth / 2;
        // The handler is created once and reused across later timer calls.
        mWindowManager.addView(floatingArea, mWindowParams);
        if (buttonHandler == null)
            buttonHandler = new ButtonHandler(this);
        // Starts the five-second timer after which the button is tucked.
        sendHideFloatingMessage();
    }

    /**
     * Builds a logoSize square at the current window position, asks DisplayCutoutHelper for
     * offsets that move it clear of the cutout, and applies them. It does nothing on non-cutout
     * screens, before the button exists, or when logoSize is not positive. A null or short offset
     * array leaves the position unchanged, and exceptions are only printed.
     */
    private void moveOutCutoutRect() {
        if (!isDisplayCutout) return;
        if (floatingArea == null) return;
        if (logoSize <= 0) return;
        try {
            final Rect rect = new Rect();
            final int[] position = new int[]{mWindowParams.x, mWindowParams.y};
            rect.left = position[0];
            rect.right = rect.left + logoSize;
            rect.top = position[1];
            rect.bottom = rect.top + logoSize;
            final int[] offsets = DisplayCutoutHelper.outCutoutRect(activity, rect);
            if (offsets != null && offsets.length >= 2) {
                mWindowParams.x = rect.left + offsets[0];
                mWindowParams.y = rect.top + offsets[1];
                mWindowManager.updateViewLayout(floatingArea, mWindowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refilled on every call because rotation changes the frame.
     */
    private void updateVisibleFrameRect() {
        //获取屏幕可显示区域 每次都需要重新获取，因为会旋转变化
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mVisibleFrame);
        final Rect localRect = new Rect();
        activity.getWindow().getDecorView().getLocalVisibleRect(localRect);
        //可显示区域右侧超出视图时整体左移
        final int diffRight = mVisibleFrame.right - localRect.right;
        // The frame is shifted left by the overshoot only when its left edge can absorb the
        // overshoot without going negative. For example, a frame of 80..2280 with a local right of
        // 2200 gives diffRight 80 and becomes 0..2200.
        if (diffRight > 0 && mVisibleFrame.left >= diffRight) {
            mVisibleFrame.right = mVisibleFrame.right - diffRight;
            mVisibleFrame.left = mVisibleFrame.left - diffRight;
        }
    }

    private void setListener() {
        // A tap restores the full icon, hides the button, opens the menu and logs an event; the
        // toast only warns, and execution continues without a listener.
        floatingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("platform", "floatItemClick");
                if (listener == null)
                    Toast.makeText(activity, "please call setPopItemClickListener method first!", Toast.LENGTH_SHORT).show();
                showFloatingButton();
                windowManagerStop();
                // popWindowShow schedules the menu-dismiss message, which also clears any pending
                // tuck message.
                popWindowShow(activity, logoSize);
                PlatformEventUtil.uploadEvent(activity, "EPF_BTN_OPEN");
            }
        });

        floatingArea.setOnEfunMoveListener(new ViewMoveListener() {

            @Override
            public void move(FloatingArea view, int moveX, int moveY) {
                int moveTotalX = mWindowParams.x + moveX;
                int moveTotalY = mWindowParams.y + moveY;
                int half_w = logoSize / 2;
                if (moveTotalX < mVisibleFrame.left - half_w) {
                    mWindowParams.x = mVisibleFrame.left - half_w;
                } else if (moveTotalX > mVisibleFrame.right - half_w) {
                    mWindowParams.x = mVisibleFrame.right - half_w;
                } else {
                    mWindowParams.x = moveTotalX;
                }
                if (moveTotalY < (statusBarHeight - half_w)) {
                    mWindowParams.y = statusBarHeight - half_w;
                } else if (moveTotalY > screenHeight - half_w) {
                    mWindowParams.y = screenHeight - half_w;
                } else {
                    mWindowParams.y = moveTotalY;
                }
                mWindowManager.updateViewLayout(view, mWindowParams);
            }

            @Override
            public void start(FloatingArea view, int moveX, int moveY) {
                updateVisibleFrameRect();
                Bitmap bt2 = BitmapFactory.decodeResource(activity.getResources(), floatingIconId);
                BitmapDrawable drawable2 = new BitmapDrawable(bt2);
                drawable2.setAlpha(255);
                floatingArea.getFloatingButton().setBackgroundDrawable(drawable2);
                isFloatingHide = false;
                cancelFloatingMessage();
            }

            @Override
            public void end(FloatingArea view, int moveX, int moveY) {
                Log.i("platform", "floatIcon imageview end move:x=" + moveX + " ,y=" + moveY);

                // The static type selects the ViewGroup.LayoutParams constructor, which copies
                // only width and height, so an earlier alignment rule is dropped before the new
                // one is added.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        floatingArea.getRedDot().getLayoutParams());
                // The red dot is aligned to the side facing the screen centre, right when snapped
                // left and left when snapped right.
                if (moveX < (screenWidth / 2)) {
                    mWindowParams.x = mVisibleFrame.left;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    mWindowParams.x = mVisibleFrame.right - logoSize;
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                floatingArea.getRedDot().setLayoutParams(params);

                if (moveY < statusBarHeight) {
                    mWindowParams.y = statusBarHeight;
                } else if (moveY > screenHeight - logoSize) {
                    mWindowParams.y = screenHeight - logoSize;
                } else {
                    mWindowParams.y = moveY;
                }
                mWindowManager.updateViewLayout(view, mWindowParams);
                // The tuck timer restarts only after the new position is applied, and isRight
                // follows so the next tuck uses the new side.
                sendHideFloatingMessage();
                isRight = mWindowParams.x > screenWidth / 2;
            }
        });
        floatingArea.setDrawListener(new FloatingArea.DrawListener() {
            @Override
            public void onDraw() {
                // The check applies only on cutout screens and only when the display turns from
                // one landscape orientation to the other.
                if (!isDisplayCutout) return;
                //旧的旋转角度是横屏
                if (mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270) {
                    //新的旋转角度是横屏
                    final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                        if (rotation != mRotation) {
                            // Updated before the show and hide calls so later draws at the same
                            // rotation do nothing.
                            mRotation = rotation;
                            LogUtil.i("orientation", "发生屏幕旋转");
                            LogUtil.i("orientation", "mRotation: " + mRotation);
                            //先显示再隐藏，重新计算悬浮按钮位置
                            showFloatingButton();
                            hideFloatingButton();
                        }
                    }
                }
            }
        });
    }

    /**
     * Anchoring the gravity at start and top makes x and y offsets from the top-left.
     * FLAG_NOT_FOCUSABLE keeps input focus with the activity, FLAG_NOT_TOUCH_MODAL passes touches
     * outside the button to windows behind, and FLAG_LAYOUT_NO_LIMITS lets the window extend past
     * the screen, which negative x and the half-off tuck rely on.
     */
    private WindowManager.LayoutParams getCircleButtonParams(int lastX, int lastY) {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.x = lastX;
        mParams.y = lastY;
        mParams.width = logoSize;
        mParams.height = logoSize;


        // 设置LayoutParams(全局变量）相关参数
        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;

        // FLAG_NOT_TOUCH_MODAL 是不能阻挡后面的事件

        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        return mParams;
    }

    /**
     * Creates the menu lazily once beans are set, and builds its content when the menu reports it
     * must be created or recreated.
     */
    private void popWindowInit(Activity activity, int logoSize) {
        if (popWindow == null && beans != null) {
            popWindow = new FunctionViewGroup(activity, beans, area);
        }
        if (popWindow != null && (popWindow.isMustCreate() || popWindow.isCreatedAgain())) {
            popWindow.createPop(logoSize, listener, mWindowManager);
        }
    }

    /**
     * Same lazy creation as popWindowInit, then refreshes items, shows the menu and starts its
     * dismiss timer. Nothing happens while beans is null and no menu exists yet.
     */
    private void popWindowShow(Activity activity, int logoSize) {
        if (popWindow == null && beans != null) {
            popWindow = new FunctionViewGroup(activity, beans, area);
        }
        if (popWindow != null) {
            if (popWindow.isMustCreate() || popWindow.isCreatedAgain()) {
                popWindow.createPop(logoSize, listener, mWindowManager);
            }
            popWindow.reCreatePop(listener);
            popWindow.showPop(mWindowManager);
            sendHidePopupMessage();
        }
    }

    /**
     * 销毁悬浮按钮
     */
    public void windowManagerFinish() {
        // Removes the button and menu windows immediately and swallows any exception. The finally
        // block still clears the references and the singleton, so the next getInstance and
        // initFloatingView rebuild everything.
        try {
            if (mWindowManager != null) {
                if (floatingArea != null)
                    mWindowManager.removeViewImmediate(floatingArea);
                if (popWindow != null && popWindow.getPw() != null) {
                    //dismis meun
                    popWindow.popDismiss();
                    popWindow.getPw().removeAllViews();
                    mWindowManager.removeViewImmediate(popWindow.getPw());
                }
            }
        } catch (Exception ignored) {
        } finally {
            mWindowManager = null;
            floatingArea = null;
            if (wm != null) wm = null;
        }
    }

    /**
     * 隐藏悬浮按钮并禁止移动
     */
    public void windowManagerStop() {
        // Hides the button and disables dragging while the menu is open; windowManagerRestart
        // reverses both.
        if (floatingArea != null) {
            floatingArea.setVisibility(View.GONE);
            floatingArea.allowMove(false);
        }
        if (popWindow != null)
            popWindow.popDismiss();
    }

    /**
     * 重新显示悬浮按钮并允许移动
     */
    public void windowManagerRestart(Context context) {
        // Shows the button again, re-enables dragging, restarts the tuck timer and refreshes the
        // red dot; it does nothing before initialization or after finish.
        if (floatingArea != null) {
            floatingArea.setVisibility(View.VISIBLE);
            floatingArea.allowMove(true);
            FloatingWindowManager.getInstance().sendHideFloatingMessage();
            floatingArea.setRedDotState(checkLogoShouldRedDot());
        }
    }

    public void setPopItemClickListener(PopItemClickListener listener) {
        this.listener = listener;
    }

    public void setFloatItems(ArrayList<FloatItemBean> beans) {
        this.beans = beans;
    }

    public ArrayList<FloatItemBean> getFloatItems() {
        return beans;
    }

    /**
     * Read by the fallback icon choice in initFloatingView and passed to the menu when it is first
     * created.
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Fraction of screen height used for logoSize in portrait; values outside (0, 1) are ignored,
     * and the value affects only a manager that has not yet been initialized.
     */
    public void setIconPScale(float iconScale) {
        if (iconScale > 0 && iconScale < 1) {
            this.iconPScale = iconScale;
        }
    }

    public void setIconLScale(float iconScale) {
        if (iconScale > 0 && iconScale < 1) {
            this.iconLScale = iconScale;
        }
    }

    public void hidePopupWindow() {
        // Called by the handler when the menu-dismiss timer fires.
        if (popWindow != null) {
            popWindow.autoDismiss();
        }
    }

    // 隐藏悬浮按钮
    public void hideFloatingButton() {
        if (!isFloatingHide) {
            //透明
            Log.e("TAG", "hideFloatingButton===悬浮按钮隐藏");
            try {
                // The flag is set before the work, so a failure partway still counts the button as
                // tucked.
                isFloatingHide = true;
                Bitmap bt = BitmapFactory.decodeResource(activity.getResources(), hideFloatingIconId);
                BitmapDrawable drawable = new BitmapDrawable(bt);
                // The alpha runs from 0 to 255, so 100 dims the icon to roughly 40 percent
                // opacity.
                drawable.setAlpha(100);
                if (floatingArea != null)
                    floatingArea.getFloatingButton().setBackgroundDrawable(drawable);
                //隐藏悬浮按钮 小于0
                if (isRight) {
                    // Puts the button half past the edge; for example, with a frame right of 1080
                    // and logoSize 100, x becomes 1030.
                    mWindowParams.x = mVisibleFrame.right - logoSize / 2;
                } else {
                    mWindowParams.x = mVisibleFrame.left - logoSize / 2;
                }
                if (mWindowManager != null && floatingArea != null)
                    mWindowManager.updateViewLayout(floatingArea, mWindowParams);
                // Runs after the edge placement so the tucked position is pushed out of any
                // cutout.
                moveOutCutoutRect();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // 显示悬浮按钮
    public void showFloatingButton() {
        //恢复透明
        if (isFloatingHide) {
            Log.e("TAG", "showFloatingButton===悬浮按钮显示");
            try {
                isFloatingHide = false;
                Bitmap bt = BitmapFactory.decodeResource(activity.getResources(), floatingIconId);
                BitmapDrawable drawable = new BitmapDrawable(bt);
                drawable.setAlpha(255);
                floatingArea.getFloatingButton().setBackgroundDrawable(drawable);
                //显示悬浮按钮(显示图标是否为全)
                if (isRight)
                    mWindowParams.x = mVisibleFrame.right - logoSize;
                else
                    mWindowParams.x = mVisibleFrame.left;
                mWindowManager.updateViewLayout(floatingArea, mWindowParams);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    //发送隐藏菜单的消息
    public void sendHidePopupMessage() {
        // removeCallbacksAndMessages(null) drops every pending message, including a tuck, so only
        // one timer is pending at a time. Requires initFloatingView to have created buttonHandler.
        buttonHandler.removeCallbacksAndMessages(null);
        buttonHandler.sendEmptyMessageDelayed(ButtonHandler.HIDE_POPUP_WINDOW, HIDE_TIME);
    }

    //发送隐藏悬浮按钮的消息
    public void sendHideFloatingMessage() {
        // Nudges the button out of the cutout first, then replaces any pending message with a tuck
        // after HIDE_TIME.
        moveOutCutoutRect();
        buttonHandler.removeCallbacksAndMessages(null);
        buttonHandler.sendEmptyMessageDelayed(ButtonHandler.HIDE_FLOATING_BUTTON, HIDE_TIME);

        Log.e("TAG", "发送消息");
    }

    //移除隐藏悬浮按钮的消息
    private void cancelFloatingMessage() {
        // Clears both timers.
        buttonHandler.removeCallbacksAndMessages(null);
        Log.e("TAG", "移除消息");
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the creating thread, here the
     * thread that ran initFloatingView. It holds the manager only through a weak reference.
     */
    private static class ButtonHandler extends Handler {
        private final static int HIDE_POPUP_WINDOW = 1;
        private final static int HIDE_FLOATING_BUTTON = 2;
        private final WeakReference<FloatingWindowManager> mFloatingWindowManager;

        public ButtonHandler(FloatingWindowManager manager) {
            mFloatingWindowManager = new WeakReference<FloatingWindowManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference only logs; otherwise the message code picks the menu dismiss or
            // the button tuck.
            FloatingWindowManager manager = mFloatingWindowManager.get();
            if (manager != null) {
                if (msg.what == HIDE_POPUP_WINDOW) {
                    manager.hidePopupWindow();
                } else if (msg.what == HIDE_FLOATING_BUTTON) {
                    manager.hideFloatingButton();
                }
            } else {
                Log.e("platform", "manager is null ");
            }
        }
    }

    private int checkLogoShouldRedDot() {
        // Maps the configuration's red-point flag to the dot state shown on the button.
        return PlatformRedDotInfo.getInstance().hasRedPoint() ? RedDotState.NOLIVE : RedDotState.NONE;
    }

    /**
     * Re-reads the red-dot flag; it does nothing before initialization or after finish.
     */
    public void updateRedDot() {
        if (floatingArea != null) {
            floatingArea.setRedDotState(checkLogoShouldRedDot());
        }
    }
}
