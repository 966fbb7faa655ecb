/*
 * Builds the screen that resets a password with a verification code: a description line, a code
 * field with its request button, a new-password field and a commit button. getBottomBtnList adds a
 * question-mark problem button. initView creates every widget first and only then lays them out,
 * so the layout code can rely on all fields being set. Portrait uses one column; landscape uses
 * two side-by-side rows. sign, given to the constructor and kept by the base class, picks the
 * description colour. The field getters return null, and the EditText getters throw, until
 * initView has run.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class PasswordRetrievalView extends BaseRelativeLayout {

    private TextView tvDesc;//收验证码的描述
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnCommit;
    private BaseButton btnProblem;


    public PasswordRetrievalView(Context context, int sign) {
        super(context, sign);
    }


    private void newCommitBtn() {
        btnCommit = new BaseButton(mContext, true, true);
        String commitText = getString("gl_btn_ok");
        btnCommit.getTv().setText(commitText);
    }


    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("gl_hint_new_password"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, true, true);
        String vercodeText = getString("gl_btn_get_vercode");
        btnVercode.getTv().setText(vercodeText);
    }

    private void newVercodeEditText() {
        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("gl_hint_vercode"));
    }

    private void showReceiveVercodeMethod() {
        tvDesc = new TextView(mContext);
        // Pixel size at 80% of mTextSize.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        if (sign == 1) {//sign 等于 1 代表通过手机号找回密码 其余通过邮箱找回
            // Only sign 1 takes the phone colour; every other value takes the other colour.
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_btn_phone_login")));
        } else {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_btn_efun_login")));
        }
        // The string resource is used as a format pattern with one string argument; getTvDesc
        // exposes the resulting TextView.
        String phone = String.format(getString("gl_phone_receive_vercode"), "xxxxxx");//显示手机号或者邮箱
        tvDesc.setText(phone);
        LinearLayout.LayoutParams paramsTvDesc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isPortrait) { //竖屏
            // Portrait leaves half a text size above the description and landscape three whole
            // sizes. Both sides get an inset of 1.7 × mTextSize, for example 34 px at mTextSize
            // 20.
            paramsTvDesc.topMargin = (int) (mTextSize * 0.5);
        } else {//横屏
            paramsTvDesc.topMargin = (int) mTextSize * 3;
        }
        paramsTvDesc.leftMargin = (int) (mTextSize * 1.7);
        paramsTvDesc.rightMargin = (int) (mTextSize * 1.7);
        centerContainer.addView(tvDesc, paramsTvDesc);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        list.add(btnProblem);
        return list;
    }

    public BaseButton getBtnCommit() {
        return btnCommit;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public void initView() {

        // The description is added first so it sits above everything added later; the four new*
        // calls only create widgets and add nothing.
        showReceiveVercodeMethod();

        newVercodeEditText();

        newVercodeBtn();

        newPasswordEditText();

        newCommitBtn();

        // Only two size keys are used. The password field reuses the code field's size, and the
        // commit button reuses the code button's size, in both orientations.
        int[] sizeEditTextVercode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] sizeButtonVercode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int editTextVercodeWidth = sizeEditTextVercode[0];
        int editTextVercodeHeight = sizeEditTextVercode[1];
        int buttonVercodeWidth = sizeButtonVercode[0];
        int buttonVercodeHeight = sizeButtonVercode[1];


        // In portrait the four views are stacked in centerContainer, each 0.8 × mTextSize below
        // the one before.
        if (isPortrait) { //竖屏

            LinearLayout.LayoutParams paramsEditTextVercode = new LinearLayout.LayoutParams(editTextVercodeWidth, editTextVercodeHeight);
            paramsEditTextVercode.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, paramsEditTextVercode);

            LinearLayout.LayoutParams paramsButtonVercode = new LinearLayout.LayoutParams(buttonVercodeWidth, buttonVercodeHeight);
            paramsButtonVercode.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, paramsButtonVercode);

            LinearLayout.LayoutParams paramsEditTextPassword = new LinearLayout.LayoutParams(editTextVercodeWidth, editTextVercodeHeight);
            paramsEditTextPassword.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etPassword, paramsEditTextPassword);

            LinearLayout.LayoutParams paramsButtonCommit = new LinearLayout.LayoutParams(buttonVercodeWidth, buttonVercodeHeight);
            paramsButtonCommit.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnCommit, paramsButtonCommit);

        } else {//横屏

            // In landscape a RelativeLayout holds two horizontal rows, each a field followed by a
            // button, with the second row placed under the first.
            RelativeLayout linearBottom = new RelativeLayout(mContext);

            RelativeLayout.LayoutParams paramsLinearBottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(linearBottom, paramsLinearBottom);

            LinearLayout linearButton = new LinearLayout(mContext);
            linearButton.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id lets the second row's BELOW rule refer to this row; without an id,
            // the rule has nothing to anchor to.
            linearButton.setId(View.generateViewId());
            RelativeLayout.LayoutParams paramsLinearButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLinearButton.topMargin = (int) (0.8 * mTextSize);
            linearBottom.addView(linearButton, paramsLinearButton);


            //添加编辑框
            LinearLayout.LayoutParams paramsEditText = new LinearLayout.LayoutParams(editTextVercodeWidth, editTextVercodeHeight);
            linearButton.addView(etVercode, paramsEditText);

            //添加按钮
            LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(buttonVercodeWidth, buttonVercodeHeight);
            // Half a text size separates the button from the field, for example 10 px at mTextSize
            // 20.
            paramsButton.leftMargin = (int) (0.5 * mTextSize);
            // Nudges the button down by 0.1 × mTextSize, which is 2 px at mTextSize 20.
            paramsButton.topMargin = (int) (mTextSize * 0.1);
            linearButton.addView(btnVercode, paramsButton);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setId(View.generateViewId());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams paramsLinearLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            paramsLinearLayout.topMargin = (int) (mTextSize * 0.8);
            // The second row reuses paramsEditText and paramsButton, so the password field and
            // commit button get the same sizes and margins as the code row.
            paramsLinearLayout.addRule(RelativeLayout.BELOW, linearButton.getId());
            linearBottom.addView(linearLayout, paramsLinearLayout);

            //添加编辑框
            linearLayout.addView(etPassword, paramsEditText);

            //添加按钮
            linearLayout.addView(btnCommit, paramsButton);

        }

    }

    /**
     * Only the field changes; the button that initView placed stays in the layout, while
     * getBtnCommit returns the new one.
     */
    public void setBtnCommit(BaseButton btnCommit) {
        this.btnCommit = btnCommit;
    }

    /**
     * Only the field changes; the TextView that initView placed stays in the layout.
     */
    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }
}
