/*
 * Lays out two password-recovery choices, by phone and by email, one above the other in the
 * inherited center container. A single help button for the bottom bar comes from getBottomBtnList.
 * The sign passed to the constructor is forwarded to both choice buttons; the phone button gets
 * true and the email button false as its second argument.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordRetrivalButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalMethodView extends BaseRelativeLayout {
    private BasePasswordRetrivalButton btnPhone;  // 手机找回密码
    private BasePasswordRetrivalButton btnEmail;  // 邮箱找回密码
    private BaseButton btnProblem;  // 遇到问题

    public PasswordRetrievalMethodView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        // Both buttons share one width and height taken from the same size entry.
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int btnWidth = size[0];
        int btnHeight = size[1];

        // 手机找回密码
        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        String retrievalByPhone = getString("ui5_password_retrieval_by_phone");
        btnPhone.getTv().setText(retrievalByPhone);
        LinearLayout.LayoutParams phoneParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // The text size is cast to int before multiplying. A text size of 20.6 therefore gives 60
        // in portrait and, in the branch below, 120 in landscape.
        phoneParam.topMargin = (int) mTextSize * 3;
        if (!isPortrait) {
            phoneParam.topMargin = (int) mTextSize * 6;
        }
        centerContainer.addView(btnPhone, phoneParam);

        // 邮箱找回密码
        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        String retrievalByEmail = getString("ui5_password_retrieval_by_email");
        btnEmail.getTv().setText(retrievalByEmail);
        LinearLayout.LayoutParams emailParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // The text size is truncated first and then scaled by 0.8, so 20.6 becomes 20 and then 16.
        emailParam.topMargin = (int) ((int) mTextSize * 0.8);
        centerContainer.addView(btnEmail, emailParam);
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

    /**
     * Each call creates a new help button and replaces btnProblem. getBtnProblem therefore returns
     * null until this runs, and the latest instance afterwards.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        // 遇到问题
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }
}
