/*
 * Shows that an email is already bound: a heading, a rounded bar holding a circular email icon and
 * the address text, and an update button below. initView stacks these into centerContainer. It
 * sizes the bar from the BACKGROUND entry, the icon from ROUND_EMAIL and the button from
 * BUTTON_PROBLEM, all through FixSizeUtil. getTvEmail and getBtnUpdate return null until initView
 * has run.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：邮箱绑定成功view
 */
public class ShowBindInfoView extends BaseRelativeLayout {

    private BaseButton btnUpdate;
    private TextView tvEmail;

    /**
     * This constructor passes the orientation straight to the base class rather than an index and
     * dialog name.
     */
    public ShowBindInfoView(Context context, boolean isPortrait) {
        super(context, isPortrait);
    }

    /**
     * Returns one new button on each call. The button is not kept in a field, so no getter reaches
     * it.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnBottomList = new ArrayList<BaseButton>();
        btnBottomList.add(new BaseButton(mContext, true, false));
        return btnBottomList;
    }

    public BaseButton getBtnUpdate() {
        return btnUpdate;
    }

    public TextView getTvEmail() {
        return tvEmail;
    }

    @Override
    public void initView() {
        int[] sizes = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND, index);

        // The bar takes 80% of the background width and 18% of its height, e.g. 1000×600 gives
        // 800×108; the heading uses the same width.
        int width = (int) (sizes[0] * 0.8);
        int height = (int) (sizes[1] * 0.18);
        TextView tvTips = new TextView(mContext);
        tvTips.setText(getString("gl_had_bound_email"));
        tvTips.setTextColor(Color.WHITE);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpt.topMargin = (int) (mTextSize * 2.0F);
        centerContainer.addView(tvTips, lpt);

        int colorId = ResourceUtil.getColorIdByName(mContext, "gl_email_show_color");
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(20);
        gd.setColor(getResources().getColor(colorId));
        // Fill and stroke share one colour, so the 1 px border blends into the bar's 20 px rounded
        // corners.
        gd.setStroke(1, getResources().getColor(colorId));
        LinearLayout ll = new LinearLayout(mContext);
        ll.setBackground(gd);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(width, height);
        ly.topMargin = (int) (mTextSize);
        centerContainer.addView(ll, ly);

        gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        // For an icon whose sides are up to 200 px, the 100 px radius rounds the white background
        // into a circle or pill shape.
        gd.setCornerRadius(100);
        gd.setStroke(1, Color.WHITE);
        ImageView ivRound = new ImageView(mContext);
        ivRound.setBackground(gd);
        ivRound.setScaleType(ImageView.ScaleType.CENTER);
        ivRound.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_icon_email"));

        int[] roundSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.ROUND_EMAIL, index);
        int roundWidth = roundSize[0];
        int roundHeight = roundSize[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(roundWidth, roundHeight);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = (int) (mTextSize * 1.2);
        ll.addView(ivRound, lp);

        tvEmail = new TextView(mContext);
        tvEmail.setText("123***@gmail.com");
        tvEmail.setTextColor(Color.BLACK);
        tvEmail.setGravity(Gravity.CENTER);
        tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // Full bar height combined with Gravity.CENTER centres the address vertically inside the
        // bar.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = (int) (mTextSize * 1.2);
        ll.addView(tvEmail, lp);

        // The update button is sized from the BUTTON_PROBLEM entry, read as [width, height].
        int[] sizesUpdate = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int widthBtn = sizesUpdate[0];
        int heightBtn = sizesUpdate[1];

        btnUpdate = new BaseButton(mContext, true, true);
        btnUpdate.getTv().setText(getString("gl_bind_update"));
        lp = new LinearLayout.LayoutParams(widthBtn, heightBtn);
        lp.topMargin = (int) (mTextSize * 3.0F);
        centerContainer.addView(btnUpdate, lp);
    }
}
