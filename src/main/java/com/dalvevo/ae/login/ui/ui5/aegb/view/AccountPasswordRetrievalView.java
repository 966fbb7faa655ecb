/*
 * Builds the first step of password retrieval: one account field and one next button stacked in
 * centerContainer, plus a single problem button for the bottom row. initView picks the gap above
 * the field from isPortrait and sizes both views through FixSizeUtil. This class declares no
 * getters, so the views are reached only as children of the layout.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountPasswordRetrievalView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BaseButton btnRegister;

    public AccountPasswordRetrievalView(Context context) {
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
        // account
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etW, etH);
        if(isPortrait) {
            etAccount = new BaseEditText(mContext);
            etParams.topMargin = (int) (mTextSize * 5);
        }else{
            etAccount = new BaseEditText(mContext);
            etParams.topMargin = (int) (mTextSize);
        }
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, etParams);
        // register button
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.getTv().setText(getString("ui5_btn_next"));
        LinearLayout.LayoutParams btnRegisterParams = new LinearLayout.LayoutParams(btnW, btnH);
        btnRegisterParams.topMargin = (int) (mTextSize);
        centerContainer.addView(btnRegister, btnRegisterParams);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // A new problem button with a question-mark icon is built on every call and is held only
        // by the returned list.
        List<BaseButton> btnList = new ArrayList<>();
        BaseButton btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }
}
