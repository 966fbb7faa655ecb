/*
 * Builds a user agreement screen: an embedded web view sized to most of the inherited container,
 * with an OK button at the left and a Cancel button at the right beneath it. initView creates and
 * places these widgets, and the getters hand them to callers for content loading and click
 * handling.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.common.web.EsdkWebView;

public class UserAgreementView extends BaseLinearLayout {

    private EsdkWebView webView;
    private BaseButton btnOk;
    private BaseButton btnCancel;


    public UserAgreementView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The web view takes 93% of the container width and 80% of its height, e.g. a 1000 by 600
        // container gives 930 by 480.
        int userAgreementWidth = (int) (containerWidth * 0.93);
        int userAgreementHeight = (int) (containerHeight * 0.8);
        // Both buttons take their width and height from this one size pair.
        int[] buttonOKSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int BikeButtonOkWith = buttonOKSize[0];
        int BikeButtonOkheight = buttonOKSize[1];
        webView = new EsdkWebView(mContext);
        LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(userAgreementWidth, userAgreementHeight);
        webViewParam.topMargin = (int) (mTextSize * 0.8);

        container.addView(webView, webViewParam);

        RelativeLayout buttonLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The text size is truncated to int before halving, e.g. 25.6 gives 25, then 12.
        buttonLayoutParam.topMargin = (int) ((int) mTextSize * 0.5);

        container.addView(buttonLayout, buttonLayoutParam);
        btnOk = new BaseButton(mContext, true, true);
        btnOk.getTv().setText(getString("ui5_btn_ok"));
        RelativeLayout.LayoutParams buttonParamOk = new RelativeLayout.LayoutParams(BikeButtonOkWith, BikeButtonOkheight);
        buttonParamOk.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Each button is pinned to its side with a margin of 10% of the container width, e.g. 100
        // for a width of 1000.
        buttonParamOk.leftMargin = (int) (containerWidth * 0.1);
        buttonLayout.addView(btnOk, buttonParamOk);

        btnCancel = new BaseButton(mContext, true, true);
        btnCancel.getTv().setText(getString("ui5_btn_cancel"));
        RelativeLayout.LayoutParams buttonParamCancel = new RelativeLayout.LayoutParams(BikeButtonOkWith, BikeButtonOkheight);
        buttonParamCancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParamCancel.rightMargin = (int) (containerWidth * 0.1);

        buttonLayout.addView(btnCancel, buttonParamCancel);


    }


    /**
     * Each getter returns null until initView has run.
     */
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
