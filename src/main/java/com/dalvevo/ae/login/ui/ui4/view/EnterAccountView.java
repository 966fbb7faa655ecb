/*
 * Builds a screen with one account-name input and a next button stacked in centerContainer, plus a
 * single help-center bottom button. The input's style number and top margin depend on orientation
 * and on sign. Sign 7 picks style 9 in portrait or 8 in landscape, and any other sign picks 6 or
 * 5. All sizes come from FixSizeUtil for the current index.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterAccountView extends BaseRelativeLayout {
    private BaseEditText etAccount;
    private BaseButton btnNext;

    public EnterAccountView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        int[] btnNextSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] problemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int width = btnNextSize[0];
        int height = btnNextSize[1];
        int problemWidth = problemSize[0];
        int problemHeight = problemSize[1];

        // The input uses the password-retrieval button size; the next button below it uses the
        // problem-button size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        if (isPortrait) {
            if (sign == 7) {
                etAccount = new BaseEditText(mContext, 9);
            } else {
                etAccount = new BaseEditText(mContext, 6);
            }
            // Portrait leaves 7 times the text size above the input, e.g. 280 px at 40 px text.
            // Landscape leaves 1 time.
            params.topMargin = (int) (mTextSize * 7.0f);
        } else {
            if (sign == 7) {
                etAccount = new BaseEditText(mContext, 8);
            } else {
                etAccount = new BaseEditText(mContext, 5);
            }
            params.topMargin = (int) (mTextSize);
        }

        etAccount.getEditText().setHint(getString("hint_enter_member_name"));
        centerContainer.addView(etAccount, params);

        btnNext = new BaseButton(mContext, false, true);
        // sign is passed through to set the button's text color.
        btnNext.setTextColorSign(sign);
        btnNext.getTv().setText(getString("btn_next"));

        LinearLayout.LayoutParams problemsLP = new LinearLayout.LayoutParams(problemWidth, problemHeight);
        problemsLP.topMargin = (int) (mTextSize * 1.0f);
        centerContainer.addView(btnNext, problemsLP);
    }

    /**
     * Returns the inner EditText rather than its wrapper. etAccount is assigned only in initView.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        BaseButton btn = new BaseButton(mContext, true, false);
        btn.getTv().setText(getString("user_help_center"));
        list.add(btn);
        return list;
    }
}
