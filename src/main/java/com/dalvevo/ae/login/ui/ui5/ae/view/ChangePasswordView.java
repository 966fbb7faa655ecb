/*
 * Builds a change-password form in centerContainer with an account line, an old-password field, a
 * new-password field and a confirm button, stacked in that order. initView creates both password
 * fields first, then calls showGuestInfo to add the account line, and only then adds the fields
 * and the button, so the line sits above them. The field getters unwrap the password wrappers to
 * their EditText; the others return the widgets as created.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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
        // Both sizes are read as [width, height]. The password-retrieval size sets the two
        // password fields, and the BUTTON_PROBLEM size sets the confirm button.
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] bottomSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWith = btnSize[0];
        int btnHeight = btnSize[1];
        int bottomWith = bottomSize[0];
        int bottomHeight = bottomSize[1];

        etOldPassword = new BasePasswordEditText(mContext);
        etNewPassword = new BasePasswordEditText(mContext);
        showGuestInfo();

        etOldPassword.getEt().setHint(getString("ui5_old_password"));
        // pEt is shared by both password fields, so they have the same size and the same
        // 0.8-text-size top margin (mTextSize 40 gives 32px).
        LinearLayout.LayoutParams pEt = new LinearLayout.LayoutParams(btnWith, btnHeight);
        pEt.topMargin = (int)(mTextSize * 0.8);
        centerContainer.addView(etOldPassword, pEt);

        etNewPassword.getEt().setHint(getString("ui5_new_password"));
        centerContainer.addView(etNewPassword, pEt);

        btnConfirm = new BaseButton(mContext, true, true);
        btnConfirm.getTv().setText(getString("ui5_btn_ok"));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(bottomWith, bottomHeight);
        p.topMargin = (int)(mTextSize * 0.8);
        centerContainer.addView(btnConfirm, p);
    }

    private void showGuestInfo() {
        tvAccount = new TextView(mContext);
        tvAccount.setGravity(Gravity.CENTER);
        tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize * 0.8));
        tvAccount.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        String str = String.format(getString("ui5_member_name_detail"), "xxxxxx");
        tvAccount.setText(str);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The account line gets a top margin of three text sizes, so an mTextSize of 40 leaves a
        // 120px gap above it.
        lp.topMargin = (int)(mTextSize * 3);
        centerContainer.addView(tvAccount, lp);
    }

    /**
     * Returns the wrapped EditText. Before initView runs, etOldPassword is null and this call
     * throws a NullPointerException.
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

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }
}
