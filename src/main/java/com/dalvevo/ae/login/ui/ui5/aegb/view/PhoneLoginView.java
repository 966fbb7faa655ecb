/*
 * Builds the phone login entry screen: a region spinner and a phone number field grouped in one
 * LinearLayout, then a next button, plus a single back button at the bottom. initView calls
 * addVercodeAndPhoneNumber before adding the next button, so the input group sits above it in
 * centerContainer. The getters hand the spinner, the inner phone EditText and the next button to
 * callers once initView has run.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseSpinner;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginView extends BaseRelativeLayout {
    private BaseSpinner spinner;//区域
    private BaseEditText etPhoneNumber;//手机号
    private BaseButton btnNext;//下一步

    public PhoneLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL,
                index);
        // The next button takes its width and height from this BUTTON_PROBLEM entry.
        int[] btnProblem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        int btnProWidth = btnProblem[0];
        int btnProHeight = btnProblem[1];

        addVercodeAndPhoneNumber();
        //下一步
        btnNext = new BaseButton(mContext, true, true);
        String next = getString("ui5_btn_next");
        btnNext.getTv().setText(next);
        LinearLayout.LayoutParams lpBtnNext = new LinearLayout.LayoutParams
                (btnProWidth, btnProHeight);
        lpBtnNext.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnNext, lpBtnNext);
    }

    /**
     * Puts the spinner and phone field side by side in landscape, half a text size apart. In
     * portrait they are stacked 0.8 × mTextSize apart.
     */
    private void addVercodeAndPhoneNumber() {
        int[] spinnerSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.SPINNER_COUNTRY_CODE,
                index);
        int[] inputViewSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.INPUTVIEW_PHONE_NUMNER,
                index);

        int spinnerWidth = spinnerSize[0];
        int spinnerHeight = spinnerSize[1];

        int inputViewWidth = inputViewSize[0];
        int inputViewHeight = inputViewSize[1];

        LinearLayout llTemp = new LinearLayout(mContext);

        LinearLayout.LayoutParams topLLLp = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                (inputViewWidth, inputViewHeight);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams
                (spinnerWidth, spinnerHeight);
        if (!isPortrait) {
            lp1.leftMargin = (int) (mTextSize * 0.5);
            llTemp.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            lp1.topMargin = (int) (mTextSize * 0.8);
            llTemp.setOrientation(LinearLayout.VERTICAL);
        }
        // Applied in both orientations; with mTextSize 20 the group gets a top margin of 100.
        topLLLp.topMargin = (int) (mTextSize * 5);

        spinner = new BaseSpinner(mContext);
        spinner.getEtCountryCode().setHint(getString("ui5_choice_area"));
        llTemp.addView(spinner, lp3);
        etPhoneNumber = new BaseEditText(mContext);
        // The phone input type asks the system for a phone-number keyboard for this field.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("ui5_hint_phone_number"));
        llTemp.addView(etPhoneNumber, lp1);
        centerContainer.addView(llTemp, topLLLp);
    }

    public BaseSpinner getSpinner() {
        return spinner;
    }

    /**
     * Returns the inner EditText rather than the BaseEditText wrapper; valid only after initView
     * has created etPhoneNumber.
     */
    public EditText getEtPhoneNumber() {
        return etPhoneNumber.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // A fresh back button is created on each call and not kept in a field.
        List<BaseButton> btnBottom = new ArrayList<>();
        BaseButton btnBack = new BaseButton(mContext, true, false);
        btnBottom.add(btnBack);
        return btnBottom;
    }
}
