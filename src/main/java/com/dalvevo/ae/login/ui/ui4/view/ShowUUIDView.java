/*
 * Shows a UUID text line with a copy button below it in centerContainer, plus a help center button
 * for the bottom row. getTextView supplies the shared text styling, and the copy button takes the
 * BUTTON_PROBLEM size.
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
 * 显示UUID dialog
 */
public class ShowUUIDView extends BaseRelativeLayout {

    private TextView tvUUID;
    private TextView tvUsage;
    private BaseButton btnCopy;


    public ShowUUIDView(Context context) {
        super(context);
    }

    /**
     * The text gets side margins of three mTextSize and a top gap of 0.8 × mTextSize; for example,
     * mTextSize 25 gives 75 px on each side and a 20 px top gap.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initView() {

        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_param.topMargin = (int) (mTextSize * 0.8);
        ll_param.leftMargin = (int) (mTextSize * 3);
        ll_param.rightMargin = (int) (mTextSize * 3);

        tvUUID = getTextView();
        String tip = getString("device_uuid");
        // The device_uuid string is formatted with a constant literal; this method reads nothing
        // from the device.
        String uuid= String.format(tip, "xxxxxxxx");

        tvUUID.setText(uuid);
        centerContainer.addView(tvUUID, ll_param);

        int[] bServiceLp = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int w = bServiceLp[0];
        int h = bServiceLp[1];

        // The copy button uses the same 0.8 × mTextSize top gap as the text above it, and index 0
        // and 1 of the lookup as its width and height.
        btnCopy = new BaseButton(mContext, false, true);
        btnCopy.setTextColorSign(7);
        btnCopy.getTv().setText(getString("copy_uuid"));
        LinearLayout.LayoutParams ll_param3 = new LinearLayout.LayoutParams(
                w,
                h);
        ll_param3.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnCopy, ll_param3);
    }

    public TextView getTvUUID() {
        return tvUUID;
    }

    public TextView getTvUsage() {
        return tvUsage;
    }

    public BaseButton getBtnCopy() {
        return btnCopy;
    }

    /**
     * Each call returns a new TextView in the help center colour with text 0.8 × mTextSize in
     * pixels.
     */
    private TextView getTextView() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_help_center")));
        tv.setTextSize(COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        return tv;
    }

    /**
     * Each call builds a fresh one-button list; the help center button is not stored in a field.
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
