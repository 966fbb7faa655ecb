/*
 * Builds the phone-number entry screen: a country-code spinner, a phone-type text field and a next
 * button, placed in the inherited centerContainer. In portrait the three are stacked vertically.
 * In landscape the spinner and field sit side by side in a horizontal row, and the button is added
 * below that row. The bottom button list depends on the inherited sign: sign 1 yields a
 * question-mark problems button kept in btnProblem, and any other value yields a plain untitled
 * button. Getters return null until initView, or getBottomBtnList for btnProblem, has run.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.ae.login.ui.ui5.base.BaseSpinner;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :输入手机号页面
 **/
public class EnterPhoneAccountView extends BaseRelativeLayout {

    private BaseSpinner spinner;
    private BaseButton btnNext,btnProblem;
    private BaseEditText etPhoneNumber;


    public EnterPhoneAccountView(Context context, int sign) {
        super(context, sign);
    }

    /**
     * Passes a title through to the base constructor along with sign.
     */
    public EnterPhoneAccountView(Context context,int sign, String title) {
        super(context, sign,title);
    }

    @Override
    public void initView() {

        int[] spinnerSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.SPINNER_COUNTRY_CODE, index);
        int[] editTextSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.INPUTVIEW_PHONE_NUMNER, index);

        int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext,
                GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);

        // Every getSize array is read as width at [0] and height at [1].
        final int spinnerW = spinnerSize[0];
        final int spinnerH = spinnerSize[1];
        final int editTextW = editTextSize[0];
        final int editTextH = editTextSize[1];
        final int buttonW = buttonSize[0];
        final int buttonH = buttonSize[1];
        if(isPortrait){
            spinner=new BaseSpinner(mContext);
            spinner.getEtCountryCode().setHint(getString("ui5_choice_area"));
            LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(spinnerW,spinnerH);
            // In portrait the spinner carries the four-text-size gap that separates the form from
            // the top.
            spinnerLp.topMargin = (int) (mTextSize * 4);
            centerContainer.addView(spinner,spinnerLp);

            etPhoneNumber = newEtPhoneNumber(editTextW,editTextH);

            LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(editTextW,editTextH);
            // mTextSize is cast to int before scaling, so 20.6 becomes 20 and the gap is (int)16.0
            // = 16 px.
            editTextLp.topMargin = (int)((int)mTextSize*0.8);
            centerContainer.addView(etPhoneNumber,editTextLp);


            btnNext=newBtnNext();
            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(buttonW,buttonH);
            // Here mTextSize keeps its fraction, so 20.6 gives (int)18.54 = 18 px.
            buttonLp.topMargin = (int)(mTextSize*0.9);
            centerContainer.addView(btnNext,buttonLp);
        }else{
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // A wrap-content row lets the spinner and field sizes decide its width; the
            // four-text-size top margin moves from the spinner to this row.
            LinearLayout.LayoutParams  layoutLp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutLp.topMargin=(int)(mTextSize*4);
            centerContainer.addView(layout,layoutLp);

            spinner=new BaseSpinner(mContext);
            spinner.getEtCountryCode().setHint(getString("ui5_choice_area"));
            LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(spinnerW,spinnerH);
            // Vertical centering lines the spinner and field up on one axis when their heights
            // differ.
            spinnerLp.gravity= Gravity.CENTER_VERTICAL;
            layout.addView(spinner,spinnerLp);


            etPhoneNumber = newEtPhoneNumber(editTextW,editTextH);

            LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(editTextW,editTextH);
            // Half a text size separates the field from the spinner horizontally.
            editTextLp.leftMargin = (int)(mTextSize*0.5);
            editTextLp.gravity= Gravity.CENTER_VERTICAL;
            layout.addView(etPhoneNumber,editTextLp);


            btnNext=newBtnNext();
            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(buttonW,buttonH);
            // The button is added to centerContainer rather than the row, so it sits below both
            // widgets with a two-text-size gap.
            buttonLp.topMargin = (int)(mTextSize*2);
            centerContainer.addView(btnNext,buttonLp);
        }


    }


    private BaseButton newBtnNext() {
        BaseButton btn = new BaseButton(mContext, true, true);
        btn.getTv().setText(getString("ui5_btn_next"));
        return btn ;
    }
    private BaseEditText newEtPhoneNumber(int editTextW, int editTextH) {
        BaseEditText et = new BaseEditText(mContext);
        // Phone input type makes the soft keyboard offer a phone keypad.
        et.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        et.getEditText().setHint(getString("ui5_hint_phone_number"));
        return et;
    }

    public BaseSpinner getSpinner() {
        return spinner;
    }
    public BaseButton getBtnNext(){
        return btnNext;
    }
    public EditText getEtPhoneNumber() {
        return etPhoneNumber.getEditText();
    }


    /**
     * Null until getBottomBtnList runs; each call to that method replaces it with a new button.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // btnProblem is rebuilt on every call, even when sign is not 1 and it is left out of the
        // returned list.
        btnProblem=new BaseButton(mContext,false,false);
        // Only sign 1 gets the icon-and-text problems button; every other sign gets one untitled
        // button built with flags true and false.
        if (sign==1){
            btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"efun_ui5_question_mark"));
            btnProblem.getTv().setText(getString("ui5_btn_problems"));
            list.add(btnProblem);
        }else{
            list.add(new BaseButton(mContext,true,false));
        }
        return list;
    }
}
