/*
 * Builds a screen that shows a device identifier line and a copy button inside the inherited
 * centerContainer. initView formats the "gl_device_uuid" string with a fixed value and adds the
 * text view. It then sizes the button from the BUTTON_PROBLEM entry for the current index and adds
 * it below. The getters hand both views to outside code, which can replace the text and attach the
 * copy action.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.util.TypedValue;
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
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins scale with mTextSize; with mTextSize 20 the text gets 80 px on top and 60 px on
        // each side.
        layoutParams.topMargin = (int) (mTextSize * 4);
        layoutParams.leftMargin = (int) (mTextSize * 3);
        layoutParams.rightMargin = (int) (mTextSize * 3);

        tvUUID = getTextView();
        String uuidStr = String.format(getString("gl_device_uuid"),"xxxxxxxx");
        tvUUID.setText(uuidStr);
        centerContainer.addView(tvUUID, layoutParams);

        int[] pSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int width = pSize[0];
        int height = pSize[1];
        btnCopy = new BaseButton(mContext, true, true);
        btnCopy.getTv().setText(getString("gl_copy_uuid"));
        // A new params object is built here because the text view keeps the one it was added with,
        // so reusing that object would shift the text as well.
        layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnCopy, layoutParams);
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

    private TextView getTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        // Text size is in raw pixels at 80% of mTextSize, so 20 becomes 16 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        return textView;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds a new one-button list, so callers get a different button instance every
        // time.
        List<BaseButton> result = new ArrayList<>();
        result.add(new BaseButton(mContext, true, false));
        return result;
    }
}
