/*
 * Builds a phone-number entry screen with a country-code spinner, a phone-number input and a next
 * button. In portrait the three are stacked in centerContainer. In landscape the spinner and input
 * sit side by side in a horizontal row above the button. Style numbers depend on sign (1 versus
 * others for the spinner, 7 versus others for the input), and sizes come from FixSizeUtil for the
 * current index. getBottomBtnList supplies a question-mark problem button when sign is 1,
 * otherwise a help-center button.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseSpinner;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterPhoneAccountView extends BaseRelativeLayout {
    private BaseSpinner spinner;//国家区号
    private BaseEditText etPhoneNumber;//手机号
    private BaseButton btnNext;//下一步
    private BaseButton btnProblem;//登录遇到问题

    public EnterPhoneAccountView(Context context, int sign) {
        super(context, sign);
    }

    /**
     * Variant that also forwards a phone code to the base constructor.
     */
    public EnterPhoneAccountView(Context context, int sign, String phoneCode) {
        super(context, sign, phoneCode);
    }

    @Override
    public void initView() {
        int[] spinnerSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.SPINNER_COUNTRY_CODE, index);
        int[] etPhoneNumberSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.INPUTVIEW_PHONE_NUMNER, index);
        int[] problemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);

        int width = spinnerSize[0];
        int height = spinnerSize[1];
        int etPhoneNumberWidth = etPhoneNumberSize[0];
        int etPhoneNumberHeight = etPhoneNumberSize[1];
        int problemWidth = problemSize[0];
        int problemHeight = problemSize[1];


        if (isPortrait) {
            // Sign 1 uses spinner style 2 in portrait and 3 in landscape; any other sign uses 8 or
            // 9.
            if (sign == 1) {
                spinner = new BaseSpinner(mContext, 2);
            } else {
                spinner = new BaseSpinner(mContext, 8);
            }
            spinner.getEtCountryCode().setHint(getString("choice_area"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.topMargin = (int) (mTextSize * 6.0f);
            centerContainer.addView(spinner, params);

            etPhoneNumber = newEtPhoneNumber(etPhoneNumberWidth, etPhoneNumberHeight);
            params = new LinearLayout.LayoutParams(etPhoneNumberWidth, etPhoneNumberHeight);
            // mTextSize is truncated to int before scaling, so 40.7 gives (int)(40 * 0.8) = 32 px.
            params.topMargin = (int) ((int) mTextSize * 0.8);
            centerContainer.addView(etPhoneNumber, params);

            btnNext = newBtnNext();
            LinearLayout.LayoutParams problemsLP = new LinearLayout.LayoutParams(problemWidth, problemHeight);
            problemsLP.topMargin = (int) (mTextSize * 0.9);
            centerContainer.addView(btnNext, problemsLP);
        } else {
            // Landscape: a wrap-content horizontal row holds the spinner and the input, both
            // vertically centered, with half a text size between them.
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (mTextSize);
            centerContainer.addView(layout, params);

            if (sign == 1) {
                spinner = new BaseSpinner(mContext, 3);
            } else {
                spinner = new BaseSpinner(mContext, 9);
            }
            spinner.getEtCountryCode().setHint(getString("choice_area"));
            LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(width, height);
            prams.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(spinner, prams);

            etPhoneNumber = newEtPhoneNumber(etPhoneNumberWidth, etPhoneNumberHeight);
            prams = new LinearLayout.LayoutParams(etPhoneNumberWidth, etPhoneNumberHeight);
            prams.leftMargin = (int) (mTextSize * 0.5);
            prams.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(etPhoneNumber, prams);

            btnNext = newBtnNext();
            prams = new LinearLayout.LayoutParams(problemWidth, problemHeight);
            // Landscape puts 2 times the text size above the button; portrait uses 0.9 times.
            prams.topMargin = (int) (mTextSize * 2.0f);
            centerContainer.addView(btnNext, prams);
        }
    }

    /**
     * Both orientations use this, so the button is built the same way in each. Its text color
     * follows sign, and setTextAndBackground(true) is applied.
     */
    private BaseButton newBtnNext() {
        BaseButton btn = new BaseButton(mContext, false, true);
        btn.setTextColorSign(sign);
        btn.getTv().setText(getString("btn_next"));
        btn.setTextAndBackground(true);
        return btn;
    }

    /**
     * Sign 7 picks input style 9, otherwise style 3. The phone input type makes the keyboard offer
     * phone-number entry. The width and height come from the caller's layout params.
     */
    private BaseEditText newEtPhoneNumber(int etPhoneNumberWidth, int etPhoneNumberHeight) {
        BaseEditText inputView;
        if (sign == 7) {
            inputView = new BaseEditText(mContext, 9);
        } else {
            inputView = new BaseEditText(mContext, 3);
        }
        inputView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        inputView.getEditText().setHint(getString("hint_phone_number"));
        return inputView;
    }

    public BaseSpinner getSpinner() {
        return spinner;
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    public EditText getEtPhoneNumber() {
        return etPhoneNumber.getEditText();
    }

    /**
     * Null until getBottomBtnList has run. It is rebuilt on each call, but added to the returned
     * list only when sign is 1.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        // Recreated on each call, replacing the instance that getBtnProblem returns.
        btnProblem = new BaseButton(mContext, false, false);
        if (sign == 1) {
            btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            list.add(btnProblem);
        } else {
            BaseButton btn1 = new BaseButton(mContext, true, false);
            btn1.getTv().setText(getString("user_help_center"));
            list.add(btn1);
        }
        return list;
    }
}
