/*
 * Builds the password-retrieval form inside the inherited centerContainer. The form has a hint
 * line about where the code is sent, a code field, a get-code button, a new-password field and a
 * confirm button. initView first creates every widget through the new* helpers and then places
 * them. Portrait stacks them, and landscape pairs each field with its button on two rows. Callers
 * reach the widgets through the getters, and getBottomBtnList supplies one problem button for the
 * bottom bar.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.util.TypedValue;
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

    /**
     * Created by showReceiveVercodeMethod; setTvDesc only swaps this reference and leaves the view
     * already added to the layout in place.
     */
    private TextView tvDesc;

    private BaseEditText etVercode;//验证码编辑
    private BaseButton btnVercode;

    private BasePasswordEditText etPassword;//新密码编辑

    private BaseButton btnCommit;

    // 底部 组件
    private BaseButton btnProblem;

    public PasswordRetrievalView(Context context,int sign) {
        super(context,sign);
    }


    /**
     * The widgets must exist before either branch adds them, since addView fails on a null child.
     * Sizes come from FixSizeUtil arrays, where element 0 is the width and element 1 the height.
     */
    @Override
    public void initView() {
        // 接收验证码方式提示
        showReceiveVercodeMethod();
        // 1 [验证码]
        newVercodeEditText();
        // 2 [获取验证码]
        newVercodeBtn();
        // 3 [重聘新密码]
        newPasswordEditText();
        // 4 [提交]
        newCommitBtn();

        int[] vercodeEtSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] vercodeBtnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int vercodeEtW = vercodeEtSize[0];
        int vercodeEtH = vercodeEtSize[1];

        int vercodeBtnW = vercodeBtnSize[0];
        int vercodeBtnH = vercodeBtnSize[1];

        // Portrait stacks all four widgets. Each LayoutParams object is shared by a field and a
        // button, so the password field copies the code field's size and the confirm button copies
        // the code button's. Both keep the 0.8×mTextSize top margin, e.g. 32px when mTextSize is
        // 40.
        if (isPortrait) {

            // 1 [验证码]
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(vercodeEtW,vercodeEtH);
            etVercodeLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode,etVercodeLp);

            // 2 [获取验证码[]
            LinearLayout.LayoutParams vercodeBtnLp = new LinearLayout.LayoutParams(vercodeBtnW,vercodeBtnH);
            vercodeBtnLp.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode,vercodeBtnLp);

            // 3 [重聘新密码]
            centerContainer.addView(etPassword,etVercodeLp);
            // 4 [提交]
            centerContainer.addView(btnCommit,vercodeBtnLp);

        } else {

            // Landscape puts two horizontal rows in a RelativeLayout, with the code row on top and
            // the password row anchored below it.
            RelativeLayout bottomContainer = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams bottomContainerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(bottomContainer,bottomContainerLP);

            LinearLayout mLlVercode = new LinearLayout(mContext);
            mLlVercode.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id lets the password row's BELOW rule point at this row; without a
            // rule both rows would sit at the top and overlap.
            mLlVercode.setId(generateViewId());

            RelativeLayout.LayoutParams llVercodeLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            llVercodeLP.topMargin = (int) (mTextSize * 0.8);
            bottomContainer.addView(mLlVercode,llVercodeLP);

            // 1 [验证码]
            LinearLayout.LayoutParams etVercodeLp = new LinearLayout.LayoutParams(vercodeEtW,vercodeEtH);
            mLlVercode.addView(etVercode,etVercodeLp);
            // 2 [获取验证码[]
            LinearLayout.LayoutParams vercodeBtnLp = new LinearLayout.LayoutParams(vercodeBtnW,vercodeBtnH);
            // Half a text size separates the button from the field, and the 0.1 top margin shifts
            // the button down slightly.
            vercodeBtnLp.leftMargin = (int) (mTextSize * 0.5);
            vercodeBtnLp.topMargin = (int) (mTextSize * 0.1);
            mLlVercode.addView(btnVercode,vercodeBtnLp);


            LinearLayout mLlPassword = new LinearLayout(mContext);
            mLlPassword.setId(generateViewId());
            mLlPassword.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams llPasswordLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            llPasswordLP.topMargin = (int) (mTextSize * 0.8);
            llPasswordLP.addRule(RelativeLayout.BELOW,mLlVercode.getId());
            bottomContainer.addView(mLlPassword,llPasswordLP);

            // This reuses the code row's params, so the password field and confirm button match
            // the code field and button in size and spacing, including the button's small top
            // shift.
            mLlPassword.addView(etPassword,etVercodeLp);

            mLlPassword.addView(btnCommit,vercodeBtnLp);

        }

    }



    /**--------------------------------------Getter Setter--------------------------------------**/


    public TextView getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public BaseButton getBtnCommit() {
        return btnCommit;
    }

    public void setBtnCommit(BaseButton btnCommit) {
        this.btnCommit = btnCommit;
    }

    /**
     * Returns the inner EditText rather than the wrapper; this throws NullPointerException if
     * etVercode has not been created yet.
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

    /**
     * Null until getBottomBtnList runs; after that it holds the button from the latest call.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    /**
     * Each call builds a fresh problem button with icon and label, stores it in btnProblem and
     * returns it as the only entry, so a second call replaces the stored button.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        btnProblem = new BaseButton(mContext,false,false);
        btnProblem.getIv().setImageResource(ResourceUtil.getDrawableIdByName(mContext,"e_gl_question_mark"));
        btnProblem.getTv().setText(getString("gl_btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }



    /*** 接收验证码方式提示 ***/
    private void showReceiveVercodeMethod() {

        // Text size is 0.8×mTextSize px, and sign picks the color: 1 selects gl_btn_phone_login
        // and any other value selects gl_btn_efun_login.
        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        if (sign == 1) {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_btn_phone_login")));
        } else {
            tvDesc.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_btn_efun_login")));
        }
        // The resource string is a format pattern with one argument. A pattern needing a second
        // argument throws MissingFormatArgumentException, and an unused argument is ignored.
        String content = String.format(getString("gl_phone_receive_vercode"),"xxxxxx");

        tvDesc.setText(content);

        LinearLayout.LayoutParams tvDescLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Portrait uses half a text size on top, and landscape uses three. In the landscape case
        // the int cast applies to mTextSize before the multiply, so any fraction is dropped first.
        if (isPortrait) {
            tvDescLp.topMargin = (int) (mTextSize * 0.5);
        } else {
            tvDescLp.topMargin = (int) mTextSize * 3;
        }
        tvDescLp.leftMargin = (int) (mTextSize * 1.7);
        tvDescLp.rightMargin = (int) (mTextSize * 1.7);

        centerContainer.addView(tvDesc,tvDescLp);

    }


    /**-------------------------------------- 组件 --------------------------------------**/

    /*** 输入验证码 ***/
    private void newVercodeEditText() {

        etVercode = new BaseEditText(mContext);
        etVercode.getEditText().setHint(getString("gl_hint_vercode"));

    }

    /*** 获取验证码按钮 ***/
    private void newVercodeBtn() {

        btnVercode = new BaseButton(mContext,true,true);
        String content = getString("gl_btn_get_vercode");
        btnVercode.getTv().setText(content);
    }

    /*** 输入重聘密码 ***/
    private void newPasswordEditText() {

        etPassword = new BasePasswordEditText(mContext);
        etPassword.getEt().setHint(getString("gl_hint_new_password"));
    }

    /*** 提交按钮 ***/
    private void newCommitBtn() {
        btnCommit = new BaseButton(mContext,true,true);
        String content = getString("gl_btn_ok");
        btnCommit.getTv().setText(content);
    }

}
