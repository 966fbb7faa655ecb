/*
 * Shows one reminder message with a contact button below it in centerContainer. initView formats
 * the gl_bind_remind string, sets its text at 0.8 of the inherited text size, and widens the side
 * margins in landscape. The button takes its size from the BUTTON_PROBLEM entry of FixSizeUtil.
 * Callers reach both widgets through the getters to set the real text and the click handling.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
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
        tvInfo.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        // Both format slots are filled with fixed text, which callers can overwrite through
        // getTvInfo.
        String text = String.format(getString("gl_bind_remind"), "xxxxxxx", "xxxxxxx");
        tvInfo.setText(text);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (5*mTextSize);

        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];
        // Side margins are one text size in portrait and five in landscape: with mTextSize 40 that
        // is 40 px against 200 px, and the top gap is 200 px in both cases.
        if (isPortrait) {
            textParams.leftMargin = (int) mTextSize;
            textParams.rightMargin = (int) mTextSize;
        } else {
            textParams.leftMargin = (int) (5*mTextSize);
            textParams.rightMargin = (int) (5*mTextSize);
        }
        centerContainer.addView(tvInfo, textParams);

        btnCS = new BaseButton(mContext, true, true);
        btnCS.getTv().setText(getString("gl_btn_contact_cs"));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        btnParams.topMargin = (int) (0.5*mTextSize);
        // The button follows the message with a half-text-size gap, 20 px when mTextSize is 40.
        centerContainer.addView(btnCS, btnParams);
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public BaseButton getBtnCS() {
        return btnCS;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // A single bottom button with no text is built on each call. It is not kept in a field, so
        // it can be reached only through the returned list.
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton cancelBtn = new BaseButton(mContext, true, false);
        btnList.add(cancelBtn);
        return btnList;
    }
}
