/*
 * Shows a toggleable agreement icon followed by a description text in one horizontal row. Tapping
 * the icon flips its selected state and reports the new state to the registered SelectedCallback,
 * while setSelectorState changes the state without calling back.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.callback.SelectedCallback;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

/****************
 * 功 能：条约选择器
 ******************/
public class BaseSelector extends LinearLayout {

    private ImageView ivSelector;
    private TextView tvDesc;
    private SelectedCallback selectedCallback;

    public BaseSelector(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        GlUiHelper helper = GlUiHelper.getInstance(context);
        // The helper's text size drives every size here: the icon is a square of that size, the
        // gap after it is 10% and the description font is 70%, e.g. 40 px gives a 40 px icon, a 4
        // px gap and 28 px text.
        float totalWidth = helper.getTextSize();

        setOrientation(HORIZONTAL);

        ivSelector = new ImageView(context);
        ivSelector.setSelected(false);
        ivSelector.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_efun_agreement"));
        int selectorSize = (int) totalWidth;
        LinearLayout.LayoutParams selector_rp = new LayoutParams(selectorSize, selectorSize);
        selector_rp.rightMargin = (int) (totalWidth * 0.1f);
        ivSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the callback runs, so the callback receives the new
                // value; with no listener set only the state changes.
                ivSelector.setSelected(!ivSelector.isSelected());
                if (selectedCallback != null) {
                    selectedCallback.SelectedChanged(ivSelector.isSelected());
                }
            }
        });
        addView(ivSelector, selector_rp);

        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (totalWidth * 0.7f));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "ui5_text_member_phone_number")));
        addView(tvDesc);
    }


    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public boolean getSelectorState() {
        return ivSelector.isSelected();
    }

    public void setSelectorState(boolean state) {
        ivSelector.setSelected(state);
    }

    public void setSelectedImage(int resId) {
        ivSelector.setImageResource(resId);
    }

    public void setSelectedChangedListener(SelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }
}
