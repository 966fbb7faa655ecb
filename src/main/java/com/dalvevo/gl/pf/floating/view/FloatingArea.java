/*
 * A movable floating button: a full-size ImageView with a small badge pinned to its top right.
 * onTouchEvent reports the start of a drag, its moves and its end to a ViewMoveListener, using
 * screen positions and offsets from the touch-down point. A touch reaches the RelativeLayout's
 * default handling only when it is short and nearly still, so that it can act as a click. The
 * badge can be a red dot, an animated live badge or hidden, and an optional DrawListener is told
 * after each draw.
 */
package com.dalvevo.gl.pf.floating.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.floating.bean.RedDotState;
import com.dalvevo.gl.pf.floating.listener.ViewMoveListener;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;

/**
 * 浮动布局，该布局整个view都可以移动
 * 布局包含两部分，浮动按钮，红点
 */
public class FloatingArea extends RelativeLayout {
    /**
     * Screen position of this view at ACTION_DOWN, filled by getLocationOnScreen as x then y.
     */
    private final int[] startLocal = new int[2];
    /**
     * Screen position at ACTION_UP; compared with startLocal to tell a tap from a drag.
     */
    private final int[] endLocal = new int[2];
    private ImageView floatingButton;//应用浮动按钮
    private ImageView redDot;//应用浮动按钮上的红点
    /**
     * 开始触摸的X坐标（记录Action_Down）
     */
    private float basex;
    /**
     * 开始触摸的Y坐标（记录Action_Down）
     */
    private float basey;
    private long starTime; // 开始触摸的时间
    private long endTime; //结束触摸的时间
    private boolean allowMove = true; // 默认情况下，可以移动
    /**
     * Flips on each ACTION_MOVE, so only every second move reaches the listener. It is not reset
     * on ACTION_DOWN, so the count carries over from one gesture to the next.
     */
    private boolean allowScrolling = false;
    private ViewMoveListener listener;


    public FloatingArea(Context context) {
        this(context, null);
    }

    public FloatingArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void getEndLocal() {
        this.getLocationOnScreen(endLocal);
    }

    private void getStarLocal() {
        this.getLocationOnScreen(startLocal);
    }

    private void init(Context context) {
        // Clearing first fixes the child order: the button goes in first, and the badge is added
        // after it so it draws on top.
        removeAllViews();
        floatingButton = new ImageView(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        floatingButton.setLayoutParams(buttonLayoutParams);
        addView(floatingButton, buttonLayoutParams);
        redDot = new ImageView(context);
        // A 10 dp square, the same size that setRedDotState uses for the plain red dot.
        RelativeLayout.LayoutParams redDotLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(context, 10f), ScreenUtil.dp2px(context, 10f));
        redDotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        redDot.setBackgroundResource(R.drawable.epd_gl_red_dot);
        redDot.setLayoutParams(redDotLayoutParams);
        addView(redDot, redDotLayoutParams);
    }

    public void allowMove(boolean state) {
        allowMove = state;
    }

    public ImageView getFloatingButton() {
        return floatingButton;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    /**
     * These setters only replace the field; the view added in init stays in the layout and is not
     * swapped.
     */
    public void setFloatingButton(ImageView floatingButton) {
        this.floatingButton = floatingButton;
    }

    public void setRedDot(ImageView redDot) {
        this.redDot = redDot;
    }

    /**
     * 设置显示在右上角按钮的状态
     *
     * @param type 状态类型 1表示小红点 2表示live badge icon，其他值表示隐藏
     */
    public void setRedDotState(int type) {

        // Edits the badge's current params in place, so the ALIGN_PARENT_RIGHT rule set in init is
        // kept whatever the size.
        ViewGroup.LayoutParams ll = redDot.getLayoutParams();
        switch (type) {
            case RedDotState.NOLIVE:
                ll.width = ScreenUtil.dp2px(this.getContext(), 10f);
                ll.height = ScreenUtil.dp2px(this.getContext(), 10f);
                redDot.setLayoutParams(ll);
                redDot.setBackgroundResource(R.drawable.epd_gl_red_dot);

                redDot.setVisibility(VISIBLE);
                // Stops a live-badge zoom that may still be running from an earlier LIVE state.
                redDot.clearAnimation();
                break;
            case RedDotState.LIVE:
                ll.width = ScreenUtil.dp2px(this.getContext(), 31f);
                ll.height = ScreenUtil.dp2px(this.getContext(), 13f);
                redDot.setLayoutParams(ll);
                redDot.setBackgroundResource(R.drawable.epd_gl_badge_live);
                redDot.setVisibility(VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gl_live_badge_zoom);// 读取动画文件
                redDot.startAnimation(animation);
                break;

            default:
                redDot.setVisibility(GONE);
                redDot.clearAnimation();
                break;
        }
    }

    /**
     * Must be set before any touch while allowMove is true, because onTouchEvent calls the
     * listener without a null check.
     */
    public void setOnEfunMoveListener(ViewMoveListener onEfunMoveListener) {
        this.listener = onEfunMoveListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null) {
            drawListener.onDraw();
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent arg0) {
        switch (arg0.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Saves the view's screen position and the touch point relative to this view;
                // later moves are measured from that touch point.
                getStarLocal();
                basex = arg0.getX();
                basey = arg0.getY();
                starTime = arg0.getEventTime();
                endTime = 0;
                if (allowMove) {
                    // The listener gets the view's screen position, not the finger's position.
                    listener.start(this, startLocal[0], startLocal[1]);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!allowScrolling) {
                    allowScrolling = true;
                    break;
                } else {
                    float xMoving = arg0.getX();
                    float yMoving = arg0.getY();
                    if (allowMove) {
                        // The offset is truncated to int, so a touch down at x 20 and a move at x
                        // 55.7 gives dx 35. getX is relative to this view, so the offset is
                        // measured against the view's current position, not a fixed point on the
                        // screen.
                        listener.move(this, (int) (xMoving - basex), (int) (yMoving - basey));
                    }
                    allowScrolling = false;
                    break;
                }
            case MotionEvent.ACTION_UP: {
                // The listener is told about the end before the tap test, so a tap also ends a
                // drag.
                endTime = arg0.getEventTime();
                getEndLocal();
                if (allowMove) {
                    listener.end(this, endLocal[0], endLocal[1]);
                }
                // 短时间内位移很小视为点击，交给父类处理
                if (Math.abs(endTime - starTime) < 200
                        && Math.abs(endLocal[0] - startLocal[0]) < 10
                        && Math.abs(endLocal[1] - startLocal[1]) < 10) {
                    return super.onTouchEvent(arg0);
                }
                return true;
            }
            default:
                break;
        }
        // Moves and any other action, such as ACTION_CANCEL, go to the default handling; a cancel
        // does not call listener.end.
        return super.onTouchEvent(arg0);
    }


    /**
     * Optional; onDraw calls it only when it is set. A ViewGroup skips onDraw unless it has a
     * background or setWillNotDraw(false) has been called, so the callback depends on that.
     */
    private DrawListener drawListener;

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public interface DrawListener {

        public void onDraw();
    }
}
