/*
 * A FrameLayout overlay whose top padding can be set to the status bar height and whose back
 * handling clears it. handleBackPressed removes all children and hides the layer only when it is
 * visible and holds content, and reports through its return value whether it used the back press.
 */
package com.dalvevo.gl.pf.widget.imagewatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 平台页面上的图片查看层，盖在模块页面之上；显示时返回键先关闭它
 */
public class ImageWatcher extends FrameLayout {

    public ImageWatcher(Context context) {
        super(context);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 状态栏高度，查看层内容从其下方开始
     */
    public void setTranslucentStatus(int statusBarHeight) {
        // Only the top padding is replaced; left, right and bottom keep their current values.
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * @return true 表示查看层正在显示并已关闭，返回事件已处理
     */
    public boolean handleBackPressed() {
        // A visible but empty layer returns false, so the back press passes on to the caller.
        if (getVisibility() == View.VISIBLE && getChildCount() > 0) {
            removeAllViews();
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
