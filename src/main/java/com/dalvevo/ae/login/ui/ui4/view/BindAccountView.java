/*
 * Builds the account-upgrade form for a guest: a description line, member-name and password fields
 * and an upgrade button, stacked in the inherited centerContainer. getBottomBtnList offers a
 * help-center button. initView must run before the getters, which return the views it creates. The
 * description is formatted from a resource string and can be replaced through getTvDesc.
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
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BindAccountView extends BaseRelativeLayout {


    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    private TextView tvDesc;

    private BaseButton btnConfirm;

    /**
     * 构造方法 升级账号界面
     *
     * @param context
     */
    public BindAccountView(Context context) {
        super(context);
    }

    /**
     * 初始化界面各部件
     */
    @Override
    public void initView() {
        int[] w1h1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);

        int[] w2h2 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int w1 = w1h1[0];
        int h1 = w1h1[1];

        int w2 = w2h2[0];
        int h2 = w2h2[1];

        // Portrait uses background type 9 and landscape uses type 8 for both fields.
        if (isPortrait) {
            etAccount = new BaseEditText(mContext, 9);

            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(9);

        } else {

            etAccount = new BaseEditText(mContext, 8);


            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(8);
        }

        // Runs before the fields are added, so the description becomes the first child of
        // centerContainer.
        showGuestInfo();
        etAccount.getEditText().setHint(getString("hint_enter_member_name"));

        // The same params object is passed to both fields, so each sits 0.8 text sizes below the
        // view above it, and any later change to it affects both fields.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1, h1);
        params1.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(etAccount, params1);

        etPassword.getEt().setHint(getString("hint_password"));
        centerContainer.addView(etPassword, params1);

        btnConfirm = new BaseButton(mContext, false, true);
        btnConfirm.getTv().setText(getString("btn_upgrade"));
        btnConfirm.setTextColorSign(7);


        // The upgrade button takes the BUTTON_PROBLEM size with the same 0.8 text-size gap:
        // mTextSize 25 gives 20 px.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w2, h2);
        params2.topMargin = (int) (0.8 * mTextSize);
        centerContainer.addView(btnConfirm, params2);

    }


    /**
     * Adds a centered, wrap-content description in 0.8-text-size type and the help-center text
     * color.
     */
    private void showGuestInfo() {
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDesc = new TextView(mContext);
        tvDesc.setGravity(Gravity.CENTER);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * mTextSize));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui_text_help_center")));
        String format = getString("guest");
        // The "guest" resource is formatted with a fixed literal argument, so the text shown stays
        // the same until a caller replaces it through getTvDesc.
        String desc = String.format(format, "+xxx xxxxxx");
        tvDesc.setText(desc);
        // Only portrait pushes the description down, by five text sizes. Landscape keeps it at the
        // top.
        if (isPortrait) {
            params3.topMargin = (int) (5 * mTextSize);
        }
        centerContainer.addView(tvDesc, params3);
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
        // Each call returns a new list with one new help-center button that no field keeps.
        List<BaseButton> btnList = new ArrayList<>();

        BaseButton btnHelpCenter = new BaseButton(mContext, true, false);
        btnHelpCenter.getTv().setText(getString("user_help_center"));
        btnList.add(btnHelpCenter);

        return btnList;
    }
}
