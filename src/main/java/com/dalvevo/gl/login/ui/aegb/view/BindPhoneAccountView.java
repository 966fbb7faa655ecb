/*
 * Builds the phone-account binding form: a guest info line, a verification-code field, a get-code
 * button, a password field and a bind button. initView adds the guest line to centerContainer
 * first, lets the helper methods create the remaining widgets, and then places them by the
 * inherited isPortrait flag. Portrait appends them one below another in centerContainer. Landscape
 * groups them into two horizontal rows inside a RelativeLayout, with the code row above the
 * password row. Sizes come from FixSizeUtil as width and height pairs for the current index.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneAccountView extends BaseRelativeLayout {


    @Override
    public List<BaseButton> getBottomBtnList() {
        // A new list holding one new BaseButton is built on every call.
        List<BaseButton> list = new ArrayList<>();
        list.add(new BaseButton(mContext, true, false));

        return list;
    }

    public BindPhoneAccountView(Context context) {
        super(context);
    }

    private BaseEditText etVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnVercode, btnUpgrade;

    @Override
    public void initView() {
        // showGuestInfo is the only helper that adds a view to centerContainer, so calling it
        // first keeps the guest line above the form. The other helpers only create widgets, which
        // are positioned further down.
        showGuestInfo();
        //验证码输入框
        newVercodeEditText();

        //获取验证码
        newVercodeBtn();

        //密码输入框与绑定按钮
        newPasswordEditText();
        newUpgradeBtn();


        int[] vercodeEditSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] vercodeBtnSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int w2 = vercodeEditSize[0];
        int h2 = vercodeEditSize[1];
        int w3 = vercodeBtnSize[0];
        int h3 = vercodeBtnSize[1];

        if (isPortrait) { // 如果竖屏
            // The password field reuses this same params object below, so both fields get w2 by h2
            // and the same top margin, and changing this object would affect both.
            LinearLayout.LayoutParams linearParam21 = new LinearLayout.LayoutParams(w2, h2);
            linearParam21.topMargin = (int) (mTextSize * 0.8); //上边距
            centerContainer.addView(etVercode, linearParam21);

            // Likewise the bind button shares these params with the get-code button: w3 by h3 with
            // a top margin of 0.8 times mTextSize, e.g. 32 px for 40.
            LinearLayout.LayoutParams linearParam22 = new LinearLayout.LayoutParams(w3, h3);
            linearParam22.topMargin = (int) (mTextSize * 0.8); //上边距
            centerContainer.addView(btnVercode, linearParam22);

            centerContainer.addView(etPassword, linearParam21);
            centerContainer.addView(btnUpgrade, linearParam22);
        } else { // 横屏
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // The wrapper is as wide as its widest row and takes the full height of
            // centerContainer.
            RelativeLayout.LayoutParams linearParam1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout, linearParam1);

            //验证码区域
            LinearLayout vercodeLayout = new LinearLayout(mContext);
            vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The id is required because the password row's BELOW rule refers to it; without an id
            // that rule cannot place the password row under this one.
            vercodeLayout.setId(View.generateViewId());
            RelativeLayout.LayoutParams linearParam21 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParam21.topMargin = (int) (mTextSize * 0.8); //上边距
            relativeLayout.addView(vercodeLayout, linearParam21);

            // These two params objects are shared by both rows, so the password field matches the
            // code field's size and the bind button matches the get-code button's size.
            LinearLayout.LayoutParams linearParam22 = new LinearLayout.LayoutParams(w2, h2);
            vercodeLayout.addView(etVercode, linearParam22);//验证码输入框
            LinearLayout.LayoutParams linearParam24 = new LinearLayout.LayoutParams(w3, h3);
            vercodeLayout.addView(btnVercode, linearParam24);//获取验证码

            //密码区域
            LinearLayout passwordLayout = new LinearLayout(mContext);
            passwordLayout.setId(View.generateViewId());
            passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams linearParam23 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParam23.topMargin = (int) (mTextSize * 0.8); //上边距
            linearParam23.addRule(RelativeLayout.BELOW,vercodeLayout.getId()); //设置在验证码区域下方
            relativeLayout.addView(passwordLayout, linearParam23);

            passwordLayout.addView(etPassword, linearParam22);//密码输入框
            passwordLayout.addView(btnUpgrade, linearParam24);//绑定升级
        }


    }

    /**
     * 显示游客信息
     */
    private void showGuestInfo() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams linearParam4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerContainer.addView(linearLayout, linearParam4);

        //文本
        TextView tvGuest = new TextView(mContext);
        tvGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvGuest.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        String name = "+xxx xxxxxx";
        // String.format fills the format specifier in the gl_guest string with name; a resource
        // string without a specifier is shown unchanged.
        String s = String.format(getString("gl_guest"), name);
        tvGuest.setText(s);
        linearLayout.addView(tvGuest);

    }

    /**
     * 新建升级按钮
     */
    private void newUpgradeBtn() {
        btnUpgrade = new BaseButton(mContext,false,true);
        btnUpgrade.getTv().setText(getString("gl_btn_bind"));
    }

    /**
     * 新建密码输入框
     */
    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("gl_hint_password"));
    }

    /**
     * 新建获取验证码按钮
     */
    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext,false,true);
        // String.format ignores surplus arguments, so 60 appears in the label only if
        // gl_btn_vercode contains a matching specifier.
        String vercode = String.format(getString("gl_btn_vercode"), 60);
        btnVercode.getTv().setText(vercode);
    }

    /**
     * 新建验证码输入框
     */
    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);

        etVercode.getEditText().setHint(getString("gl_hint_vercode"));
    }


}
