/*
 * Shows a bind reminder text and a contact button stacked in centerContainer, and supplies a help
 * center button for the bottom row separately. The button is sized from the BUTTON_PROBLEM lookup,
 * and both views share a top gap of half mTextSize.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录绑定后显示的UI
 */
public class ShowBindInfoView extends BaseRelativeLayout {

    private TextView tvInfo;
    private BaseButton btnCS;

    public ShowBindInfoView(Context context, boolean dialogSign) {
        super(context, dialogSign);
    }

    /**
     * Side margins depend on orientation: portrait uses one mTextSize per side and landscape five.
     * For example, mTextSize 20 gives 20 px or 100 px, so the text wraps narrower in landscape.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {

        // Index 0 is used as btnCS's width and index 1 as its height.
        int[] bIndLp = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int width = bIndLp[0];
        int height = bIndLp[1];

        tvInfo = new TextView(mContext);
        tvInfo.setTextSize(COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvInfo.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_help_center")));

        String tip = getString("bind_remind");
        // The bind_remind string is formatted with two constant literals, so this text is the same
        // on every call.
        String info = String.format(tip, "xxxxxxx", "xxxxxxx");
        tvInfo.setText(info);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.topMargin = (int) (mTextSize * 0.5);
        if (isPortrait) {
            params2.leftMargin = (int) mTextSize;
            params2.rightMargin = (int) mTextSize;
        } else {
            params2.leftMargin = (int) (mTextSize * 5);
            params2.rightMargin = (int) (mTextSize * 5);
        }

        centerContainer.addView(tvInfo, params2);

        btnCS = new BaseButton(mContext, false, true);
        btnCS.setTextColorSign(7);
        btnCS.getTv().setText(getString("btn_contact_cs"));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                width,
                height);
        params3.topMargin = (int) (mTextSize * 0.5);
        centerContainer.addView(btnCS, params3);
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public BaseButton getBtnCS() {
        return btnCS;
    }

    /**
     * Each call returns a new one-item list whose help center button is built with the first flag
     * true, unlike btnCS. No field keeps this button, so callers must hold on to the returned
     * instance.
     */
    @SuppressLint("WrongConstant")
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        BaseButton helpCenter = new BaseButton(mContext, true, false);
        helpCenter.getTv().setText(getString("user_help_center"));
        list.add(helpCenter);

        return list;
    }
}
