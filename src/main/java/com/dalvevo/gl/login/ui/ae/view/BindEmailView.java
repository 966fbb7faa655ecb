/*
 * Builds the bind-email screen: a notice, password and email fields, a verification-code field
 * with its request button, and a confirm button, all placed in one vertical LinearLayout.
 * Orientation decides both how the code row is arranged and where the column goes. In portrait
 * everything is stacked and the column is added to centerContainer. In landscape the code field
 * and button sit side by side, centerContainer is hidden and the column is centered in the
 * inherited container instead. Three FixSizeUtil entries size the fields, the narrower code field
 * and the buttons.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定邮箱页面
 */

public class BindEmailView extends BaseRelativeLayout {
    private BaseEditText etEmail;
    private BaseEditText etVercode;
    private BasePasswordEditText etPassword;

    private TextView tvNotice;
    private BaseButton btnVercode;
    private BaseButton btnConfirmBind;

    public BindEmailView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] edittext_password_retrieval = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] edittext_vercode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] button_vercode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        // w1/h1 size the full-width fields and the notice width, w2/h2 size the code field in
        // landscape only, and w3/h3 size both buttons.
        int w1 = edittext_password_retrieval[0];
        int h1 = edittext_password_retrieval[1];
        int w2 = edittext_vercode[0];
        int h2 = edittext_vercode[1];
        int w3 = button_vercode[0];
        int h3 = button_vercode[1];

        // Every view goes into this column first, so orientation only changes how the code row is
        // built and where the finished column is attached.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setId(generateViewId());

        tvNotice = new TextView(mContext);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(
                mContext, "gl_text_help_center")));
        // The notice format is filled with a fixed placeholder; getTvNotice exposes the view so
        // the text can be replaced.
        String text = String.format(getString("gl_notice_bind_email"), "xxxxxx");
        tvNotice.setText(text);
        // The notice is as wide as the fields and wraps its height; only landscape adds a
        // half-text-height gap above it.
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(w1, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(!isPortrait){
            lp0.topMargin = (int) ( mTextSize * 0.5);
        }
        lp0.gravity = Gravity.CENTER_HORIZONTAL;
        ll.addView(tvNotice, lp0);

        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("gl_hint_password"));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, h1);
        lp1.topMargin = (int) ( mTextSize * 0.5);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        ll.addView(etPassword, lp1);

        etEmail = new BaseEditText(mContext);
        etEmail.getEditText().setHint(getString("gl_hint_email"));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w1, h1);
        lp2.topMargin = (int) ( mTextSize * 0.5);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        ll.addView(etEmail, lp2);

        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("gl_hint_vercode"));

        btnVercode = new BaseButton(mContext, true, true);
        // The label has no placeholder, so the 60 is ignored; the countdown adds "(n)" later.
        String strBtnName = String.format(getString("gl_btn_get_vercode"), 60);
        btnVercode.getTv().setText(strBtnName);

        // Portrait: the code field keeps the full field size and the button sits centered below
        // it, each half a text height lower.
        if (isPortrait) {
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(w1, h1);
            lp6.topMargin = (int) ( mTextSize * 0.5);
            lp6.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(etVercode, lp6);

            LinearLayout.LayoutParams lp6_1 = new LinearLayout.LayoutParams(w3, h3);
            lp6_1.topMargin = (int) ( mTextSize * 0.5);
            lp6_1.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(btnVercode, lp6_1);

        } else {
            // Landscape: a wrapped horizontal row holds the code field and the button, with a
            // half-text-height gap between them, e.g. 15 px at mTextSize 30.
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp4.topMargin = (int) ( mTextSize * 0.5);
            lp4.gravity = Gravity.CENTER_HORIZONTAL;
            ll.addView(line, lp4);

            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(w2, h2);
            line.addView(etVercode, lp5);

            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(w3, h3);
            lp6.leftMargin = (int) ( mTextSize * 0.5);
            line.addView(btnVercode, lp6);
        }

        btnConfirmBind = new BaseButton(mContext, true, true);
        btnConfirmBind.getTv().setText(getString("gl_confirm_bind"));
        // The confirm button reuses the code button's size pair, not a separate size entry.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(w3, h3);
        lp3.topMargin = (int) ( mTextSize * 0.5);
        lp3.gravity = Gravity.CENTER_HORIZONTAL;
        ll.addView(btnConfirmBind, lp3);

        if (isPortrait) {
            centerContainer.addView(ll);
        } else {
            // centerContainer is set to GONE so it takes no space, and the column is instead
            // centered in container with CENTER_IN_PARENT at full width.
            centerContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp8.addRule(CENTER_IN_PARENT);
            container.addView(ll, lp8);
        }
    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    public EditText getEtEmail() {
        return etEmail.getEditText();
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public BaseButton getBtnConfirmBind() {
        return btnConfirmBind;
    }

    /**
     * Unlike the other getters, this returns the password wrapper, not its inner EditText.
     */
    public BasePasswordEditText getEtPassword() {
        return etPassword;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // A single bottom button, built with flags (true, false) and no text; it is not kept in a
        // field.
        BaseButton btn = new BaseButton(mContext, true, false);
        list.add(btn);

        return list;
    }
}
