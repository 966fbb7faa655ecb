/*
 * Builds an agreement screen: a web view filling most of the inherited container, followed by a
 * row with an OK button near the left edge and a cancel button near the right. initView sizes the
 * web view from containerWidth and containerHeight, and both buttons from the BUTTON_PROBLEM size
 * for the current index. The getters let outside code load content and attach the button actions.
 */
package com.dalvevo.gl.login.ui.aegb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseLinearLayout;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;

@SuppressLint("ViewConstructor")
public class UserAgreementView extends BaseLinearLayout {

    private EsdkWebView webView;

    private BaseButton btnOk;

    private BaseButton btnCancel;

    public UserAgreementView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The web view takes 93% of the container width and 80% of its height, so a 600 by 400
        // container gives a 558 by 320 web view.
        int webViewWidth = (int) (containerWidth * 0.93);
        int webViewHeight = (int) (containerHeight * 0.8);
        int[] pSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
        int width = pSize[0];
        int height = pSize[1];

        webView = new EsdkWebView(mContext);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(webViewWidth, webViewHeight);
        webViewParams.topMargin = (int) (mTextSize * 0.8);
        container.addView(webView, webViewParams);

        RelativeLayout buttonContainer = new RelativeLayout(mContext);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // mTextSize is truncated before halving, so 25.6 becomes 25 and then 12 px.
        containerParams.topMargin = (int) (0.5 * (int) mTextSize);
        container.addView(buttonContainer, containerParams);

        btnOk = new BaseButton(mContext, true, true);
        btnOk.getTv().setText(getString("gl_btn_ok"));
        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(width, height);
        // The two equal-sized buttons share one RelativeLayout row and are pinned to opposite
        // sides. Each is inset by 10% of containerWidth, which is 60 px for a 600 px container.
        okParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        okParams.leftMargin = (int) (containerWidth * 0.1);
        buttonContainer.addView(btnOk, okParams);

        btnCancel = new BaseButton(mContext, true, true);
        btnCancel.getTv().setText(getString("gl_btn_cancel"));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(width, height);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelParams.rightMargin = (int) (containerWidth * 0.1);
        buttonContainer.addView(btnCancel, cancelParams);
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
