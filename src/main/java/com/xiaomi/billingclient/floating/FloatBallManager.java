/*
 * Shows a draggable floating ball in an application window over an activity and tucks it against
 * the left or right screen edge. show places the window from fractional config positions, loads
 * the ball image and shows the optional label; a second later playIntroAnimation slides the ball
 * to the nearer edge, off screen, and back to a peek position where an edge bar replaces the ball.
 * hiddenX, shownX and peekX are the x targets, recomputed by updateEdgeState or slideToEdge before
 * each animation and applied frame by frame through onAnimatedPosition. One shared instance is
 * reached through InstanceHolder.
 */
package com.xiaomi.billingclient.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talnora.eud3.R;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;
import com.xiaomi.billingclient.util.GifImageLoadTarget;
import com.xiaomi.billingclient.util.GifImageTarget;
import com.xiaomi.billingclient.util.ImageOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// FloatBallView提供控件定义及基础功能
// FloatBallManager提供悬浮球动画等管理功能
public final class FloatBallManager {
    /**
     * Converts dp to pixels with the system display density, rounded to the nearest pixel. At
     * density 3, edgeMargin is (int)(15 + 0.5) = 15 px and ballSize is (int)(180 + 0.5) = 180 px.
     */
    public static final int edgeMargin = (int) (Resources.getSystem().getDisplayMetrics().density * 5 + 0.5f);
    public static final int ballSize = (int) (Resources.getSystem().getDisplayMetrics().density * 60 + 0.5f);
    /**
     * The vertical room reserved for the ball in the y limits, equal to ballSize.
     */
    public static final int ballSpace = ballSize;
    public static int mode;

    public Application appContext;
    public FloatBallView floatView;
    public AnimatorSet animatorSet;
    /**
     * The x targets for the current edge. With screenWidth 1080, ballSize 180, edgeMargin 15 and
     * no label, the left edge gives 15, -180 and -120, and the right edge gives 885, 1080 and
     * 1020.
     */
    public int hiddenX;
    public int shownX;
    public int peekX;
    public FloatConfig.BallConfig config;
    public WindowManager windowManager;
    /**
     * Top and bottom in pixels of the first cutout rect, cached by onAnimatedPosition. While
     * either one is zero, the cutout is queried again on the next frame (API 29+).
     */
    public int cutoutTop;
    public int cutoutBottom;
    /**
     * Label width in pixels. It is subtracted from the right-edge targets because the window is
     * the ball plus the label, and it is set to 0 once the label is hidden.
     */
    public int labelWidth;
    public boolean labelHidden;
    /**
     * show only ever sets this to true, while updateEdgeState sets either value from the current
     * x.
     */
    public boolean onLeftEdge;

    public final void show(final WeakReference<Activity> activityRef, final FloatConfig.BallConfig config, final Runnable onPlayFinish) {
        // Only one ball can show at a time. A repeated call does nothing, and its onPlayFinish is
        // never registered.
        if (floatView != null) {
            return;
        }
        Activity activity = activityRef.get();
        if (BillingUtils.isActivityInvalid(activity)) {
            return;
        }
        appContext = (Application) activity.getApplicationContext();
        this.config = config;
        windowManager = activity.getWindowManager();
        FloatConfig.BallConfig ballConfig = this.config;
        int screenWidth = DeviceUtils.screenWidth(appContext);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.START | Gravity.TOP;
        // posX is a fraction of the screen width. Up to 0.5 the ball sits at the left margin;
        // above that, its right side ends edgeMargin short of the fraction, so posX 1.0 on a 1080
        // px screen gives 1080 - 180 - 15 = 885.
        if (ballConfig.posX <= 0.5) {
            onLeftEdge = true;
            params.x = edgeMargin;
        } else {
            params.x = (int) (screenWidth * ballConfig.posX - ballSize - edgeMargin);
        }
        // posY is a fraction of the screen height. Zero or less puts the ball just under the
        // status bar, one or more puts it at the lowest allowed y, and values in between centre
        // the ball on the fraction, so 0.5 on 2400 px gives 1200 - 90 = 1110.
        if (ballConfig.posY <= 0) {
            Resources system = Resources.getSystem();
            int statusBarH = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
            params.y = statusBarH;
        } else if (ballConfig.posY >= 1) {
            params.y = DeviceUtils.screenHeight(appContext) - DeviceUtils.statusBarHeight() - ballSpace;
        } else {
            params.y = (int) (DeviceUtils.screenHeight(appContext) * ballConfig.posY) - ballSpace / 2;
        }
        // NO_LIMITS lets x go negative or past the screen width, which the off-screen and peek
        // targets depend on.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 忽略systemBars的布局影响
            params.setFitInsetsTypes(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 支持异形屏
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // 对触摸穿透
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // WRAP_CONTENT lets the window grow and shrink as the label appears or goes.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatView = new FloatBallView(appContext, this.config, onLeftEdge);
        windowManager.addView(floatView, params);

        FloatBallView view = floatView;
        String urlGif = this.config.iconAnimate;
        if (TextUtils.isEmpty(urlGif)) {
            // 没有配置动图时使用默认悬浮球
            Glide.with(view.getContext()).asGif().load(R.drawable.iap_float_ball_default)
                    .apply(ImageOptions.imageOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(new GifImageTarget(view.floatBall));
        } else {
            Glide.with(view.getContext()).asGif().load(urlGif).apply(ImageOptions.imageOptions)
                    .into(new GifImageLoadTarget(view.floatBall));
        }
        // The label is shown first so that playIntroAnimation, posted a second later, can read its
        // laid-out width for the right-edge targets.
        showLabel();
        floatView.postDelayed(this::playIntroAnimation, 1000);

        floatView.setOnClickListener(new FloatingBallClickListener(this, onPlayFinish));
        // 设置拖动时的监听
        floatView.setOnDetectDragListener(new FloatBallDragListener(this));

        // If building the JSON throws, the exposure event is dropped without notice. An empty
        // itemType is reported as "Floating".
        JSONObject reportData = new JSONObject();
        try {
            String itemType = this.config.itemType;
            reportData.put("event_name", "cashier_item_exposure");
            reportData.put("item_type", TextUtils.isEmpty(itemType) ? "Floating" : itemType);
            BillingModel.InstanceHolder.instance.reportData("cashier_item_exposure", reportData);
        } catch (JSONException e) {
        }
    }

    /**
     * Triggered by the timer that showLabel posts. It acts only while the label is visible, so
     * repeated calls do nothing; on the right edge the window has just lost the label's width, so
     * slideToEdge recomputes the targets with labelWidth 0.
     */
    public final void hideLabel() {
        FloatBallView view = floatView;
        if (view == null) {
            return;
        }
        if (view.getLabelView() != null && view.getLabelView().getVisibility() == View.VISIBLE) {
            floatView.setFloatLabelVisibility(View.GONE);
            labelHidden = true;
            labelWidth = 0;
            if (!onLeftEdge) {
                // view size changed
                slideToEdge();
            }
        }
    }

    public final void showLabel() {
        FloatBallView view = floatView;
        if (view == null) {
            return;
        }
        // The red dot is set before the hint check, so points == 1 shows it even when there is no
        // label.
        if (config.points == 1) {
            view.setRedPointVisibility(onLeftEdge, View.VISIBLE);
        }
        FloatConfig.HintConfig hint = config.hint;
        // With no hint there is no label, no hide timer and no label exposure report.
        if (hint == null) {
            return;
        }
        floatView.setFloatLabelVisibility(View.VISIBLE);
        floatView.setBallLabelTxt(hint.text);
        long dismissTime = hint.dismissTime;
        // The label stays for dismissTime plus one second, so 3000 hides it after 4000 ms.
        floatView.postDelayed(this::hideLabel, dismissTime + 1_000L);

        JSONObject reportData = new JSONObject();
        try {
            FloatConfig.HintConfig hintCfg = config.hint;
            reportData.put("event_name", "cashier_item_exposure");
            reportData.put("item_type", !TextUtils.isEmpty(hintCfg.itemType) ? hintCfg.itemType : "other");
            BillingModel.InstanceHolder.instance.reportData("cashier_item_exposure", reportData);
        } catch (JSONException e) {
        }
    }

    /**
     * Re-tucks the ball without the intro's slide from the current position. It animates only from
     * shownX to peekX and swaps the ball for the edge bar as the animation starts.
     */
    public final void slideToEdge() {
        if (floatView == null) {
            return;
        }
        cancelAnimation();
        int screenWidth = DeviceUtils.screenWidth(appContext);
        ImageView edgeBarView = floatView.getEdgeBarView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
        FrameLayout.LayoutParams edgeParams = (FrameLayout.LayoutParams) edgeBarView.getLayoutParams();
        animatorSet = new AnimatorSet();
        // The side is chosen by a fixed 300 px threshold on x rather than updateEdgeState's
        // midpoint. The right-edge targets use whatever labelWidth the last caller left, for
        // example 0 after hideLabel.
        if (layoutParams.x < 300) {
            hiddenX = edgeMargin;
            shownX = -ballSize;
            peekX = shownX * 2 / 3;
            // The bar rotates only when its gravity actually changes, so repeated calls on the
            // same side don't keep turning it.
            if (edgeParams.gravity == Gravity.START) {
                edgeParams.gravity = Gravity.END;
                edgeBarView.animate().rotationBy(180f).start();
            }
        } else {
            hiddenX = screenWidth - ballSize - edgeMargin - labelWidth;
            shownX = screenWidth;
            peekX = screenWidth - ballSize / 3 - labelWidth;
            if (edgeParams.gravity == Gravity.END) {
                edgeParams.gravity = Gravity.START;
                edgeBarView.animate().rotationBy(180f).start();
            }
        }
        // No duration is set, so the ValueAnimator default of 300 ms applies.
        ValueAnimator animator = ObjectAnimator.ofInt(shownX, peekX);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatView.setFloatBallVisibility(View.GONE);
                floatView.setEdgeBarVisibility(View.VISIBLE);
            }
        });
        animator.addUpdateListener(animation -> onAnimatedPosition(layoutParams, animation));
        animatorSet.playSequentially(animator);
        animatorSet.start();
    }

    /**
     * slideToEdge and restoreFromEdge call this before replacing animatorSet. A set that has
     * already finished is left alone.
     */
    public final void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Brings the ball back from the peek state. The ball is shown and the bar hidden, the side and
     * targets are recomputed from the current x, and x then jumps to shownX with no animation.
     */
    public final void restoreFromEdge() {
        if (floatView == null) {
            return;
        }
        cancelAnimation();
        floatView.setFloatBallVisibility(View.VISIBLE);
        floatView.setEdgeBarVisibility(View.GONE);
        int screenWidth = DeviceUtils.screenWidth(appContext);
        ImageView edgeBarView = floatView.getEdgeBarView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
        FrameLayout.LayoutParams edgeParams = (FrameLayout.LayoutParams) edgeBarView.getLayoutParams();
        animatorSet = new AnimatorSet();
        updateEdgeState(screenWidth, edgeBarView, layoutParams, edgeParams);
        layoutParams.x = shownX;
        // updateViewLayout throws for a view that the window manager does not hold, so the update
        // runs only while the ball is attached.
        if (floatView.isAttachedToWindow()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * The shared per-frame step for every animator here. It applies the animated x, moves y out of
     * the cutout band in landscape, clamps y to the lowest position, and pushes the new layout.
     */
    public final void onAnimatedPosition(WindowManager.LayoutParams layoutParams, ValueAnimator valueAnimator) {
        int x = (int) valueAnimator.getAnimatedValue();
        layoutParams.x = x;
        if (DeviceUtils.isLandscape(appContext)) {
            // The system property is read once and cached in DeviceUtils.miuiNotch, so later
            // frames skip the lookup.
            Boolean miuiNotch = DeviceUtils.miuiNotch;
            if (miuiNotch == null) {
                miuiNotch = DeviceUtils.miuiNotch = TextUtils.equals(DeviceUtils.getSystemProperty("ro.miui.notch"), "1");
            }
            if (miuiNotch) {
                int y = layoutParams.y;
                boolean noCutout = false;
                // 刘海区域只查询一次
                if (!(cutoutTop > 0 && cutoutBottom > 0) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DisplayCutout cutout = windowManager.getDefaultDisplay().getCutout();
                    if (cutout != null) {
                        List<Rect> rects = cutout.getBoundingRects();
                        if (rects != null && rects.size() > 0) {
                            cutoutTop = rects.get(0).top;
                            cutoutBottom = rects.get(0).bottom;
                        }
                    } else {
                        noCutout = true;
                    }
                }
                if (noCutout) {
                    y = layoutParams.y;
                } else if (y >= cutoutTop && y <= cutoutBottom) {
                    y = cutoutTop - 100;
                }
                layoutParams.y = y;
            }
        }
        // This is the same lowest y as posY >= 1 in show. For example, 2400 - 80 for the status
        // bar - 180 gives 2140.
        int maxY = DeviceUtils.screenHeight(appContext) - DeviceUtils.statusBarHeight() - ballSpace;
        if (layoutParams.y > maxY) {
            layoutParams.y = maxY;
        }
        if (floatView != null && floatView.isAttachedToWindow()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * The intro runs from the current x: 200 ms to hiddenX, a 1000 ms pause, 200 ms to shownX,
     * then 200 ms to peekX with the ball swapped for the edge bar, about 1.6 s in all. Unlike
     * slideToEdge, it does not cancel a running set first.
     */
    public final void playIntroAnimation() {
        FloatBallView view =this.floatView;
        if (view == null) {
            return;
        }
        view.setFloatBallVisibility(View.VISIBLE);
        floatView.setEdgeBarVisibility(View.GONE);
        int screenWidth = DeviceUtils.screenWidth(appContext);
        ImageView edgeBarView = floatView.getEdgeBarView();
        // An optional half icon is loaded into the edge bar with d12 rounded corners. When it is
        // empty, the bar's image is left as it is.
        final String iconHalf = config.iconHalf;
        if (!TextUtils.isEmpty(iconHalf)) {
            Glide.with(appContext).load(iconHalf).apply(
                    ImageOptions.imageOptions.transform(new RoundedCorners(
                            appContext.getResources().getDimensionPixelSize(R.dimen.d12))))
                    .into(edgeBarView);
        }
        // getWidth returns 0 until the label has been laid out. Once the label has been hidden,
        // the width is forced to 0.
        labelWidth = labelHidden ? 0 : floatView.getLabelView().getWidth();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
        FrameLayout.LayoutParams edgeParams = (FrameLayout.LayoutParams) edgeBarView.getLayoutParams();
        animatorSet = new AnimatorSet();
        // The side and targets must be set here, before the animators below capture hiddenX,
        // shownX and peekX.
        updateEdgeState(screenWidth, edgeBarView, layoutParams, edgeParams);
        ValueAnimator txtPosAnim = ObjectAnimator.ofInt(layoutParams.x, hiddenX);
        txtPosAnim.setDuration(200);
        txtPosAnim.addUpdateListener(animation -> onAnimatedPosition(layoutParams, animation));

        ValueAnimator barMoveIn = ObjectAnimator.ofInt(hiddenX, shownX).setDuration(200);
        barMoveIn.setStartDelay(1_000);
        barMoveIn.addUpdateListener(animation -> onAnimatedPosition(layoutParams, animation));

        ValueAnimator barPeek = ObjectAnimator.ofInt(shownX, peekX).setDuration(200);
        barPeek.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatView.setFloatBallVisibility(View.GONE);
                floatView.setEdgeBarVisibility(View.VISIBLE);
            }
        });
        barPeek.addUpdateListener(animation -> onAnimatedPosition(layoutParams, animation));
        animatorSet.playSequentially(txtPosAnim, barMoveIn, barPeek);
        animatorSet.start();
    }

    /**
     * Chooses the edge by comparing x with the midpoint of the ball's x range. Screen width 1080
     * and ballSize 180 give 450, so an x of 449 tucks left and 450 tucks right.
     */
    public final void updateEdgeState(int screenWidth, ImageView edgeBarView, WindowManager.LayoutParams layoutParams, FrameLayout.LayoutParams edgeParams) {
        float centerX = layoutParams.x * 1f;
        float halfPosX = (screenWidth - ballSize) / 2f;
        if (centerX < halfPosX) {
            hiddenX = edgeMargin;
            shownX = -ballSize;
            peekX = shownX * 2 / 3;
            if (edgeParams.gravity == Gravity.START) {
                edgeParams.gravity = Gravity.END;
                edgeBarView.animate().rotationBy(180f).start();
            }
            onLeftEdge = true;
        } else {
            // The right-edge targets subtract labelWidth, so it must be up to date before this
            // call.
            hiddenX = screenWidth - ballSize - edgeMargin - labelWidth;
            shownX = screenWidth;
            peekX = shownX - ballSize / 3 - labelWidth;
            if (edgeParams.gravity == Gravity.END) {
                edgeParams.gravity = Gravity.START;
                edgeBarView.animate().rotationBy(180f).start();
            }
            onLeftEdge = false;
        }
        FloatBallView view = floatView;
        if (view != null) {
            // 红点随贴边方向切换到另一侧
            if (view.redPointLeft.getVisibility() == View.VISIBLE || view.redPointRight.getVisibility() == View.VISIBLE) {
                if (onLeftEdge) {
                    view.redPointLeft.setVisibility(View.GONE);
                    view.redPointRight.setVisibility(View.VISIBLE);
                } else {
                    view.redPointLeft.setVisibility(View.VISIBLE);
                    view.redPointRight.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Ball clicks: the view hides the label, brings the ball back from the edge and runs callback.
     */
    public static final class FloatingBallClickListener implements FloatBallView.BallClickListener {
        public final FloatBallManager manager;
        public final Runnable callback;

        public FloatingBallClickListener(FloatBallManager manager, Runnable callback) {
            this.manager = manager;
            this.callback = callback;
        }
    }

    /**
     * Drags: the view moves the manager's ball window and replays the edge animation on release.
     */
    public static final class FloatBallDragListener implements FloatBallView.DragListener {
        public final FloatBallManager manager;

        public FloatBallDragListener(FloatBallManager manager) {
            this.manager = manager;
        }
    }

    public static final class InstanceHolder {
        /**
         * Lazy holder: the Java runtime creates the instance the first time InstanceHolder is
         * used, and every caller shares it.
         */
        public static final FloatBallManager instance = new FloatBallManager();
    }
}
