package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.ui.base.BaseSpinner;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone-number entry screen; portrait stacks country code, number and Next, and landscape puts
 * country code and number side by side in one row.
 */
public class EnterPhoneAccountView extends BaseRelativeLayout {
    private BaseSpinner spinner;
    private BaseButton btnNext;
    private BaseButton btnProblem;
    private BaseEditText etPhoneNumber;


    public EnterPhoneAccountView(Context context, int sign) {
        super(context, sign);
    }

    public EnterPhoneAccountView(Context context, int sign, String remember) {
        super(context, sign, remember);
    }


    @Override
    public void initView() {
        int[] spinnerSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.SPINNER_COUNTRY_CODE, index);
        int[] phoneNumberSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.INPUTVIEW_PHONE_NUMNER, index);
        int[] btnProblemSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int spinnerWidth = spinnerSize[0];
        int spinnerHeight = spinnerSize[1];
        int phoneNumnerWidth = phoneNumberSize[0];
        int phoneNumnerHeight = phoneNumberSize[1];
        int problemWidth = btnProblemSize[0];
        int problemHeight = btnProblemSize[1];
        // Both branches fill spinner, etPhoneNumber and btnNext, so their getters are only
        // non-null after initView.
        if (isPortrait) {

            spinner = new BaseSpinner(mContext);
            spinner.getEtCountryCode().setHint(getString("gl_choice_area"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);
            layoutParams.topMargin = (int) (mTextSize * 4);
            centerContainer.addView(spinner, layoutParams);

            etPhoneNumber = newEtPhoneNumber(phoneNumnerWidth, phoneNumnerHeight);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(phoneNumnerWidth, phoneNumnerHeight);
            // mTextSize is cut to an int before scaling, so 20.7 gives (int)(20 * 0.8) = 16, not
            // 16.56.
            layoutParams1.topMargin = (int) ((int) mTextSize * 0.8);
            centerContainer.addView(etPhoneNumber, layoutParams1);

            btnNext = newBtnNext();
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(problemWidth, problemHeight);
            layoutParams3.topMargin = (int) (mTextSize * 0.9);
            centerContainer.addView(btnNext, layoutParams3);

        } else {
            // The row wraps its content, so its width is the spinner width plus the number width
            // plus a gap of half a text size.
            LinearLayout phoneNumberLayout = new LinearLayout(mContext);
            phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams phoneNumberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            phoneNumberParams.topMargin = (int) (mTextSize * 4);
            centerContainer.addView(phoneNumberLayout, phoneNumberParams);

            spinner = new BaseSpinner(mContext);
            spinner.getEtCountryCode().setHint(getString("gl_choice_area"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            phoneNumberLayout.addView(spinner, layoutParams2);

            etPhoneNumber = newEtPhoneNumber(phoneNumnerWidth, phoneNumnerHeight);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(phoneNumnerWidth, phoneNumnerHeight);
            layoutParams4.leftMargin = (int) (mTextSize * 0.5);
            layoutParams4.gravity = Gravity.CENTER_VERTICAL;
            phoneNumberLayout.addView(etPhoneNumber, layoutParams4);

            btnNext = newBtnNext();
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(problemWidth, problemHeight);
            // Landscape leaves a larger gap above Next than portrait does: two text sizes against
            // 0.9.
            layoutParams5.topMargin = (int) (mTextSize * 2);
            centerContainer.addView(btnNext, layoutParams5);
        }
    }

    private BaseButton newBtnNext() {
        BaseButton button = new BaseButton(mContext, true, true);
        button.getTv().setText(getString("gl_btn_next"));
        return button;
    }

    /**
     * The width and height arguments are not applied here; callers set the size through the layout
     * params they pass to addView.
     */
    private BaseEditText newEtPhoneNumber(int phoneNumnerWidth, int phoneNumnerHeight) {
        BaseEditText etPhoneNumber = new BaseEditText(mContext);
        // TYPE_CLASS_PHONE brings up the phone dial keypad.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("gl_hint_phone_number"));
        return etPhoneNumber;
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
     * Null until getBottomBtnList has run, and it stays out of the bottom bar unless sign is 1.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();

        // A new button is made on each call, so the field only refers to the one from the latest
        // call.
        btnProblem = new BaseButton(mContext, false, false);
        // Only sign 1 shows the problems button with its question-mark icon; any other value shows
        // a blank text button instead.
        if (sign == 1) {
            btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_question_mark"));
            btnProblem.getTv().setText(getString("gl_btn_problems"));
            list.add(btnProblem);
        } else {
            list.add(new BaseButton(mContext, true, false));
        }
        return list;
    }

}
