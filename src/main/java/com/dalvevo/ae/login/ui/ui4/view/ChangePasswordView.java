/*
 * Builds a change-password screen by adding, in order, a centered account-name line, old and new
 * password fields, and a confirm button to centerContainer. The password fields pick background
 * type 9 in portrait and 8 in landscape. Sizes come from FixSizeUtil and spacing from mTextSize.
 * The getters hand out the inner EditTexts, the button and the account label.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordView extends BaseRelativeLayout {
    private BasePasswordEditText etOldPassword;
    private BasePasswordEditText etNewPassword;
    private BaseButton btnConfirm;
    private TextView tvAccount;

    public ChangePasswordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The password fields take the BUTTON_PASSWORD_RETRIEVAL size and the confirm button the
        // BUTTON_PROBLEM size, each read as [width, height].
        int[] editSize = FixSizeUtil.getInstance()
                .getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] confirmSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int editWidth = editSize[0];
        int editHeight = editSize[1];
        int confirmWidth = confirmSize[0];
        int confirmHeight = confirmSize[1];
        if (isPortrait) {
            etOldPassword = new BasePasswordEditText(mContext);
            etOldPassword.setBackgroundType(9);
            etNewPassword = new BasePasswordEditText(mContext);
            etNewPassword.setBackgroundType(9);
        } else {
            etOldPassword = new BasePasswordEditText(mContext);
            etOldPassword.setBackgroundType(8);
            etNewPassword = new BasePasswordEditText(mContext);
            etNewPassword.setBackgroundType(8);
        }

        // Called after both fields are created but before any view is added, so the account line
        // ends up first in centerContainer.
        showGuestInfo();

        etOldPassword.getEt().setHint(getString("old_password"));
        LinearLayout.LayoutParams oldEditParam;
        oldEditParam = new LinearLayout.LayoutParams(editWidth, editHeight);
        oldEditParam.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etOldPassword, oldEditParam);

        etNewPassword.getEt().setHint(getString("new_password"));
        LinearLayout.LayoutParams newEditParam;
        // The new-password field receives the same LayoutParams object as the old one, not a copy.
        // Both therefore share the size and the 0.8 text-size top margin, and changing one changes
        // the other.
        newEditParam = oldEditParam;
        centerContainer.addView(etNewPassword, newEditParam);

        btnConfirm = new BaseButton(mContext, false, true);
        btnConfirm.setTextColorSign(7);
        btnConfirm.getTv().setText(getString("btn_ok"));

        LinearLayout.LayoutParams confirmParam;
        confirmParam = new LinearLayout.LayoutParams(confirmWidth, confirmHeight);
        confirmParam.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnConfirm, confirmParam);
    }

    private void showGuestInfo() {
        tvAccount = new TextView(mContext);
        tvAccount.setGravity(Gravity.CENTER);
        tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvAccount.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui_text_help_center")));
        String text = String.format(getString("member_name_detail"), "xxxxxx");
        tvAccount.setText(text);

        LinearLayout.LayoutParams tvParam;
        // The account line's top margin is five text sizes in portrait and one in landscape. For
        // example, an mTextSize of 40 gives 200 px versus 40 px.
        if (isPortrait) {
            tvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParam.topMargin = (int) (mTextSize * 5);
        } else {
            tvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParam.topMargin = (int) (mTextSize);
        }
        centerContainer.addView(tvAccount, tvParam);
    }

    /**
     * Returns the EditText inside the wrapper so callers can read or clear the typed text
     * directly.
     */
    public EditText getEtOldPassword() {
        return etOldPassword.getEt();
    }

    public EditText getEtNewPassword() {
        return etNewPassword.getEt();
    }

    public BaseButton getBtnConfirm() {
        return btnConfirm;
    }

    public TextView getTvAccount() {
        return tvAccount;
    }

    /**
     * Returns a new single-item list with a fresh help-center button on every call.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttons = new ArrayList<BaseButton>();
        BaseButton help = new BaseButton(mContext, true, false);
        help.getTv().setText(getString("user_help_center"));
        buttons.add(help);
        return buttons;
    }
}
