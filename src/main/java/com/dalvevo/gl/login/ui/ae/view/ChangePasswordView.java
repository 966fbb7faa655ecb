package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/*
* “修改密码”界面
*/
public class ChangePasswordView extends BaseRelativeLayout {
    @Override
    public void initView() {
        int[] passwordSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] confirmSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int w1 = passwordSize[0];
        int h1 = passwordSize[1];
        int w2 = confirmSize[0];
        int h2 = confirmSize[1];


        // The password fields are created before showGuestInfo, but they are added after it, so
        // the account line stays on top.
        etOldPassword = new BasePasswordEditText(mContext);
        etNewPassword = new BasePasswordEditText(mContext);
        showGuestInfo();

        //原密码输入框
        etOldPassword.getEt().setHint(getString("gl_old_password"));
        LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(w1, h1);
        linearParam1.topMargin = (int) (mTextSize * 0.8); //上边距
        // Both password fields share linearParam1, so they always get identical size and margin.
        // Editing it changes both.
        centerContainer.addView(etOldPassword, linearParam1);
        //新密码输入框
        etNewPassword.getEt().setHint(getString("gl_new_password"));
        centerContainer.addView(etNewPassword, linearParam1);

        //确认修改
        btnConfirm = new BaseButton(mContext,true,true);
        // The confirm button is sized from the BUTTON_PROBLEM pair, while the fields use the
        // BUTTON_PASSWORD_RETRIEVAL pair.
        btnConfirm.getTv().setText(getString("gl_btn_ok"));
        LinearLayout.LayoutParams linearParam5 = new LinearLayout.LayoutParams(w2,h2);
        linearParam5.topMargin = (int) (mTextSize * 0.8); //上边距
        centerContainer.addView(btnConfirm, linearParam5);
    }

    public ChangePasswordView(Context context) {
        super(context);
    }

    private TextView tvAccount;
    private BaseButton btnConfirm;
    private BasePasswordEditText etOldPassword,etNewPassword;

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));

        return list;
    }

    public BaseButton getBtnConfirm() {
        return btnConfirm;
    }

    /**
     * These return the inner EditText of each wrapper and throw if called before initView.
     */
    public EditText getEtNewPassword() {
        return etNewPassword.getEt();
    }

    public EditText getEtOldPassword() {
        return etOldPassword.getEt();
    }

    /**
     * Callers can use this to replace the formatted member-name text set in showGuestInfo.
     */
    public TextView getTvAccount() {
        return tvAccount;
    }

    /**
     * 显示游客信息
     */
    private void showGuestInfo() {
        //文本
        tvAccount = new TextView(mContext);
        tvAccount.setGravity(Gravity.CENTER);
        tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvAccount.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        String name = "xxxxxx";
        name = String.format(getString("gl_member_name_detail"), name);
        tvAccount.setText(name);
        LinearLayout.LayoutParams linearParam0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A three-times-text-size margin, e.g. 120px at size 40, pushes the account line well
        // below the top.
        linearParam0.topMargin = (int) (mTextSize * 3.0F); //上边距
        centerContainer.addView(tvAccount,linearParam0);
    }
}
