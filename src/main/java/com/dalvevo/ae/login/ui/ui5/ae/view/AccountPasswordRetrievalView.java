/*
 * Builds the first step of password retrieval: one account box and a next button in
 * centerContainer, with a help button at the bottom. Only the account box's top margin depends on
 * orientation; the rest of the layout is the same in portrait and landscape.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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

    //***********************定义变量***********************
    //账号输入框
    private BaseEditText etAccount;
    //下一步
    private BaseButton btnRegister;

    public AccountPasswordRetrievalView(Context ctx) {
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
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
        // Portrait leaves 5 × mTextSize above the box and landscape leaves 1 × mTextSize. With
        // mTextSize 20 that is 100 px against 20 px.
        if(isPortrait) {
            etAccount = new BaseEditText(mContext);
            etLp.topMargin = (int) (mTextSize * 5f);
        } else {
            etAccount = new BaseEditText(mContext);
            etLp.topMargin = (int) mTextSize;
        }
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, etLp);

        //下一步
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.getTv().setText(getString("ui5_btn_next"));
        LinearLayout.LayoutParams registerLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        registerLp.topMargin = (int) mTextSize;
        centerContainer.addView(btnRegister, registerLp);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttonList = new ArrayList<BaseButton>();

        //登录帮助
        BaseButton btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        buttonList.add(btnProblem);
        
        return buttonList;
    }
}
