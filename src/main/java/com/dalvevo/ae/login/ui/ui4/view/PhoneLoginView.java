/*
 * Builds the phone-login entry screen: a country-code spinner and a phone-number field grouped in
 * one container, then a next button, all placed in the inherited centerContainer. initView calls
 * addVercodeAndPhoneNumber first so the input group sits above the button. The bottom list offers
 * a single help-center button. This screen is built without a sign, and the next button's text
 * colour is fixed at 7.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseSpinner;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginView extends BaseRelativeLayout {

    private BaseEditText etPhoneNumber;
    private BaseSpinner spinner;
    private BaseButton btnNext;

    public PhoneLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] size1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int realW = size[0];
        int realH = size[1];
        int btnW = size1[0];
        int btnH = size1[1];

        addVercodeAndPhoneNumber();

        btnNext = new BaseButton(mContext, false, true);
        btnNext.setTextColorSign(7);
        btnNext.getTv().setText(getString("btn_next"));

        // The next button takes its width and height from the BUTTON_PROBLEM entry (size1), with a
        // top gap of half the text size.
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(btnW, btnH);
        params11.topMargin = (int) (mTextSize * 0.5);
        centerContainer.addView(btnNext, params11);
    }

    private void addVercodeAndPhoneNumber() {

        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.SPINNER_COUNTRY_CODE, index);
        int[] size1 = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.INPUTVIEW_PHONE_NUMNER, index);
        int realW = size[0];
        int realH = size[1];

        int realW1 = size1[0];
        int realH1 = size1[1];

        LinearLayout container = new LinearLayout(mContext);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Going by the code, buttonParams carries the phone-number field's size and editParams
        // carries the spinner's size.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(realW1, realH1);

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(realW, realH);

        // Portrait stacks the spinner over the phone field with a 0.5 text-size gap and pushes the
        // group down 5 text sizes (150 px for a text size of 30). Landscape puts them side by side
        // with a 0.5 left gap and a 15 px top gap for the same text size. Each orientation also
        // gets its own spinner style.
        if (isPortrait) {
            container.setOrientation(LinearLayout.VERTICAL);
            buttonParams.topMargin = (int) (mTextSize * 0.5);
            containerParams.topMargin = (int) (mTextSize * 5);
            spinner = new BaseSpinner(mContext, 8);
        } else {
            container.setOrientation(LinearLayout.HORIZONTAL);
            buttonParams.leftMargin = (int) (mTextSize * 0.5);
            containerParams.topMargin = (int) (mTextSize * 0.5);
            spinner = new BaseSpinner(mContext, 9);
        }
        spinner.getEtCountryCode().setHint(getString("choice_area"));
        container.addView(spinner, editParams);

        etPhoneNumber = new BaseEditText(mContext, 9);
        // TYPE_CLASS_PHONE asks the soft keyboard for a phone-number layout.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
        container.addView(etPhoneNumber, buttonParams);

        centerContainer.addView(container, containerParams);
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


    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> baseButtons = new ArrayList<>();

        // The help-center button is not kept in a field, so callers reach it only through the
        // returned list.
        BaseButton btnAgreementAndTip = new BaseButton(mContext, true, false);
        btnAgreementAndTip.getTv().setText(getString("user_help_center"));
        baseButtons.add(btnAgreementAndTip);
        return baseButtons;
    }
}
