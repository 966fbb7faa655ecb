/*
 * Lays out the phone-login entry screen in the inherited centerContainer: a country-code spinner
 * beside or above a phone-number field, then a next button. initView adds the spinner-and-phone
 * row before the button, so the row appears above it. Getters expose the spinner, the inner phone
 * EditText and the button. getBottomBtnList contributes one unlabeled button for the bottom bar.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.ui.base.BaseSpinner;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginView extends BaseRelativeLayout {

    // [下拉列表][手机号码编辑]
    private BaseSpinner spinner;
    private BaseEditText etPhoneNumber;
    // [下一步]
    private BaseButton btnNext;

    public PhoneLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        int[] nextBtnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL,index);
        int[] problemBtnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM,index);

        int nextBtnBtnW = nextBtnSize[0];
        int nextBtnBtnH = nextBtnSize[1];

        int problemBtnW = problemBtnSize[0];
        int problemBtnH = problemBtnSize[1];

        // 1 区号和手机号编辑
        addVercodeAndPhoneNumber();

        // 2 底层中部 [下一步]
        newNextBtn();

        // The button takes its width and height from the BUTTON_PROBLEM size entry and sits
        // 0.8×mTextSize below the row, e.g. 32px for a text size of 40.
        LinearLayout.LayoutParams nextBtnLp = new LinearLayout.LayoutParams(problemBtnW,problemBtnH);
        nextBtnLp.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnNext,nextBtnLp);

    }

    private void addVercodeAndPhoneNumber() {

        int[] spinnerSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.SPINNER_COUNTRY_CODE,index);
        int[] inputViewSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.INPUTVIEW_PHONE_NUMNER,index);

        int spinnerW = spinnerSize[0];
        int spinnerH = spinnerSize[1];

        int etW = inputViewSize[0];
        int etH = inputViewSize[1];

        LinearLayout llRegionAndPhoneNumber = new LinearLayout(mContext);
        LinearLayout.LayoutParams llRegionAndPhoneNumberLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams phoneNumberLp = new LinearLayout.LayoutParams(etW, etH);
        LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(spinnerW, spinnerH);

        // Landscape puts the field right of the spinner with a half-text-size gap, and portrait
        // stacks it below with a 0.8×mTextSize gap. Either way the margin sits between the two
        // children, because the spinner is added first.
        if (!isPortrait) {

            phoneNumberLp.leftMargin = (int) (mTextSize * 0.5);
            llRegionAndPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);

        } else {

            phoneNumberLp.topMargin = (int) (mTextSize * 0.8);
            llRegionAndPhoneNumber.setOrientation(LinearLayout.VERTICAL);

        }

        // The whole row sits five text sizes below the content above it, e.g. 200px when mTextSize
        // is 40.
        llRegionAndPhoneNumberLp.topMargin = (int) (mTextSize * 5.0F);
        /*** 下拉列表 ***/
        spinner = new BaseSpinner(mContext);
        spinner.getEtCountryCode().setHint(getString("gl_choice_area"));
        llRegionAndPhoneNumber.addView(spinner,spinnerLp);
        /*** 输入手机号码 ***/
        etPhoneNumber = new BaseEditText(mContext);
        // The phone input type requests a phone-number keyboard; the hint goes on the same inner
        // EditText that getEtPhoneNumber returns.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("gl_hint_phone_number"));
        llRegionAndPhoneNumber.addView(etPhoneNumber,phoneNumberLp);

        centerContainer.addView(llRegionAndPhoneNumber,llRegionAndPhoneNumberLp);

    }

    public BaseSpinner getSpinner() {
        return spinner;
    }

    public EditText getEtPhoneNumber() {
        return etPhoneNumber.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    /**
     * Returns a new list holding one freshly built BaseButton on each call; the button is not
     * stored, and no text or icon is set on it here.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {

        List<BaseButton> btnList = new ArrayList<>();

        btnList.add(new BaseButton(mContext,true,false));
        return btnList;
    }


    /**-------------------------------------- 组件 --------------------------------------**/


    private void newNextBtn() {

        btnNext = new BaseButton(mContext,true,true);
        String content = getString("gl_btn_next");
        btnNext.getTv().setText(content);
    }

}
