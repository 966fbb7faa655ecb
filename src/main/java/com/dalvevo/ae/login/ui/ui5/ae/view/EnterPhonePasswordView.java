/*
 * Builds the phone-password login screen: a row with a label and the member's phone number, then a
 * password field, a login button and a remember-password selector. initView adds these to the
 * inherited centerContainer in that order, and the order matters because each addView appends
 * below the previous one. getBottomBtnList creates the problems and password-retrieval buttons and
 * stores them in fields, so those getters return null until it has been called. getTvPhoneNumber
 * exposes the number view, which starts with fixed text.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BasePasswordEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseSelector;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :输入手机号密码页面
 **/
public class EnterPhonePasswordView extends BaseRelativeLayout {

    private TextView tvPhoneNumber;
    private BasePasswordEditText etPassword;
    private BaseButton btnProblem, btnPassword, btnLogin;
    private BaseSelector seRemember;

    public EnterPhonePasswordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Must come before the other addView calls so that the phone row ends up on top.
        showMemberPhoneNumber();
        // The field and button are created before any sizes are read; only their layout params
        // depend on the size entries.
        etPassword = newPhonePasswordEditText();
        btnLogin = newLoginButton();

        int[] passwordSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.EDITTEXT_PHONE_PASSWORD, index);
        // The login button uses the BUTTON_PROBLEM size entry, the same entry the other screens
        // use for their next button.
        int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        final int passwordW= passwordSize[0];
        final int passwordH = passwordSize[1];

        final int buttonW = buttonSize[0];
        final int buttonH = buttonSize[1];

        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(passwordW,
                passwordH);

        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(buttonW,
                buttonH);

        // The password field and the login button each get a one-text-size gap above them.
        passwordParams.topMargin = (int) mTextSize;
        centerContainer.addView(etPassword, passwordParams);

        loginParams.topMargin = (int) mTextSize;
        centerContainer.addView(btnLogin, loginParams);


        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("ui5_hint_remember_password"));
        // The selected-state image is looked up by drawable name at runtime.
        seRemember.setSelectedImage(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_phone_agreement"));
        LinearLayout.LayoutParams rememberParams = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rememberParams.topMargin = (int) (mTextSize * 0.5);
        // CENTER gravity centers the wrap-content selector in its slot, half a text size below the
        // login button.
        rememberParams.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember,rememberParams);
    }

    private BaseButton newLoginButton() {
        BaseButton btn = new BaseButton(mContext, true, true);
        btn.getTv().setText(getString("ui5_btn_login"));
        return btn;
    }

    private BasePasswordEditText newPhonePasswordEditText() {
        BasePasswordEditText et = new BasePasswordEditText(mContext);
        // The field starts with the password hidden.
        et.isShowPassword(false);
        et.getEt().setHint(getString("ui5_hint_password"));
        return et;
    }

    private void showMemberPhoneNumber() {
        LinearLayout layout = new LinearLayout(mContext);
        // In portrait the label is stacked over the number; in landscape both sit on one line.
        if(isPortrait){
            layout.setOrientation(LinearLayout.VERTICAL);
        }else{
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }

        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams  layoutLp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        if(isPortrait){
            // The cast applies before the multiplication, so mTextSize 20.6 gives 20*2 = 40 px in
            // portrait and 20*4 = 80 px in landscape.
            layoutLp.topMargin=(int)mTextSize*2;
        }else{
            layoutLp.topMargin=(int)mTextSize*4;
        }
        centerContainer.addView(layout,layoutLp);


        TextView tv = new TextView(mContext);
        // The unit is given in px so that 0.8 of mTextSize is applied directly, without sp
        // scaling; with mTextSize 20 the text is 16 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(mTextSize*0.8));
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_member_phone_number")));
        tv.setText(getString("ui5_efun_member_phone_number"));
        layout.addView(tv);

        // Same size and color as the label, so the two read as one line or block.
        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(mTextSize*0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_member_phone_number")));
        tvPhoneNumber.setText("+xxx xxxxxx");

        layout.addView(tvPhoneNumber);
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }
    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }
    public BaseSelector getSeRemember() {
        return seRemember;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // Both buttons are rebuilt on each call, and the fields point at the newest ones, so
        // listeners set through the getters apply only to the latest list.
        btnProblem=new BaseButton(mContext,false,false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_question_mark"));
        btnProblem.getTv().setText(getString("ui5_btn_problems"));
        list.add(btnProblem);

        // The password-retrieval button uses flags true and false and shows text only, unlike the
        // icon-and-text problems button.
        btnPassword=new BaseButton(mContext,true,false);
        btnPassword.getTv().setText(getString("ui5_btn_password_retrieval"));
        list.add(btnPassword);
        return list;

    }

}
