/*
 * Shows a bind reminder text with a contact button below it, both in centerContainer. The reminder
 * comes from ui5_bind_remind formatted with two fixed arguments, and its side margins widen in
 * landscape. The button is sized with the BUTTON_PROBLEM entry from FixSizeUtil.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowBindInfoView extends BaseRelativeLayout {

    private TextView tvInfo;
    private BaseButton btnCS;

    public ShowBindInfoView(Context context, boolean isPortrait) {
        super(context, isPortrait);
    }

    @Override
    public void initView() {
        tvInfo = new TextView(mContext);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvInfo.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        String bindInfo = String.format(getString("ui5_bind_remind"), "xxxxxxx", "xxxxxxx");
        tvInfo.setText(bindInfo);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top gap of five times the text size, 200 px at mTextSize 40, pushes the reminder down
        // in centerContainer.
        tvLp.topMargin = (int) (mTextSize * 5);


        // Fetches the button size as {width, height} in pixels for the BUTTON_PROBLEM kind.
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnW = btnSize[0];
        int btnH = btnSize[1];

        // Side margins for the reminder: with mTextSize 40 they are 40 px each in portrait and 200
        // px each in landscape.
        if (isPortrait) {
            tvLp.leftMargin = (int) mTextSize;
            tvLp.rightMargin = (int) mTextSize;
        }else {
            tvLp.leftMargin = (int) (mTextSize * 5);
            tvLp.rightMargin = (int) (mTextSize * 5);
        }
        centerContainer.addView(tvInfo, tvLp);

        btnCS = new BaseButton(mContext,true,true);
        btnCS.getTv().setText(getString("ui5_btn_contact_cs"));
        LinearLayout.LayoutParams btnCSLp = new LinearLayout.LayoutParams(btnW, btnH);
        btnCSLp.topMargin = (int) (mTextSize * 0.5);
        centerContainer.addView(btnCS, btnCSLp);
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public BaseButton getBtnCS() {
        return btnCS;
    }

    /**
     * Returns a new one-button list on every call. No text or icon is set on that button here.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext, true,false));
        return list;
    }
}
