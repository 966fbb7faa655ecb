/*
 * Builds the change-password form inside centerContainer: an account line, old- and new-password
 * fields, and a confirm button, in that order. initView sizes the fields from the
 * password-retrieval entry and the button from the problem-button entry. It adds the account line
 * through showGuestInfo, then the remaining widgets, and the getters expose them to callers.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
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
        int[] sizePass = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL,index);
        int[] sizeBtn = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM,index);
        final int editWidth = sizePass[0];
        final int editHeight = sizePass[1];
        final int btnWidth = sizeBtn[0];
        final int btnHeight = sizeBtn[1];

        // Both fields are created before showGuestInfo runs, but only the addView order decides
        // placement, so the account line still comes first.
        etOldPassword = new BasePasswordEditText(mContext);
        etNewPassword = new BasePasswordEditText(mContext);
        showGuestInfo();
        etOldPassword.getEt().setHint(getString("ui5_old_password"));
        // One LayoutParams object serves both password fields, giving each the same size and a top
        // gap of 80% of the text size (mTextSize 30 gives 24px).
        LinearLayout.LayoutParams layoutParamsPassword = new LinearLayout.LayoutParams(editWidth,editHeight);
        layoutParamsPassword.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etOldPassword,layoutParamsPassword);
        etNewPassword.getEt().setHint(getString("ui5_new_password"));
        centerContainer.addView(etNewPassword,layoutParamsPassword);

        // The confirm button is sized from the problem-button entry, not from the password-field
        // size.
        btnConfirm = new BaseButton(mContext,true,true);
        btnConfirm.getTv().setText(getString("ui5_btn_ok"));
        LinearLayout.LayoutParams layoutemail = new LinearLayout.LayoutParams(btnWidth,btnHeight);
        layoutemail.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnConfirm,layoutemail);
    }

    private void showGuestInfo() {
        // tvAccount is kept in a field, unlike the guest line in the phone form, so getTvAccount
        // can set its text again later.
        tvAccount = new TextView(mContext);
        tvAccount.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));

        tvAccount.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_help_center")));
        String username = String.format(getString("ui5_member_name_detail"),"xxxxxx");
        tvAccount.setText(username);

        LinearLayout.LayoutParams layoutGuest = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A gap of three times the text size above the account line (mTextSize 30 gives 90px)
        // pushes the whole form down from the top of centerContainer.
        layoutGuest.topMargin = (int) (mTextSize * 3.0F);
        centerContainer.addView(tvAccount,layoutGuest);
    }

    /**
     * Returns the inner EditText rather than the wrapper, and requires initView to have run.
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
     * Each call returns a new list holding a new button; the caller must wire up the instance it
     * receives.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext,true,false));
        return list;
    }
}
