/*
 * Lays out an agreement page in the inherited vertical container, with a web view taking most of
 * the space and a bottom row holding OK on the left and Cancel on the right. All sizes are
 * fractions of the base class's containerWidth and containerHeight, so those values must be set
 * before initView runs. The web view and both buttons are exposed so callers can load content and
 * attach actions.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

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
		// For a 1000 by 600 container, the web area is 930 by 480.
		int webWidth = (int) (containerWidth * 0.93);
		int webHeight = (int) (containerHeight * 0.8);

		int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
		int buttonWidth = buttonSize[0];
		int buttonHeight = buttonSize[1];
		
		webView = new EsdkWebView(mContext);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(webWidth, webHeight);
		ll.topMargin = (int) (mTextSize * 0.8);
		container.addView(webView, ll);
		
		RelativeLayout rlBottom = new RelativeLayout(mContext);
		// The row fills the remaining space, and relative rules place the buttons inside it.
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// mTextSize is truncated to int before halving and truncated again afterwards, so 25.6
		// becomes 25, then 12.5, then 12 px.
		rl.topMargin = (int) ((int) mTextSize * 0.5);
		container.addView(rlBottom, rl);

		btnOk = new BaseButton(mContext, true, true);
		btnOk.getTv().setText(getString("ui5_btn_ok"));
		RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// OK is inset by 10% of the container width from the left edge (1000 gives 100 px), and
		// Cancel mirrors this from the right.
		rll.leftMargin = (int)(containerWidth * 0.1);
		rlBottom.addView(btnOk, rll);
		
		btnCancel = new BaseButton(mContext, true, true);
		btnCancel.getTv().setText(getString("ui5_btn_cancel"));
		// Fresh params are required here, because reusing rll would carry the ALIGN_PARENT_LEFT
		// rule over to Cancel.
		rll = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rll.rightMargin = (int)(containerWidth * 0.1);
		rlBottom.addView(btnCancel, rll);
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
