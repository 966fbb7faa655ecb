/*
 * Builds the phone-number login screen inside the base layout's center container: a country-code
 * spinner and a phone-number field grouped together, followed by a next button. initView drives
 * construction. It adds the phone group through addVercodeAndPhoneNumber before the button, so the
 * group always sits above it. The getters hand the built widgets to outside code, and they only
 * return them after initView has run. getBottomBtnList supplies one extra button for the base
 * layout's bottom area.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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

/**
 * phone number login
 */
public class PhoneLoginView extends BaseRelativeLayout {

    /**
     * These three are created during initView and stay null until it runs.
     */
    private BaseSpinner spinner;
    private BaseEditText etPhoneNumber;
    private BaseButton btnNext;

    public PhoneLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        // Each getSize result is read as width at [0] and height at [1], looked up by the
        // view-size key and the base layout's index.
        int[] btnNextSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] btnProbelmSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnNextW = btnNextSize[0];
        int btnNextH = btnNextSize[1];
        int btnProblemW = btnProbelmSize[0];
        int btnProblemH = btnProbelmSize[1];

        //phone number
        addVercodeAndPhoneNumber();

        btnNext = new BaseButton(mContext, true, true);
        btnNext.getTv().setText(getString("ui5_btn_next"));
        LinearLayout.LayoutParams llpBtnNext = new LinearLayout.LayoutParams(btnProblemW, btnProblemH);
        // Leaves 0.8 text-size units above the button, separating it from the phone group; that is
        // 16 px when mTextSize is 20.
        llpBtnNext.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnNext, llpBtnNext);
    }

    private void addVercodeAndPhoneNumber() {

        int[] spinnerSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.SPINNER_COUNTRY_CODE, index);
        int[] vercodeSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.INPUTVIEW_PHONE_NUMNER, index);
        int spinnerW = spinnerSize[0];
        int spinnerH = spinnerSize[1];
        int vercodeW = vercodeSize[0];
        int vercodeH = vercodeSize[1];

        LinearLayout phoneLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams llpPhone = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llpEtPhoneNumber = new LinearLayout.LayoutParams(vercodeW, vercodeH);
        LinearLayout.LayoutParams llpSpinner = new LinearLayout.LayoutParams(spinnerW, spinnerH);

        // Landscape puts the spinner and phone field side by side with a 0.5 text-size left gap.
        // Portrait stacks them with a 0.8 gap above the field. With mTextSize 20 that is 10 px
        // versus 16 px.
        if (!isPortrait) {
            llpEtPhoneNumber.leftMargin = (int) (0.5 * mTextSize);
            phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            llpEtPhoneNumber.topMargin = (int) (mTextSize * 0.8);
            phoneLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // The whole group sits 5 text-size units below whatever precedes it in the center
        // container, which is 100 px when mTextSize is 20.
        llpPhone.topMargin = (int) (mTextSize * 5);

        // spinner
        spinner = new BaseSpinner(mContext);
        spinner.getEtCountryCode().setHint(getString("ui5_choice_area"));
        phoneLayout.addView(spinner, llpSpinner);

        // phone number
        etPhoneNumber = new BaseEditText(mContext);
        EditText et = etPhoneNumber.getEditText();
        et.setInputType(InputType.TYPE_CLASS_PHONE);
        et.setHint(getString("ui5_hint_phone_number"));
        phoneLayout.addView(etPhoneNumber, llpEtPhoneNumber);

        centerContainer.addView(phoneLayout, llpPhone);
    }

    public BaseSpinner getSpinner() {
        return spinner;
    }

    /**
     * Unwraps the inner EditText so callers read the number directly. Calling this before initView
     * fails because etPhoneNumber is still null.
     */
    public EditText getEtPhoneNumber() {
        return etPhoneNumber.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Builds a new list holding one fresh button on every call. That button is not kept in a
        // field, so this view holds no reference to it.
        List<BaseButton> list = new ArrayList<>();
        BaseButton btnSign = new BaseButton(mContext, true, false);
        list.add(btnSign);
        return list;
    }

}
