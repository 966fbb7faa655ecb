package com.dalvevo.ae.pf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container for one scrolling child. Dragging down while the child is at its top
 * moves the child and reveals the header view; releasing past the header height starts a
 * refresh (onRefresh), otherwise the child springs back. setRefreshing(false) ends it.
 */
public class CustomSwipeRefreshLayout extends FrameLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View headerView;
    private OnPullRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private int pulled;
    private final int touchSlop;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (headerView != null) headerView.setVisibility(refreshing ? VISIBLE : GONE);
        moveTarget(refreshing ? headerHeight() : 0);
    }

    private View target() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != headerView) return getChildAt(i);
        }
        return null;
    }

    private int headerHeight() {
        if (headerView == null) return 0;
        if (headerView.getMeasuredHeight() == 0) {
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return headerView.getMeasuredHeight();
    }

    private void moveTarget(int offset) {
        View target = target();
        if (target != null) target.setTranslationY(offset);
        pulled = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (refreshing || target == null || target.canScrollVertically(-1)) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
                if (headerView != null) headerView.setVisibility(distance > 0 ? VISIBLE : GONE);
                moveTarget(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                    listener.onPullEnable(distance >= headerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 0 && pulled >= headerHeight()) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                } else {
                    setRefreshing(false);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
