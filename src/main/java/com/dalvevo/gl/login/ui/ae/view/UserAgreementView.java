/*
 * Lays out a web view above an OK button and a Cancel button inside the inherited container, sized
 * from the inherited container dimensions and text size. The web view takes 93% of the width and
 * 80% of the height, and a RelativeLayout that fills the rest pins the two buttons to opposite
 * edges. Callers load content through getWebView and attach actions to both buttons.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseLinearLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;

public class UserAgreementView extends BaseLinearLayout {

    private EsdkWebView webView;

    private BaseButton btnOk;
    private BaseButton btnCancel;

    public UserAgreementView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // With a 1000 x 600 container the web view comes out at 930 x 480 px.
        int webWidth = (int) (containerWidth * 0.93);
        int webHeight = (int) (containerHeight * 0.8);

        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int btnWidth = btnSize[0];
        int btnHeight = btnSize[1];

        webView = new EsdkWebView(mContext);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(webWidth, webHeight);
        webParams.topMargin = (int) (0.8*mTextSize);
        container.addView(webView, webParams);

        RelativeLayout btnContainer = new RelativeLayout(mContext);
        LinearLayout.LayoutParams btnContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // mTextSize is truncated before halving, so 41.7 gives a 20 px gap.
        btnContainerParams.topMargin = (int) ((int) mTextSize * 0.5);
        container.addView(btnContainer, btnContainerParams);

        btnOk = new BaseButton(mContext, true, true);
        btnOk.getTv().setText(getString("gl_btn_ok"));
        RelativeLayout.LayoutParams btnOkParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        // Each button is inset 10% of the container width from its own edge, 100 px for a width of
        // 1000, and the space left over lies between them.
        btnOkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnOkParams.leftMargin = (int) (0.1*containerWidth);
        btnContainer.addView(btnOk, btnOkParams);

        btnCancel = new BaseButton(mContext, true, true);
        btnCancel.getTv().setText(getString("gl_btn_cancel"));
        RelativeLayout.LayoutParams btnCancelParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        btnCancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnCancelParams.rightMargin = (int) (0.1*containerWidth);
        btnContainer.addView(btnCancel, btnCancelParams);
    }

    public EsdkWebView getWebView() {
        return webView;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }
}
