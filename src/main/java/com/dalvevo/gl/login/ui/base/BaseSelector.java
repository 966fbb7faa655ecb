/*
 * A checkbox-like row: an ImageView whose selected flag holds the state, followed by a description
 * TextView. Tapping the image flips the flag and reports the new value to an optional
 * SelectedCallback, while setSelectorState changes the flag without notifying. getSelectorState
 * reads the same flag.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.callback.SelectedCallback;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class BaseSelector extends LinearLayout {
    private ImageView ivSelector;
    private TextView tvDesc;
    private SelectedCallback selectedCallback;

    public BaseSelector(Context context) {
        super(context);
        init(context);
    }

    /**
     * The image's selected flag is the only place the state is kept.
     */
    public boolean getSelectorState() {
        return this.ivSelector.isSelected();
    }

    public void init(Context context) {
        // All sizes derive from GlUiHelper's text size: the square icon is one text size per side
        // with a 10% right margin, and the description is 70% of it in pixels.
        float textSize = GlUiHelper.getInstance(context).getTextSize();
        setOrientation(LinearLayout.HORIZONTAL);

        ivSelector = new ImageView(context);
        ivSelector.setSelected(false);
        ivSelector.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_efun_agreement"));
        LinearLayout.LayoutParams selector_lp = new LinearLayout.LayoutParams((int) textSize, (int) textSize);
        selector_lp.rightMargin = (int) (textSize * 0.1f);
        ivSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first, then notify with the new value; the callback is skipped when none is
                // set.
                ivSelector.setSelected(!ivSelector.isSelected());
                if (selectedCallback != null) {
                    selectedCallback.SelectedChanged(ivSelector.isSelected());
                }
            }
        });
        addView(ivSelector, selector_lp);

        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * 0.7f));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "gl_text_member_phone_number")));
        addView(tvDesc);
    }


    public void setSelectedImage(int selectedImage) {
        ivSelector.setImageResource(selectedImage);
    }

    public void setDesc(String str) {
        tvDesc.setText(str);
    }

    /**
     * Unlike a tap, this does not invoke the callback.
     */
    public void setSelectorState(boolean state) {
        ivSelector.setSelected(state);
    }

    public void setSelectedChangedListener(SelectedCallback callback) {
        selectedCallback = callback;
    }
}
