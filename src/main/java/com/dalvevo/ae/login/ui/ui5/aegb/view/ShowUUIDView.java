/*
 * Shows a device-UUID text line with a copy button beneath it in centerContainer. The line is
 * ui5_device_uuid formatted with one fixed argument and styled by getTextView. The button is sized
 * with the BUTTON_PROBLEM entry from FixSizeUtil.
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

public class ShowUUIDView extends BaseRelativeLayout {

    private TextView tvUUID;
    private TextView tvUsage;
    private BaseButton btnCopy;

    public ShowUUIDView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // A top gap of 4 × mTextSize and side margins of 3 × mTextSize: with mTextSize 40 that is
        // 160 px above and 120 px on each side.
        LinearLayout.LayoutParams topLlLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topLlLp.topMargin = (int) (mTextSize * 4);
        topLlLp.leftMargin = (int) (mTextSize * 3);
        topLlLp.rightMargin = (int) (mTextSize * 3);
        tvUUID = getTextView();
        String hintTvStr = getString("ui5_device_uuid");
        String uuidStr = String.format(hintTvStr, "xxxxxxxx");
        tvUUID.setText(uuidStr);
        centerContainer.addView(tvUUID,topLlLp);

        // Fetches the copy button size as {width, height} in pixels for the BUTTON_PROBLEM kind,
        // the same entry the bind-info screen uses.
        int[] sizes = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnW = sizes[0];
        int btnH = sizes[1];
        btnCopy = new BaseButton(mContext,true,true);
        String btnStr = getString("ui5_copy_uuid");
        btnCopy.getTv().setText(btnStr);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnW, btnH);
        btnLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnCopy,btnLp);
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
     * Shared style for text lines: the help-centre colour and 0.8 × mTextSize in pixels, 32 px at
     * mTextSize 40.
     */
    private TextView getTextView() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        return tv;
    }

    /**
     * Returns a fresh list holding one new button on every call. No text or icon is set on that
     * button here.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }
}
