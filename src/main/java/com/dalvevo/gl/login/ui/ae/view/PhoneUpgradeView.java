/*
 * Builds the phone-upgrade form: a description line, a verification-code input with its get-code
 * button, and a password input with the upgrade button, arranged one of two ways by the inherited
 * isPortrait flag. initView first creates each widget through the private factory methods, then
 * places them in centerContainer using sizes that FixSizeUtil looks up for the inherited index.
 * Callers reach the widgets only through the getters, which hand back the inner EditText of the
 * two input wrappers. The bottom-bar help button is created by getBottomBtnList, not by initView.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

public class PhoneUpgradeView extends BaseRelativeLayout {

    private TextView tvPhoneNumber;
    private TextView tvDesc;

    private BaseEditText etVercode;

    private BaseButton btnVercode;

    private BasePasswordEditText etPassword;

    private BaseButton btnRegister;

    private ImageView ivAgree;
    private TextView tvAgreement;
    private LinearLayout agreementLayout;

    private BaseButton btnProblem;

    public PhoneUpgradeView(Context context, int index, String title) {
        super(context, index, title);
    }

    @Override
    public void initView() {
        // These creation calls must run before the layout code below, because both branches add
        // the fields they fill and would otherwise pass null to addView. showMemberPhoneNumber
        // also adds tvDesc itself, so the description comes before the input rows in
        // centerContainer's child order.
        showMemberPhoneNumber();
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();

        // getSize returns a two-element array, width at [0] and height at [1], for the given size
        // key and the inherited index.
        int[] etSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);
        int etWidth = etSize[0];
        int etHeight = etSize[1];
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        // Portrait puts all four widgets straight into centerContainer, each pushed down by 0.8
        // text sizes, which is 32 px when mTextSize is 40.
        if (isPortrait) {
            //验证码输入框和获取按钮
            LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etWidth, etHeight);
            etParams.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(etVercode, etParams);

            // etParams and btnParams are reused for the password input and the upgrade button, so
            // each pair shares one params object and a margin changed on one also changes its
            // partner.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            btnParams.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(btnVercode, btnParams);

            //密码输入框和注册按钮
            centerContainer.addView(etPassword, etParams);

            centerContainer.addView(btnRegister, btnParams);
        } else {
            // Landscape wraps two horizontal rows in a RelativeLayout so that the second row can
            // be anchored below the first.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout, rlParams);

            //验证码输入框和获取按钮
            LinearLayout layout1 = new LinearLayout(mContext);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            // A generated id is needed here because rlParams2 refers to layout1 by id; without it
            // the BELOW rule would have no id to point at.
            layout1.setId(View.generateViewId());
            RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams1.topMargin = (int) (0.8 * mTextSize);
            relativeLayout.addView(layout1, rlParams1);

            LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etWidth, etHeight);
            layout1.addView(etVercode, etParams);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            // Within a row the button sits 0.8 text sizes right of its input and 0.1 text sizes
            // lower, which is 32 px across and 4 px down when mTextSize is 40.
            btnParams.leftMargin = (int) (0.8 * mTextSize);
            btnParams.topMargin = (int) (0.1 * mTextSize);
            layout1.addView(btnVercode, btnParams);

            //密码输入框和注册按钮
            LinearLayout layout2 = new LinearLayout(mContext);
            layout2.setId(View.generateViewId());
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams2.topMargin = (int) (0.8 * mTextSize);
            rlParams2.addRule(RelativeLayout.BELOW, layout1.getId());
            relativeLayout.addView(layout2, rlParams2);

            // Reuses the first row's params, so the password row gets the same sizes and gaps as
            // the code row.
            layout2.addView(etPassword, etParams);

            layout2.addView(btnRegister, btnParams);
        }
    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("gl_hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, true, true);
        String btnText = getString("gl_btn_get_vercode");
        btnVercode.getTv().setText(btnText);
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("gl_hint_password"));
    }

    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, true, true);
        btnRegister.getTv().setText(getString("gl_btn_upgrade"));
    }

    /**
     * Builds a horizontal row holding a check image and the highlighted agreement text, both
     * scaled from the text size: with mTextSize 40 the image is 32 px square and the text 27.2 px.
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        int imageSize = (int) (mTextSize * 0.8);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_phone_agreement"));
        // The selected state follows the stored agreement choice: only DISAGREE leaves the image
        // unselected, and any other stored value shows it selected.
        if (SharedManager.getInstance().getUserAgreement() == GlConstants.UserAgreement.DISAGREE) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        agreementLayout.addView(ivAgree, ivParams);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageSize * 0.85F);
        agreementLayout.addView(tvAgreement);
    }

    // 用户协议高亮
    private SpannableString highlightAgreement() {
        // Colours the whole entrance text with the base colour, then lays a highlight colour and
        // an underline over the first occurrence of each of the two titles. Both titles must
        // appear in the entrance text, because indexOf returns -1 otherwise and setSpan rejects a
        // negative start. For example, a title of length 8 found at index 5 gets spans over [5,
        // 13).
        String userAgreement = getString("gl_user_agreement");
        String secretAgreement = getString("gl_secret_agreement");
        String agreementText = getString("gl_agreement_entrance");
        int start1 = agreementText.indexOf(userAgreement);
        int start2 = agreementText.indexOf(secretAgreement);
        int noHighlightColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_agreement"));
        int highlightColor = getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_read_and_privacy"));
        SpannableString sp = new SpannableString(agreementText);
        // INCLUSIVE_EXCLUSIVE makes text inserted at a span's start take its style, while text
        // inserted at its end does not.
        sp.setSpan(new ForegroundColorSpan(noHighlightColor), 0, agreementText
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(highlightColor), start1, start1
                + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), start1, start1 + userAgreement
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(highlightColor), start2, start2
                + secretAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), start2, start2 + secretAgreement
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private void showMemberPhoneNumber() {
        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        // The first format slot of gl_guest is filled with an empty string, so the description
        // shows with nothing put in that slot.
        String desc = String.format(getString("gl_guest"), "");
        tvDesc.setText(desc);
        LinearLayout.LayoutParams paramsNumber = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(isPortrait){
            paramsNumber.topMargin = (int) (0.8 * mTextSize);
        } else {
            // The cast binds to mTextSize before the multiply, so a fractional size is truncated
            // first: 40.6 gives 120 px, not 121.
            paramsNumber.topMargin = (int) mTextSize * 3;
        }
        centerContainer.addView(tvDesc, paramsNumber);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * These return the inner EditText of the wrapper widgets rather than the wrappers, so callers
     * read the text directly.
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

    public ImageView getIvAgree() {
        return ivAgree;
    }

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    /**
     * Returns the button made by the latest getBottomBtnList call, and stays null until that
     * method has run.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call builds a new one-item list and a new help button and replaces btnProblem, so
        // listeners set on an earlier button do not carry over.
        List<BaseButton> btnList = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }
}
