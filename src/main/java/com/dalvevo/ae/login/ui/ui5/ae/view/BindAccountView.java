/*
 * Builds the guest-account upgrade form: a description line, then account and password boxes and
 * an upgrade button, all in centerContainer, with one bare bottom button. initView calls
 * showGuestInfo before adding the boxes so the description sits above them, and it assigns every
 * field the getters return.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BindAccountView extends BaseRelativeLayout {

    //***********************定义变量***********************
    //账号
    private BaseEditText etAccount;
    //密码
    private BasePasswordEditText etPassword;
    //访客的信息
    private TextView tvDesc;
    //确定
    private BaseButton btnConfirm;

    public BindAccountView(Context ctx) {
        super(ctx);
    }

    @Override
    public void initView() {
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etWidth = etSize[0];
        int etHeight = etSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        //账号输入框
        etAccount = new BaseEditText(mContext);
        //密码输入框
        etPassword = new BasePasswordEditText(mContext);

        //访客信息
        showGuestInfo();
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));

        // One LayoutParams object is shared by the account and password boxes. Both get the same
        // size and the same 0.8 × mTextSize top margin, so changing it for one changes it for
        // both.
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        etLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etAccount, etLp);

        etPassword.getEt().setHint(getString("ui5_hint_password"));
        centerContainer.addView(etPassword,etLp);

        //确定
        btnConfirm = new BaseButton(mContext, true, true);
        btnConfirm.getTv().setText(getString("ui5_btn_upgrade"));
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        confirmLp.topMargin = (int)(mTextSize * 0.8);
        centerContainer.addView(btnConfirm,confirmLp);
    }

    private void showGuestInfo() {
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDesc = new TextView(mContext);
        tvDesc.setGravity(Gravity.CENTER);
        // The description text is 0.8 × mTextSize px and uses the help-centre colour.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));

        // The ui5_guest string is formatted with the literal text passed here as its argument.
        // tvDesc is also exposed through getTvDesc.
        String result = String.format(getString("ui5_guest"),"+xxx xxxxxx");
        tvDesc.setText(result);
        // Portrait leaves 4 × mTextSize above the description and landscape leaves 3 ×; with
        // mTextSize 20 that is 80 px or 60 px.
        if (isPortrait) {
            descLp.topMargin = (int) (mTextSize * 4f);
        } else {
            descLp.topMargin = (int) (mTextSize * 3f);
        }
        centerContainer.addView(tvDesc, descLp);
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
        // Each call builds a new list and a new button; the button gets no text or icon and is not
        // stored.
        List<BaseButton> buttonList = new ArrayList<BaseButton>();

        BaseButton btnFAQ = new BaseButton(mContext, true, false);
        buttonList.add(btnFAQ);

        return buttonList;
    }

}
