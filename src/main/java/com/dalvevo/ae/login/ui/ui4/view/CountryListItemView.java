/*
 * Builds one row of a country picker list in code. The row has a letter strip on top and, below
 * it, a white row with a country name on the left, a code on the right and a thin divider along
 * its top edge. Every size is a multiple of the text size read from GlUiHelper, so the constructor
 * runs initData before initView, which depends on those values. The getters expose the child views
 * so callers can set their text or visibility.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class CountryListItemView extends LinearLayout {

    private TextView tvLetter;

    private TextView tvCountry;

    private TextView tvCode;

    private View divideLine;
    /**
     * 屏幕方向
     */
    protected boolean isPortrait;

    /**
     * 屏幕宽度
     */
    protected int mScreenWidth;

    /**
     * 屏幕高度
     */
    protected int mScreenHeight;


    /**
     * Static, so every instance shares it. Each new row overwrites it with the helper's current
     * text size.
     */
    public static float mTextSize;

    /**
     * Right margin of the white row. It is 6.2% of the screen width in portrait, or of the screen
     * height otherwise; a 1080 px width gives (int) 66.96 = 66 px.
     */
    private int letterWidth;

    protected GlUiHelper aeUiHelper;

    public CountryListItemView(Context context) {
        super(context);
        // Vertical, so the letter strip stacks above the country row.
        setOrientation(VERTICAL);
        initData(context);
        initView(context);
    }

    private void initView(Context context) {
        tvLetter = new TextView(context);
        tvLetter.setGravity(Gravity.CENTER_VERTICAL);
        tvLetter.setVisibility(VISIBLE);
        tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.6));
        tvLetter.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui_hot_tag_bg_color")));
        tvLetter.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui_hot_tag_color")));
        tvLetter.setPadding((int) mTextSize, (int) (mTextSize * 0.5), (int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
        // The letter strip is 1.8 times the text size tall: with mTextSize 40 that is 72 px,
        // holding 24 px text with 20 px padding above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * 1.8));
        addView(tvLetter, params);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        // The country row is 3 times the text size tall, and its right margin keeps letterWidth px
        // clear at its right end.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * 3.0f));

        params.rightMargin = letterWidth;
        addView(layout, params);

        tvCountry = new TextView(context);
        tvCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.leftMargin = (int) (mTextSize);
        layout.addView(tvCountry, rlp);

        tvCode = new TextView(context);
        tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The code is pinned to the right edge with half a text size of margin, vertically
        // centered like the country name.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.rightMargin = (int) (mTextSize * 0.5);
        layout.addView(tvCode, rlp);

        divideLine = new View(context);
        // The divider is 5% of the text size thick, e.g. 2 px at 40 px text; the int cast makes it
        // 0 px when the text size is below 20.
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
        divideLine.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, "ui_country_divide_color")));
        rlp.leftMargin = (int) mTextSize;
        rlp.rightMargin = (int) mTextSize;
        // Pinned to the top of the white row and inset by one text size on each side.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(divideLine, rlp);
    }

    public TextView getTvCountry() {
        return tvCountry;
    }

    public TextView getTvLetter() {
        return tvLetter;
    }

    public TextView getTvCode() {
        return tvCode;
    }

    public View getDivideLine() {
        return divideLine;
    }

    /**
     * Must run before initView, because it sets mTextSize and letterWidth, which initView uses for
     * every dimension.
     */
    private void initData(Context context) {
        aeUiHelper = GlUiHelper.getInstance(context);
        mScreenWidth = aeUiHelper.getPxWidth();
        mScreenHeight = aeUiHelper.getPxHeight();
        isPortrait = aeUiHelper.isPortrait();
        mTextSize = GlUiHelper.getInstance(context).getTextSize();

        letterWidth = (int) ((isPortrait ? mScreenWidth : mScreenHeight) * 0.062f);
    }
}
