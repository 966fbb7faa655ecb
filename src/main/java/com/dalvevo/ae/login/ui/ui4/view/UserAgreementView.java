/*
 * Lays out a web view above a row holding OK and cancel buttons, all inside the inherited
 * container. The web view takes a share of containerWidth and containerHeight that depends on
 * orientation, and both buttons take the BUTTON_PROBLEM size. Callers reach the three views
 * through the getters after initView has run.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseLinearLayout;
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

    /**
     * The web view is 93% of containerWidth wide (1000 px gives 930). Its height is 85% of
     * containerHeight in portrait and 75% in landscape, leaving room for the button row.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        int[] bServiceLp = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int w = bServiceLp[0];
        int h = bServiceLp[1];

        int webWidth = (int) (containerWidth * 0.93);
        int webHeight = 0;
        if (isPortrait) {
            webHeight = (int) (containerHeight * 0.85);
        } else {
            webHeight = (int) (containerHeight * 0.75);
        }
        webView = new EsdkWebView(mContext);
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
                webWidth,
                webHeight);
        ll_params.topMargin = (int) (mTextSize * 0.8);
        container.addView(webView, ll_params);


        // The button row fills the remaining space, so the left and right alignments of its
        // buttons reach the container edges.
        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // mTextSize is cast to int before halving, so 25.6 becomes 25, then 12.5, then 12 px.
        llParams2.topMargin = (int) (((int) mTextSize) * 0.5);
        container.addView(rl, llParams2);

        btnOk = new BaseButton(mContext, false, true);
        btnOk.getTv().setText(getString("btn_ok"));
        RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(
                w,
                h);
        // OK is pinned to the left and cancel to the right, each inset by 10% of containerWidth,
        // so the two mirror each other.
        rlParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlParams1.leftMargin = (int) (containerWidth * 0.1);
        rl.addView(btnOk, rlParams1);

        btnCancel = new BaseButton(mContext, false, true);
        btnCancel.getTv().setText(getString("btn_cancel"));

        RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(
                w,
                h);
        rlParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParams2.rightMargin = (int) (containerWidth * 0.1);
        rl.addView(btnCancel, rlParams2);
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
