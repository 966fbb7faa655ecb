/*
 * Builds the screen that binds a guest to a platform account: a description line, member-name and
 * password fields and a confirm button stacked in centerContainer, plus one bottom-bar button.
 * showGuestInfo adds the description before the fields, so it comes first in the container. The
 * description is formatted with a fixed placeholder and exposed through getTvDesc so its text can
 * be replaced.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 填写绑定的平台账号密码
 */

public class BindAccountView extends BaseRelativeLayout {
    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    private BaseButton btnConfirm;
    private TextView tvDesc;

    public BindAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] edittext_password_retrieval = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] button_problem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int w1 = edittext_password_retrieval[0];
        int h1 = edittext_password_retrieval[1];
        int w2 = button_problem[0];
        int h2 = button_problem[1];

        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);

        // This must run before the fields are added, because children keep their insertion order
        // in the container.
        showGuestInfo();
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, h1);
        lp1.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etAccount, lp1);

        etPassword.getEt().setHint(getString("gl_hint_password"));
        // The password field reuses lp1, so it gets the same size and 0.8-text-height top gap as
        // the account field, and any later change to lp1 affects both.
        centerContainer.addView(etPassword, lp1);

        btnConfirm = new BaseButton(mContext, true, true);
        btnConfirm.getTv().setText(getString("gl_btn_upgrade"));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w2, h2);
        lp2.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnConfirm, lp2);
    }

    /**
     * Creates the centered description in the help-center color at 0.8 of mTextSize in pixels. The
     * top gap is four text heights in portrait and three in landscape, e.g. 120 or 90 px at
     * mTextSize 30.
     */
    private void showGuestInfo() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDesc = new TextView(mContext);
        tvDesc.setGravity(Gravity.CENTER);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        // The gl_guest format receives a fixed placeholder string as its argument.
        String format = String.format(getString("gl_guest"), "+xxx xxxxxx");
        tvDesc.setText(format);
        if (isPortrait) {
            lp2.topMargin = (int) ( mTextSize * 4);
        } else {
            lp2.topMargin = (int) ( mTextSize * 3);
        }
        centerContainer.addView(tvDesc, lp2);
    }

    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnConfirm() {
        return btnConfirm;
    }

    public TextView getTvDesc() {
        return tvDesc;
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
