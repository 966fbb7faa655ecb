/*
 * Shows one formatted text line with a copy button beneath it in centerContainer. initView builds
 * the text through getTextView, which applies the shared colour and the 0.8 text-size styling. It
 * then adds the button, sized from the BUTTON_PROBLEM entry of FixSizeUtil. The getters let
 * callers set the shown value and attach the copy action.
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

public class ShowUUIDView extends BaseRelativeLayout {

    private TextView tvUUID;

    private TextView tvUsage;

    private BaseButton btnCopy;

    public ShowUUIDView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins scale with the inherited text size: with mTextSize 40 the line sits 160 px down
        // with 120 px on each side.
        textParams.topMargin = (int) (4*mTextSize);
        textParams.leftMargin = (int) (3*mTextSize);
        textParams.rightMargin = (int) (3*mTextSize);

        tvUUID = getTextView();
        // The format slot gets fixed text here; callers replace the shown value through getTvUUID.
        String text = String.format(getString("gl_device_uuid"), "xxxxxxxx");
        tvUUID.setText(text);
        centerContainer.addView(tvUUID, textParams);

        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        btnCopy = new BaseButton(mContext, true, true);
        btnCopy.getTv().setText(getString("gl_copy_uuid"));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // The button sits 0.8 text sizes below the line, which is 32 px when mTextSize is 40.
        btnParams.topMargin = (int) (0.8*mTextSize);
        centerContainer.addView(btnCopy, btnParams);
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

    private TextView getTextView(){
        TextView textView = new TextView(mContext);
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        return textView;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds a new list with one untitled bottom button, which is not stored in a
        // field.
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton cancelBtn = new BaseButton(mContext, true, false);
        btnList.add(cancelBtn);
        return btnList;
    }
}
