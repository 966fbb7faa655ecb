package com.dalvevo.gl.pf.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与ViewPager联动的标签栏：标题取自适配器的getPageTitle，选中标签下方画指示条，
 * 每个标签可显示未读数（showMsg）或角标图片（getBadgeView）。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;

    // Defaults for the white pages that set no colours (ae's customer service and video): a dark
    // selected title over an indicator in the title bar's blue, grey unselected titles.
    private int mIndicatorColor = 0xFF34AAE2;
    private int mIndicatorUnSelectorColor = Color.TRANSPARENT;
    private int mUnderlineColor = Color.TRANSPARENT;
    private int mTextSelectColor = 0xFF212121;
    private int mTextUnselectColor = 0xFF9E9E9E;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = viewPager;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            mTabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabStyles();
    }

    private View createTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.addView(tvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView tvMsg = new TextView(getContext());
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setBackgroundColor(Color.RED);
        tvMsg.setVisibility(View.GONE);
        tab.addView(tvMsg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView badge = new ImageView(getContext());
        badge.setVisibility(View.GONE);
        tab.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private FrameLayout getTab(int position) {
        return (FrameLayout) mTabsContainer.getChildAt(position);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tvTitle = (TextView) getTab(i).getChildAt(0);
            tvTitle.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    /**
     * 在标签上显示未读数
     */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        TextView tvMsg = (TextView) getTab(position).getChildAt(1);
        tvMsg.setText(String.valueOf(num));
        tvMsg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        getTab(position).getChildAt(1).setVisibility(View.GONE);
    }

    /**
     * 未读数相对标题中心的偏移（dp）：向右leftPadding，向上bottomPadding
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        moveToCorner(getTab(position).getChildAt(1), leftPadding, bottomPadding);
    }

    public ImageView getBadgeView(int position) {
        return (ImageView) getTab(position).getChildAt(2);
    }

    public void setBadgeMargin(int position, float leftPadding, float bottomPadding) {
        moveToCorner(getBadgeView(position), leftPadding, bottomPadding);
    }

    private void moveToCorner(View view, float leftDp, float bottomDp) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = (int) (2 * leftDp * density);
        lp.bottomMargin = (int) (2 * bottomDp * density);
        view.setLayoutParams(lp);
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorUnSelectorColor(int color) {
        mIndicatorUnSelectorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;
        int indicatorHeight = (int) (2 * density);
        mPaint.setColor(mUnderlineColor);
        canvas.drawRect(0, height - density, mTabsContainer.getWidth(), height, mPaint);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            mPaint.setColor(i == mCurrentTab ? mIndicatorColor : mIndicatorUnSelectorColor);
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
