/*
 * Builds the password-retrieval entry screen: one member-name field and a "next" button, stacked
 * in the inherited centerContainer. getBottomBtnList offers a single problems button. Field and
 * button sizes come from FixSizeUtil by the inherited index; the gaps scale with mTextSize.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountPasswordRetrievalView extends BaseRelativeLayout {

    private BaseEditText etAccount;

    private BaseButton btnRegister;

    /**
     * 构造方法 找回密码界面
     *
     * @param context
     */
    public AccountPasswordRetrievalView(Context context) {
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
        // One params object serves both orientations, and only its top margin differs. Portrait
        // gets 5*mTextSize and landscape gets 1*mTextSize, e.g. 100 px versus 20 px for mTextSize
        // 20.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w1, h1);
        if (isPortrait) {
            etAccount = new BaseEditText(mContext, 6);
            params.topMargin = (int) (5 * mTextSize);
        } else {
            etAccount = new BaseEditText(mContext, 5);
            params.topMargin = (int) mTextSize;
        }

        etAccount.getEditText().setHint(getString("hint_enter_member_name"));
        centerContainer.addView(etAccount, params);

        // The button uses the BUTTON_PROBLEM size and sits one text size below the field.
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.getTv().setText(getString("btn_next"));
        btnRegister.setTextColorSign(4);


        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w2, h2);
        params2.topMargin = (int) mTextSize;
        centerContainer.addView(btnRegister, params2);

    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call returns a new one-element list with a new problems button that no field keeps.
        List<BaseButton> btnList = new ArrayList<>();

        BaseButton btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        btnList.add(btnProblem);

        return btnList;
    }
}
