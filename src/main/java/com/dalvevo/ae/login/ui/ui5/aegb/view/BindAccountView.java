/*
 * Builds the guest upgrade screen: a description line, account and password fields and an upgrade
 * button stacked in centerContainer, plus one bottom button. initView creates both fields first
 * and then lets showGuestInfo add the description. Because views are added in that order, the
 * description sits above the fields even though the fields are built earlier. The description is a
 * resource string formatted with a fixed id string. Callers read the fields and attach handlers
 * through the getters after initView.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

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

    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;
    private BaseButton btnConfirm;
    private TextView tvDesc;

    public BindAccountView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etW = etSize[0];
        int etH = etSize[1];
        int btnW = btnSize[0];
        int btnH = btnSize[1];
        // account,password
        etAccount = new BaseEditText(mContext);
        etPassword = new BasePasswordEditText(mContext);
        // Must run before the fields are added, because centerContainer shows children in the
        // order they are added and the description belongs on top.
        showGuestInfo();
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        // The account and password fields share this one LayoutParams object. Both get the same
        // size and a 0.8 × mTextSize gap, and a change made for one applies to both.
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etW, etH);
        etParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(etAccount, etParams);

        etPassword.getEt().setHint(getString("ui5_hint_password"));
        centerContainer.addView(etPassword, etParams);

        btnConfirm = new BaseButton(mContext, true, true);
        btnConfirm.getTv().setText(getString("ui5_btn_upgrade"));
        LinearLayout.LayoutParams btnConfirmParams = new LinearLayout.LayoutParams(btnW, btnH);
        btnConfirmParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnConfirm, btnConfirmParams);
    }

    private void showGuestInfo() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDesc = new TextView(mContext);
        tvDesc.setGravity(Gravity.CENTER);
        // The size is in pixels, 0.8 × mTextSize: 24 px at a 30 px text size.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help_center")));
        String content = getString("ui5_guest");
        String guestId = "+xxx xxxxxx";
        // String.format puts guestId into the first format specifier of ui5_guest. If the resource
        // has no specifier the text stays unchanged; if the specifier needs a non-string type,
        // format throws.
        content = String.format(content, guestId);
        tvDesc.setText(content);
        // Portrait puts 4 × mTextSize above the description and landscape 3 ×. At 30 px that is
        // 120 px against 90 px.
        if (isPortrait) {
            params.topMargin = (int) (mTextSize * 4);
        } else {
            params.topMargin = (int) (mTextSize * 3);
        }
        centerContainer.addView(tvDesc, params);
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
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton btnBack = new BaseButton(mContext, true, false);
        btnList.add(btnBack);
        return btnList;
    }
}
