/*
 * Builds a screen with one field: an account entry field and a next button stacked in the base
 * class's centerContainer, plus one bottom button. initView sizes both views through FixSizeUtil
 * for the current index and spaces them by multiples of mTextSize. Callers read the field and
 * attach listeners through the getters after initView has run.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginMessageView extends BaseRelativeLayout {
    private BaseEditText etAccount;
    private BaseButton btnLogin;

    public AccountLoginMessageView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Each getSize result is read as [width, height] in pixels. The field takes the
        // BUTTON_PASSWORD_RETRIEVAL size and the button takes the BUTTON_PROBLEM size.
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int etWidth = etSize[0];
        int etHeight = etSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];
        etAccount = new BaseEditText(mContext);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etWidth, etHeight);
        // Gaps scale with mTextSize. With a text size of 30 px the field has 180 px above it and
        // the button has 24 px between it and the field.
        etParams.topMargin = (int) (mTextSize * 6);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, etParams);

        btnLogin = new BaseButton(mContext, true, true);
        btnLogin.getTv().setText(getString("ui5_btn_next"));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        btnParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnLogin, btnParams);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton btnBack = new BaseButton(mContext, true, false);
        btnList.add(btnBack);
        return btnList;
    }

    /**
     * Works only after initView; before that etAccount is null.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }
}
