/*
 * Builds an account-entry screen with a hinted text field and a primary next button, stacked in
 * the inherited centerContainer. Both are sized through FixSizeUtil using the inherited index, and
 * spaced by multiples of the inherited mTextSize. Callers read the typed text through getEtAccount
 * and attach handlers through getBtnNext; both fields stay null until initView has run.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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

/**
 * @Description :输入通行证账号
 **/
public class EnterAccountView extends BaseRelativeLayout {

    private BaseEditText etAccount;
    private BaseButton btnNext;

    public EnterAccountView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {

        // Each getSize result is read as width at [0] and height at [1]; the text field takes its
        // size from the BUTTON_PASSWORD_RETRIEVAL entry.
        int[] accountSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        final int editTextW = accountSize[0];
        final int editTextH = accountSize[1];
        final int buttonW = buttonSize[0];
        final int buttonH = buttonSize[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editTextW,
                editTextH);
        // A gap of six text sizes above the field, so with mTextSize 20 the top margin is 120 px.
        params.topMargin = (int) (mTextSize * 6);
        etAccount = new BaseEditText(mContext);
        etAccount.getEditText().setHint(getString("ui5_hint_enter_member_name"));
        centerContainer.addView(etAccount, params);

        btnNext = new BaseButton(mContext, true, true);
        btnNext.getTv().setText(getString("ui5_btn_next"));

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonW, buttonH);
        // The next button sits one text size below the field.
        buttonParams.topMargin=(int)mTextSize;
        centerContainer.addView(btnNext,buttonParams);


    }

    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnNext(){
        return btnNext;
    }

    /**
     * Returns a new BaseButton built with flags true and false and no text on each call; it is not
     * kept in a field.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext,true,false));
        return list;
    }
}
