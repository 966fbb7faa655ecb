package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a member-name input and a Next button, both stacked in the centre container.
 */
public class EnterAccountView extends BaseRelativeLayout {
    private BaseEditText etAccount;
    private BaseButton btnNext;

    public EnterAccountView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        int[] btnGotLoggedSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnProblemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnGotLoggedWidth = btnGotLoggedSize[0];
        int btnGotLoggedHeight = btnGotLoggedSize[1];
        int problemWidth = btnProblemSize[0];
        int problemHeight = btnProblemSize[1];

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnGotLoggedWidth, btnGotLoggedHeight);
        // Six text sizes of top margin keep the field well below the header, e.g. 120 px when
        // mTextSize is 20.
        layoutParams.topMargin = (int) (mTextSize * 6);
        etAccount = new BaseEditText(mContext);
        etAccount.getEditText().setHint(getString("gl_hint_enter_member_name"));
        centerContainer.addView(etAccount, layoutParams);

        btnNext = new BaseButton(mContext, true, true);
        btnNext.getTv().setText(getString("gl_btn_next"));
        // The Next button takes the problem-button size, not the size used for the input field.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(problemWidth, problemHeight);
        layoutParams1.topMargin = (int) mTextSize;
        centerContainer.addView(btnNext, layoutParams1);
    }

    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }


}
