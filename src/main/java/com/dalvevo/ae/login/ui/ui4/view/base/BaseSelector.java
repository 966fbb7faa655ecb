/*
 * A checkbox-style row: an icon that toggles its selected state on each tap, followed by a text
 * label. Every tap flips the state first and then passes the new value to the registered
 * SelectedCallback, if there is one. Icon and label sizes both derive from GlUiHelper's text size.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.callback.SelectedCallback;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BaseSelector extends LinearLayout {
    private TextView tvDesc;
    private ImageView ivSelector;
    private SelectedCallback selectedCallback;

    public BaseSelector(Context context) {
        super(context);
        init(context);
    }


    /**
     * Runs from the constructor; calling it again appends a second icon and label.
     */
    public void init(final Context context) {
        float textSize = GlUiHelper.getInstance(context).getTextSize();
        setOrientation(LinearLayout.HORIZONTAL);
        ivSelector = new ImageView(context);
        ivSelector.setSelected(false);
        ivSelector.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui_efun_agreement"));
        // The icon is a square of textSize px with a right gap of 10% of it, e.g. 40 px with a 4
        // px gap.
        LayoutParams lp = new LayoutParams((int) textSize, (int) textSize);
        lp.rightMargin = (int) (0.1f * textSize);
        ivSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the callback, so the callback receives the new
                // value.
                ivSelector.setSelected(!(ivSelector.isSelected()));
                if (null != selectedCallback) {
                    selectedCallback.SelectedChanged(ivSelector.isSelected());
                }
            }
        });
        addView(ivSelector, lp);
        tvDesc = new TextView(context);
        // The label is 70% of textSize, truncated to whole pixels, e.g. 45 becomes 31.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * 0.7f));
        tvDesc.setTextColor(getResources()
                .getColor(ResourceUtil.getColorIdByName(context, "ui_text_member_phone_number")));
        addView(tvDesc);
    }

    public void setDesc(String desc) {
        this.tvDesc.setText(desc);
    }

    public boolean getSelectorState() {
        return ivSelector.isSelected();
    }

    public void setSelectorState(boolean b) {
        // Sets the state without notifying the callback; only taps notify.
        ivSelector.setSelected(b);
    }

    public void setSelectedImage(int resource) {
        ivSelector.setImageResource(resource);
    }

    public void setSelectedChangedListener(SelectedCallback callback) {
        this.selectedCallback = callback;
    }

}
