/*
 * Builds the phone-registration form: a line with the member's phone number, a code field with its
 * get-code button, a password field with a register button, and an agreement checkbox line whose
 * state comes from SharedManager. initView creates the widgets first and then places them.
 * Portrait stacks them in centerContainer. Landscape hides centerContainer and builds a separate
 * vertical column centered in the inherited container. highlightAgreement colors the agreement
 * text, and getters hand the inner fields, buttons and agreement views to callers.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BasePasswordEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneRegisterView extends BaseRelativeLayout {

    // [会员手机号码]
    private LinearLayout llPhoneNumber;

    private TextView tvPhoneNumber;
    private BaseEditText etVercode;//验证码编辑
    private BaseButton btnVercode;

    private BasePasswordEditText etPassword;
    private BaseButton btnRegister;


    /**
     * A second button with the same label as btnRegister; initView does not place it, and it is
     * reached only through getBtnBottomRegister.
     */
    private BaseButton btnBottomRegister;

    // 协议框
    private LinearLayout agreementLayout;
    private ImageView ivAgree;
    private TextView tvAgreement;
    // 底部 组件
    private BaseButton btnProblem;

    public PhoneRegisterView(Context context, int sign, String phoneNumber) {
        super(context,sign,phoneNumber);
    }


    /**
     * The widgets are created before any placement because both branches add them by reference.
     * newAgreementLayout runs inside each branch just before its agreement line is added.
     */
    @Override
    public void initView() {

        // [会员手机号码]
        showMemberPhoneNumber();
        // 1 [验证码]
        newVercodeEditText();
        // 2 [获取验证码]
        newVercodeBtn();
        // 3 [密码]
        newPasswordEditText();
        // 4 [注册]
        newRegisterBtn();

        int[] vercodeEtSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] vercodeBtnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int vercodeEtW = vercodeEtSize[0];
        int vercodeEtH = vercodeEtSize[1];

        int vercodeBtnW = vercodeBtnSize[0];
        int vercodeBtnH = vercodeBtnSize[1];

        // Portrait centers the number line and stacks the rest. The shared etVercodeLp and
        // vercodeBtnLp give the password field and register button the code field's and code
        // button's sizes and the 0.8×mTextSize top margin.
        if (isPortrait) {

            // [手机号码]
            llPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams tvPhoneNumberLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            centerContainer.addView(llPhoneNumber,tvPhoneNumberLP);

            // 1 [验证码]
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(vercodeEtW,vercodeEtH);
            etVercodeLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode,etVercodeLp);

            // 2 [获取验证码[]
            LinearLayout.LayoutParams vercodeBtnLp = new LinearLayout.LayoutParams(vercodeBtnW,vercodeBtnH);
            vercodeBtnLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode,vercodeBtnLp);

            // 3 [设置密码]
            centerContainer.addView(etPassword,etVercodeLp);
            // 4 [注册]
            centerContainer.addView(btnRegister,vercodeBtnLp);

            // 5 [协议框]
            newAgreementLayout();
            LinearLayout.LayoutParams agreementLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Side margins are two text sizes and the top margin is half of one, e.g. 80, 20, 80,
            // 0 px when mTextSize is 40.
            agreementLP.setMargins((int) (mTextSize * 2.0F),(int) (mTextSize * 0.5),(int) (mTextSize * 2.0F),0);
            centerContainer.addView(agreementLayout,agreementLP);

        } else {

            // Landscape fields are 80% as tall and 25% wider than the table entry, with int
            // truncation; a 400×100 entry becomes 500×80.
            int llVercodeEtH = (int) (vercodeEtH * 0.8);
            int llVercodeEtW = (int) (vercodeEtW * 1.25);

            // GONE also frees centerContainer's space, so only the new column added to container
            // occupies the screen.
            centerContainer.setVisibility(View.GONE);

            LinearLayout bottomContainer = new LinearLayout(mContext);
            bottomContainer.setId(generateViewId());
            bottomContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams bottomContainerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomContainerLP.bottomMargin = (int) (mTextSize * 0.5);
            bottomContainerLP.gravity = Gravity.CENTER_HORIZONTAL;
            // Despite its name, bottomContainerLP positions llPhoneNumber inside the column,
            // centered horizontally with half a text size below it.
            bottomContainer.addView(llPhoneNumber,bottomContainerLP);

            LinearLayout mLlVercode = new LinearLayout(mContext);
            mLlVercode.setOrientation(LinearLayout.HORIZONTAL);
            mLlVercode.setId(generateViewId());

            // 1 [验证码]
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(llVercodeEtW,llVercodeEtH);
            mLlVercode.addView(etVercode,etVercodeLp);
            // 2 [获取验证码[]
            LinearLayout.LayoutParams vercodeBtnLp = new LinearLayout.LayoutParams(vercodeBtnW,vercodeBtnH);
            vercodeBtnLp.leftMargin = (int) (mTextSize * 0.5);
            mLlVercode.addView(btnVercode,vercodeBtnLp);

            LinearLayout.LayoutParams mLlVercodeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mLlVercodeLp.bottomMargin = (int) (mTextSize * 0.5);
            mLlVercodeLp.gravity = Gravity.CENTER_HORIZONTAL;

            bottomContainer.addView(mLlVercode,mLlVercodeLp);

            LinearLayout mLlPassword = new LinearLayout(mContext);
            mLlPassword.setOrientation(LinearLayout.HORIZONTAL);
            mLlPassword.setId(generateViewId());

            // The password field gets the same reduced size as the code field, so both rows line
            // up with their buttons.
            LinearLayout.LayoutParams etPasswordLp = new LinearLayout.LayoutParams(llVercodeEtW,llVercodeEtH);
            mLlPassword.addView(etPassword,etPasswordLp);
            // [注册]
            LinearLayout.LayoutParams registerBtnLp = new LinearLayout.LayoutParams(vercodeBtnW,vercodeBtnH);
            registerBtnLp.leftMargin = (int) (mTextSize * 0.5);
            mLlPassword.addView(btnRegister,registerBtnLp);

            LinearLayout.LayoutParams mLlPasswordLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mLlPasswordLP.bottomMargin = (int) (mTextSize * 0.5);
            mLlPasswordLP.gravity = Gravity.CENTER_HORIZONTAL;
            bottomContainer.addView(mLlPassword,mLlPasswordLP);

            newAgreementLayout();
            LinearLayout.LayoutParams agreementLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            agreementLayoutLP.bottomMargin = (int) (mTextSize * 1);
            agreementLayoutLP.gravity = Gravity.CENTER_HORIZONTAL;
            bottomContainer.addView(agreementLayout,agreementLayoutLP);

            // The column spans the container's width, wraps its height and is centered in it by
            // the CENTER_IN_PARENT rule.
            RelativeLayout.LayoutParams boottomContainerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            boottomContainerLP.addRule(RelativeLayout.CENTER_IN_PARENT);

            container.addView(bottomContainer,boottomContainerLP);

        }

    }


    /**--------------------------------------Getter Setter--------------------------------------**/


    public TextView getTvPhoneNumber() {
        // This view shows a fixed text set in showMemberPhoneNumber until a caller sets other text
        // on it.
        return tvPhoneNumber;
    }

    /**
     * Returns the inner EditText and throws NullPointerException if etVercode has not been created
     * yet.
     */
    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnRegister() {
        return btnRegister;
    }


    /**
     * Its selected state reflects the agreement value read when newAgreementLayout ran; this class
     * writes nothing back to SharedManager.
     */
    public ImageView getIvAgree() {
        return ivAgree;
    }

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseButton getBtnBottomRegister() {
        return btnBottomRegister;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds a new problem button, overwrites btnProblem and returns it as the
        // single entry, so getBtnProblem is null until this has run.
        List<BaseButton> btnList = new ArrayList<>();
        btnProblem = new BaseButton(mContext,false,false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }


    /*** [会员手机号码] ***/
    private void showMemberPhoneNumber() {

        // Portrait stacks the label above the number, and landscape keeps them on one line.
        llPhoneNumber = new LinearLayout(mContext);
        if (isPortrait) {
            llPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else {
            llPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }


        TextView tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        // Label and number share the same size, 0.8×mTextSize px, and the same color.
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"gl_text_member_phone_number")));

        tvDesc.setText(getString("gl_register_phone_number"));
        llPhoneNumber.addView(tvDesc);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"gl_text_member_phone_number")));
        String phoneNumberDescribe = "+xxx xxxxxx";
        tvPhoneNumber.setText(phoneNumberDescribe);
        llPhoneNumber.addView(tvPhoneNumber);

    }

    /**-------------------------------------- 组件 --------------------------------------**/


    /*** 输入验证码 ***/
    private void newVercodeEditText() {

        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("gl_hint_vercode"));

    }


    /*** 获取验证码 ***/
    private void newVercodeBtn() {

        btnVercode = new BaseButton(mContext,true,true);
        String content = getString("gl_btn_get_vercode");
        btnVercode.getTv().setText(content);
    }


    /*** 输入密码 ***/
    private void newPasswordEditText() {

        etPassword = new BasePasswordEditText(mContext);
        etPassword.setId(generateViewId());
        etPassword.getEt().setHint(getString("gl_hint_password"));
    }


    /*** [注册]按钮 ***/
    private void newRegisterBtn() {

        btnRegister = new BaseButton(mContext,true,true);
        String content = getString("gl_btn_register");
        btnRegister.getTv().setText(content);


        btnBottomRegister = new BaseButton(mContext,true,true);
        String contentb = getString("gl_btn_register");
        btnBottomRegister.getTv().setText(contentb);
    }


    /*** 协议 ***/
    private void newAgreementLayout() {

        // Called once per initView branch; each call replaces agreementLayout, ivAgree and
        // tvAgreement, so the getters return the views from the latest call.
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        agreementLayout.setId(generateViewId());

        // One length drives both icon and text. With mTextSize 40, length is 32, the icon is 32×32
        // px and the text is 27.2 px.
        int length = (int) (mTextSize * 0.8);

        ivAgree = new ImageView(mContext);
        // 设置图标
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone_agreement"));
        // 用户协议状态为 2 时不勾选
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }

        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(length,length);
        agreementLayout.addView(ivAgree,iconLp);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX,length * 0.85f);
        agreementLayout.addView(tvAgreement);
    }



    /***
     * 高亮用户协议和隐私协议文本
     */
    private SpannableString highlightAgreement() {

        // Each link text is found by its first occurrence in the entrance string. If one is
        // absent, indexOf gives -1 and setSpan throws IndexOutOfBoundsException, so the entrance
        // resource must contain both texts verbatim.
        String userAgreement = getString("gl_user_agreement");
        String secrecyAgreement = getString("gl_secret_agreement");

        String contentValue = getString("gl_agreement_entrance");

        int startUserAgreement = contentValue.indexOf(userAgreement);
        int startSecrecyAgreement = contentValue.indexOf(secrecyAgreement);

        // 设置字体颜色
        int agreementColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_agreement"));
        // The whole string first gets the agreement color. Each link range then gets the
        // read-and-privacy color and an underline laid over it. For a link at index 8 of length 4,
        // the spans cover 8 up to 12, with the end excluded.
        int readAndPrivecyColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_read_and_privacy"));
        // 创建一个 SpannableString对象
        SpannableString spanString = new SpannableString(contentValue);
        // 设置高亮样式一
        spanString.setSpan(new ForegroundColorSpan(agreementColor), 0, contentValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置高亮样式二
        spanString.setSpan(new ForegroundColorSpan(readAndPrivecyColor), startUserAgreement, startUserAgreement + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置下划线
        spanString.setSpan(new UnderlineSpan(), startUserAgreement, startUserAgreement + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置高亮样式三
        spanString.setSpan(new ForegroundColorSpan(readAndPrivecyColor), startSecrecyAgreement, startSecrecyAgreement + secrecyAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置下划线
        spanString.setSpan(new UnderlineSpan(), startSecrecyAgreement, startSecrecyAgreement + secrecyAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // SPAN_INCLUSIVE_EXCLUSIVE spans would grow with text inserted at their start but not at
        // their end, which matters only if the text is edited later.
        return spanString;
    }

}
