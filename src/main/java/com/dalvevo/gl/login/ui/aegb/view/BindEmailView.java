/*
 * Builds the email-binding form as one vertical column: a notice line, an email field, a
 * verification-code field with its get-code button, and a confirm button. initView reads three
 * width and height pairs from FixSizeUtil for the current index and creates the widgets in display
 * order. It then arranges them by the inherited isPortrait flag. Portrait stacks every row and
 * puts the column in centerContainer. Landscape places the code field and its button side by side,
 * hides centerContainer and centers the column in container. The getters hand the widgets created
 * by initView to a caller.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定邮箱界面
 */
public class BindEmailView extends BaseRelativeLayout {

    @Override
    public void initView() {
        // Each size is an int pair with width at [0] and height at [1]. The button size sets the
        // notice and email widths, the code-field size is used only in landscape, and the
        // code-button size also sizes the confirm button.
        int[] buttonSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PASSWORD_RETRIEVAL, index);
        int[] vercodeEditSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.EDITTEXT_VERCODE, index);
        int[] vercodeBtnSize = FixSizeUtil.getInstance().
                getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_VERCODE, index);

        int w = buttonSize[0];
        int h = buttonSize[1];
        int w2 = vercodeEditSize[0];
        int h2 = vercodeEditSize[1];
        int w3 = vercodeBtnSize[0];
        int h3 = vercodeBtnSize[1];

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(View.generateViewId());
        //提示
        tvNotice = new TextView(mContext);
        tvNotice.setText(getString("gl_bind_email"));
        // Text size is given in raw pixels at 0.8 of mTextSize, so with mTextSize 40 the notice is
        // 32 px.
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only landscape gets a top margin above the notice; in portrait the notice has none.
        if (!isPortrait) { // 如果是横屏
            linearParam1.topMargin = (int) (mTextSize * 0.5); // 上边距
        }
        linearParam1.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(tvNotice, linearParam1);

        //邮箱输入框
        etEmail = new BaseEditText(mContext);
        etEmail.getEditText().setHint(getString("gl_hint_email"));
        LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(w, h);
        // Every gap between rows is half of mTextSize cast down to int, e.g. 20 px for mTextSize
        // 40 or 16 px for 33.
        linearParam2.topMargin = (int) (mTextSize * 0.5); //上边距
        linearParam2.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(etEmail, linearParam2);


        //验证码输入框
        etVerCode = new BaseEditText(mContext);
        etVerCode.getEditText().setHint(getString("gl_hint_vercode"));
        LinearLayout.LayoutParams linearParam21;

        //获取验证码
        btnVerCode = new BaseButton(mContext, true, true);
        // The label has no placeholder, so the 60 is ignored; the countdown adds "(n)" later.
        String vercode = String.format(getString("gl_btn_get_vercode"), 60);
        btnVerCode.getTv().setText(vercode);


        // In portrait the code field takes the full email size, w by h, instead of w2 by h2, and
        // the button sits below it on its own centered row.
        if (isPortrait) { // 如果竖屏
            linearParam21 = new LinearLayout.LayoutParams(w, h);
            linearParam21.topMargin = (int) (mTextSize * 0.5); //上边距
            linearParam21.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(etVerCode, linearParam21);

            LinearLayout.LayoutParams linearParam22 = new LinearLayout.LayoutParams(w3, h3);
            linearParam22.topMargin = (int) (mTextSize * 0.5); //上边距
            linearParam22.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(btnVerCode, linearParam22);
        } else { // 横屏
            LinearLayout vercodeLayout = new LinearLayout(mContext);
            vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row wraps its children, so its width is w2 plus the button's left margin plus
            // w3, and the column centers that row instead of stretching it.
            linearParam21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParam21.topMargin = (int) (mTextSize * 0.5); //上边距
            linearParam21.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(vercodeLayout, linearParam21);

            LinearLayout.LayoutParams linearParam22 = new LinearLayout.LayoutParams(w2, h2);
            vercodeLayout.addView(etVerCode, linearParam22);

            linearParam22 = new LinearLayout.LayoutParams(w3, h3);
            linearParam22.leftMargin = (int) (mTextSize * 0.5);
            vercodeLayout.addView(btnVerCode, linearParam22);
        }

        //确定绑定
        btnConfirmBind = new BaseButton(mContext, true, true);
        btnConfirmBind.getTv().setText(getString("gl_confirm_bind"));
        // The confirm button reuses the code-button size w3 by h3 in both orientations.
        LinearLayout.LayoutParams linearParam23 = new LinearLayout.LayoutParams(w3, h3);
        linearParam23.topMargin = (int) (mTextSize * 0.5); //上边距
        linearParam23.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(btnConfirmBind, linearParam23);


        //布局
        if (isPortrait) { // 如果竖屏打开
            // CENTER gravity on centerContainer centers the column both horizontally and
            // vertically inside it.
            centerContainer.setGravity(Gravity.CENTER);
            centerContainer.addView(linearLayout);
        } else {
            //横屏时隐藏中间容器，内容直接居中放在外层容器
            centerContainer.setVisibility(GONE);

            RelativeLayout.LayoutParams linearParam3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width lets each child's CENTER_HORIZONTAL gravity center it across the
            // full width, while CENTER_IN_PARENT centers the wrapped column vertically.
            linearParam3.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(linearLayout, linearParam3);
        }
    }

    public BindEmailView(final Context context) {
        super(context);
    }

    public BaseButton getBtnConfirmBind() {
        return btnConfirmBind;
    }

    public BaseButton getBtnVerCode() {
        return btnVerCode;
    }

    /**
     * Returns the inner EditText rather than the BaseEditText wrapper, so callers read and set the
     * text directly; getEtVerCode below works the same way.
     */
    public EditText getEtEmail() {
        return etEmail.getEditText();
    }

    public EditText getEtVerCode() {
        return etVerCode.getEditText();
    }

    public ImageView getIvAgree() {
        return ivAgree;
    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Builds a fresh list holding one newly created BaseButton on every call, so repeated
        // calls never return the same button instance.
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));

        return list;
    }

    private BaseButton btnVerCode, btnConfirmBind;
    private TextView tvNotice;
    private BaseEditText etEmail, etVerCode;
    private ImageView ivAgree;


    /**
     * Builds a horizontal row of an icon followed by white text, sizes the row width by height,
     * centers it, and appends it to the given layout. It is also the only place that assigns
     * ivAgree, which getIvAgree returns.
     */
    private void adsAgreementLayout(LinearLayout layout, int width, int height) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setId(View.generateViewId());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The icon is a square of 1.2 times mTextSize, e.g. 48 px for mTextSize 40.
        int iconSize = (int) (mTextSize * 1.2);
        //协议复选按钮
        ivAgree = new ImageView(mContext);
        // The icon starts out selected, so isSelected() on ivAgree reads true until something
        // changes it.
        ivAgree.setSelected(true);
        ivAgree.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_efun_agreement"));
        LinearLayout.LayoutParams linearParam5 = new LinearLayout.LayoutParams(iconSize, iconSize);
        linearParam5.gravity = Gravity.CENTER;
        linearLayout.addView(ivAgree, linearParam5);
        //协议文字
        TextView tvAgreement = new TextView(mContext);
        tvAgreement.setText(getString("gl_bind_receive_info"));
        tvAgreement.setTextColor(Color.WHITE);
        tvAgreement.setGravity(Gravity.CENTER);
        // Unlike the notice, this size is cast to int first, so 0.9 of mTextSize is truncated: 40
        // gives 36, and 33 gives 29.
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mTextSize * 0.9));
        linearParam5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParam5.leftMargin = (int) (mTextSize * 0.2); //左边距
        linearLayout.addView(tvAgreement, linearParam5);

        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(width, height);
        linearParam.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(linearLayout, linearParam);
    }
}
