/*
 * Extends ViewPager to loop endlessly over an adapter padded like CarouselAdapter, with one
 * duplicate page at each end, and to advance on a timer. A page-change listener watches for the
 * pager settling on page 0 or the last page and jumps, without animation, to the real page showing
 * the same image; setAdapter starts on page 1 for the same reason. One Runnable on a main-looper
 * Handler moves forward one page per interval and always reposts itself. It skips the move while a
 * finger is down or auto scroll is off. Page selection and touch release restart the countdown,
 * and detaching from the window cancels it.
 */
package com.dalvevo.gl.pay.union.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvevo.util.LogUtil;

import java.util.concurrent.TimeUnit;

public class CarouselView extends ViewPager {

    /**
     * Bound to the main looper, so every tick and its page change run on the UI thread.
     */
    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    // --- 成员变量和初始化 ---
    private long autoScrollInterval = TimeUnit.SECONDS.toMillis(3);
    /**
     * Starts true, so startAutoScroll returns without scheduling until stopAutoScroll has cleared
     * the flag. Until then the first tick is posted by resetAutoScrollTimer, for example from
     * onPageSelected.
     */
    private boolean isAutoScrollEnabled = true;
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL. While it is set, ticks skip the page move
     * but keep rescheduling.
     */
    private boolean isUserTouching = false;
    // --- 核心逻辑：无限滑动实现 ---
    private final OnPageChangeListener cycleListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero offset means the pager sits exactly on a page, so the boundary jump happens
            // as soon as a scroll lands rather than only at idle.
            if (positionOffset == 0) {
                checkAndSetBoundaryPosition();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // 页面切换后重新计时，避免刚切换就立即自动滚动
            resetAutoScrollTimer();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                // 当滚动完全停止时（SCROLL_STATE_IDLE状态），再次检查确保位置正确
                checkAndSetBoundaryPosition();
            }
        }

        /**
         * 检查当前位置是否是辅助项，如果是则立即跳转到真实项的相同位置，且不显示动画。
         */
        private void checkAndSetBoundaryPosition() {
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            int adapterCount = adapter.getCount();
            if (adapterCount <= 1) {
                return; // 如果只有一张图或没图，是不需要无限循环的
            }

            // With three real images the padded count is 5: page 0 jumps to 3 and page 4 jumps to
            // 1, each showing the same image as before the jump.
            if (currentItem == 0) {
                // 如果滑到了前辅助项，跳转到后真实项
                setCurrentItem(adapterCount - 2, false);
            } else if (currentItem == adapterCount - 1) {
                // 如果滑到了后辅助项，跳转到前真实项
                setCurrentItem(1, false);
            }
        }
    };
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoScrollEnabled && !isUserTouching && getAdapter() != null && getAdapter().getCount() > 1) {
                // A tick moves only one page forward. When it lands on the trailing duplicate,
                // cycleListener turns that into page 1.
                int nextItem = getCurrentItem() + 1;
                setCurrentItem(nextItem, true); // true 代表有滚动动画
            }
            // 继续下一次轮播
            scheduleNextScroll();
        }
    };

    public CarouselView(Context context) {
        super(context);
        init();
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** 初始化方法，设置各种监听器。 */
    private void init() {
        // 设置无限滑动监听
        addOnPageChangeListener(cycleListener);
        // 缓存相邻页面，使滚动过程更流畅，这里前后各缓存3页
        setOffscreenPageLimit(3);
    }

    /** 根据当前配置重置和调度自动滚动任务。 */
    private void resetAutoScrollTimer() {
        if (isAutoScrollEnabled) {
            scheduleNextScroll();
        }
    }

    /** 调度下一次自动滚动。 */
    private void scheduleNextScroll() {
        // Removing the callback first keeps at most one tick pending, so repeated resets push the
        // deadline back instead of stacking scrolls.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 控件显示时，启动自动滚动
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 控件隐藏时，停止自动滚动
        stopAutoScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isUserTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isUserTouching = false;
                // 用户松手后，重新调度自动滚动
                resetAutoScrollTimer();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置适配器；有多于一项时定位到第一个真实项。
     *
     * @param adapter 适配器实例。
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // 适配器设置后，将当前项设置到第一个真实项，这样初始显示就是正确的内容
        if (adapter != null && adapter.getCount() > 1) {
            // Posted so the jump runs after the pager has taken in the new adapter. Page 1 is the
            // first real image, since page 0 is the front duplicate.
            post(new Runnable() {
                @Override
                public void run() {
                    setCurrentItem(1, false);
                }
            });
        }
    }

    /**
     * 设置自动滚动的间隔时间。
     *
     * @param intervalMills 间隔时间（毫秒）。
     */
    public void setAutoScrollInterval(long intervalMills) {
        // Values of zero or below are logged but still stored and used for scheduling.
        if (intervalMills <= 0) {
            LogUtil.w("Interval must be greater than 0");
        }
        this.autoScrollInterval = intervalMills;
        // 需要重新调度以应用新的间隔
        resetAutoScrollTimer();
    }

    /** 手动开始自动滚动。 如果已经启用，则不会有任何效果。 */
    public void startAutoScroll() {
        if (isAutoScrollEnabled) {
            return;
        }
        isAutoScrollEnabled = true;
        scheduleNextScroll();
    }

    /** 手动停止自动滚动。 */
    public void stopAutoScroll() {
        isAutoScrollEnabled = false;
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }


}
