/*
 * Builds the phone-login entry screen. initView puts a country-code spinner and a phone-number
 * field into one container, then adds a next button to centerContainer, and getBottomBtnList
 * supplies one plain button. The spinner and field sit in a column in portrait and in a row in
 * landscape. The fields are set only by initView, so before it runs getEtPhoneNumber throws and
 * the other getters return null.
 */
package com.dalvevo.gl.login.ui.aegb.view;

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
    private BaseSpinner spinner;
    private BaseEditText etPhoneNumber;
    private BaseButton btnNext;

    public PhoneLoginView(Context context) {
        super(context);
    }

    private void addVercodeAndPhoneNumber() {
        // Each lookup returns width at position 0 and height at position 1 for the current index.
        int[] sizeSpinnerCountryCode = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.SPINNER_COUNTRY_CODE, index);
        int[] sizeInputviewPhoneNumber = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.INPUTVIEW_PHONE_NUMNER, index);

        int spinnerCountryCodeWidth = sizeSpinnerCountryCode[0];
        int spinnerCountryCodeHeight = sizeSpinnerCountryCode[1];
        int inputviewPhoneNumberWidth = sizeInputviewPhoneNumber[0];
        int inputviewPhoneNumberHeight = sizeInputviewPhoneNumber[1];

        LinearLayout containerPhoneNumber = new LinearLayout(mContext);
        LinearLayout.LayoutParams paramsContainerPhoneNumber = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramsInputviewPhoneNumber = new LinearLayout.LayoutParams(inputviewPhoneNumberWidth, inputviewPhoneNumberHeight);
        LinearLayout.LayoutParams paramsSpinnerCountryCode = new LinearLayout.LayoutParams(spinnerCountryCodeWidth, spinnerCountryCodeHeight);

        // Portrait puts the number field 0.8 × mTextSize under the spinner; landscape puts it 0.5
        // × mTextSize to the spinner's right. At mTextSize 20 that is 16 px or 10 px.
        if (isPortrait) { //竖屏
            paramsInputviewPhoneNumber.topMargin = (int) (mTextSize * 0.8);
            containerPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else {//横屏
            paramsInputviewPhoneNumber.leftMargin = (int) (mTextSize * 0.5);
            containerPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The whole group sits five text sizes below the content above it, which is 100 px at
        // mTextSize 20.
        paramsContainerPhoneNumber.topMargin = (int) (mTextSize * 5);

        spinner = new BaseSpinner(mContext);
        spinner.getEtCountryCode().setHint(getString("gl_choice_area"));
        containerPhoneNumber.addView(spinner, paramsSpinnerCountryCode);

        etPhoneNumber = new BaseEditText(mContext);
        // Requests phone-number input from the keyboard.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("gl_hint_phone_number"));
        containerPhoneNumber.addView(etPhoneNumber, paramsInputviewPhoneNumber);

        // The container is attached only after both children are in it, with the params prepared
        // above.
        centerContainer.addView(containerPhoneNumber, paramsContainerPhoneNumber);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        BaseButton baseButton = new BaseButton(mContext, true, false);
        list.add(baseButton);
        return list;
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    public EditText getEtPhoneNumber() {
        return etPhoneNumber.getEditText();
    }

    public BaseSpinner getSpinner() {
        return spinner;
    }

    @Override
    public void initView() {

        int[] sizeButtonPasswordRetrieval = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] sizeButtonProblem = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        int buttonPasswordWidth = sizeButtonPasswordRetrieval[0];
        int buttonPasswordHeight = sizeButtonPasswordRetrieval[1];

        int buttonProblemWidth = sizeButtonProblem[0];
        int buttonProblemHeight = sizeButtonProblem[1];

        // The spinner group must be added before the next button so that the button follows it in
        // centerContainer.
        addVercodeAndPhoneNumber();

        btnNext = new BaseButton(mContext, true, true);
        String commitText = getString("gl_btn_next");
        btnNext.getTv().setText(commitText);
        // The next button uses the BUTTON_PROBLEM width and height fetched above and sits 0.8 ×
        // mTextSize below the phone-number group.
        LinearLayout.LayoutParams paramsButtonVercode = new LinearLayout.LayoutParams(buttonProblemWidth, buttonProblemHeight);
        paramsButtonVercode.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnNext, paramsButtonVercode);
    }
}
