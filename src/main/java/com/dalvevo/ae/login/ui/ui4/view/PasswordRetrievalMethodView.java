/*
 * Builds the screen that offers two ways to retrieve a password: a phone button above an email
 * button. Both buttons are sized from the BUTTON_PASSWORD_RETRIEVAL entry for the inherited index
 * and stacked in the inherited centerContainer. A separate bottom list holds one problems button
 * with a question-mark icon. The getters return the created buttons, and the problem button exists
 * only after getBottomBtnList has run.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BasePasswordRetrivalButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalMethodView extends BaseRelativeLayout {

    private BasePasswordRetrivalButton btnPhone ,btnEmail;
    private BaseButton btnProblem;

    public PasswordRetrievalMethodView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);
        int realW = size[0];
        int realH = size[1];

        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        btnPhone.getTv().setText(getString("password_retrieval_by_phone"));
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(realW, realH);
        params11.topMargin = (int) mTextSize;
        centerContainer.addView(btnPhone, params11);

        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        btnEmail.getTv().setText(getString("password_retrieval_by_email"));
        LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(realW, realH);
        // The text size is cut to an int before it is scaled, so 35.6 becomes 35 and the margin
        // becomes 28, slightly smaller than the phone button's gap.
        params21.topMargin = (int) ((int)mTextSize * 0.8);
        centerContainer.addView(btnEmail, params21);
    }

    public BasePasswordRetrivalButton getBtnPhone() {
        return btnPhone;
    }

    public BasePasswordRetrivalButton getBtnEmail() {
        return btnEmail;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }


    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> baseButtons = new ArrayList<>();
        // Each call builds a fresh button and replaces the field, so getBtnProblem returns the one
        // from the latest call, or null before any call.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        baseButtons.add(btnProblem);

        return baseButtons;
    }
}
