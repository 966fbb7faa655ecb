/*
 * Builds the account binding screen. A centered guest info line, account and password inputs and a
 * bind button are stacked in centerContainer, with one plain bottom button. initView creates the
 * inputs first but adds them after showGuestInfo, so the info text sits on top. Sizes come from
 * FixSizeUtil for the current index, and spacing scales with mTextSize.
 */
package com.dalvevo.gl.login.ui.aegb.view;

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
 * 绑定账号 首页的视图
 */
public class BindAccountView extends BaseRelativeLayout {

    private BaseEditText etAccount; // 账号或邮箱或手机号码。
    private BasePasswordEditText etPassword; // 密码。
    private BaseButton btnConfirm;   // 绑定按钮。
    private TextView tvDesc; // 显示信息。

    public BindAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The inputs take the password-retrieval size; the bind button takes the problem-button
        // size.
        int[] btnSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnProblemSizeArrays = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int btnWidth = btnSizeArrays[0];
        int btnHeight = btnSizeArrays[1];

        int btnPWidth = btnProblemSizeArrays[0];
        int btnPHeight = btnProblemSizeArrays[1];

        // 账号输入框。
        etAccount = new BaseEditText(mContext);
        // 密码输入框。
        etPassword = new BasePasswordEditText(mContext);

        // 绑定按钮。
        btnConfirm = new BaseButton(mContext, true, true);
        btnConfirm.getTv().setText(getString("gl_btn_bind"));

        // 显示信息。
        showGuestInfo();

        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                btnWidth, btnHeight);
        // Only 0.8 mTextSize above the account field, because the guest text above it already
        // carries a larger margin of its own.
        accountParams.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(etAccount, accountParams);

        // 密码输入框。
        etPassword.getEt().setHint(getString("gl_hint_password"));
        // Reuses accountParams, so the password field gets the same size and the same 0.8
        // mTextSize top margin as the account field.
        centerContainer.addView(etPassword, accountParams);

        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                btnPWidth, btnPHeight);
        confirmParams.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(btnConfirm, confirmParams);
    }

    /**
     * 显示游客信息。
     */
    private void showGuestInfo() {
        LinearLayout.LayoutParams guestParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvDesc = new TextView(mContext);
        tvDesc.setGravity(Gravity.CENTER);
        // The text size is 0.8 mTextSize in pixels, e.g. 32 px for mTextSize 40.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        // gl_guest is used as a format pattern and receives the fixed "+xxx xxxxxx" literal as its
        // argument.
        String desc = String.format(getString("gl_guest"), "+xxx xxxxxx");
        tvDesc.setText(desc);
        // Portrait leaves 4 mTextSize above the text and landscape leaves 3, e.g. 160 px against
        // 120 px when mTextSize is 40.
        if (isPortrait) {
            // 竖屏。
            guestParams.topMargin = (int) (4 * mTextSize);
        } else {
            // 横屏。
            guestParams.topMargin = (int) (3 * mTextSize);
        }

        centerContainer.addView(tvDesc, guestParams);
    }

    /********************************************************************************
     * Methods of get
     ********************************************************************************/
    @Override
    public List<BaseButton> getBottomBtnList() {

        List<BaseButton> list = new ArrayList<>();

        // Kept only in the returned list, with no field or getter, and rebuilt on every call.
        BaseButton backBtn = new BaseButton(mContext, true, false);
        list.add(backBtn);

        return list;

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
        // Returns the guest info TextView created by showGuestInfo; it is null until initView has
        // run.
        return tvDesc;
    }
}
