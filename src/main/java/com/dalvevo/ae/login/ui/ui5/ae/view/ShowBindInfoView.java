/*
 * Builds a bind-reminder screen with a formatted notice text and a contact-customer-service button
 * stacked in the inherited center container, plus one back button for the bottom bar. Sizes come
 * from the base class's mTextSize and a button-size table lookup, and the side margins depend on
 * the orientation flag passed to the constructor. Callers reach the text and button through the
 * getters to change text or attach listeners, which works only after initView has created them.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseRelativeLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowBindInfoView extends BaseRelativeLayout {

	private TextView tvInfo;
	private BaseButton btnCS;
	
	public ShowBindInfoView(Context context, boolean isPortrait) {
		super(context, isPortrait);
	}

	@Override
	public void initView() {
		tvInfo = new TextView(mContext);
		// Text is 0.8 of mTextSize in pixels, so a text size of 20 gives 16 px.
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize * 0.8)); //设置文本字体大小
		tvInfo.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
				"ui5_text_help_center")));  //设置文本颜色
		// The format string is filled with two arguments, and the same literal goes into both
		// slots.
		String infoText = String.format(getString("ui5_bind_remind"), "xxxxxxx", "xxxxxxx");
		tvInfo.setText(infoText); //设置文本内容
		
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin is five times the text size, so 20 gives 100 px above the notice.
		ll.topMargin = (int)(mTextSize * 5);
		int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
		int buttonWidth = buttonSize[0];
		int buttonHeight = buttonSize[1];
		// Landscape side margins are five times wider than portrait ones: with mTextSize 20,
		// portrait gets 20 px on each side and landscape gets 100 px.
		if (isPortrait) {
			ll.leftMargin = (int)mTextSize;
			ll.rightMargin = (int)mTextSize;
		} else {
			ll.leftMargin = (int)(mTextSize * 5);
			ll.rightMargin = (int)(mTextSize * 5);
		}
		centerContainer.addView(tvInfo, ll); //将提示信息文本放入中间容器中
		
		btnCS = new BaseButton(mContext, true, true);
		btnCS.getTv().setText(getString("ui5_btn_contact_cs")); //按钮显示的文本内容
		// ll is replaced by a new params object because the old one is already attached to the
		// notice text; the button gets the fixed width and height from the size lookup.
		ll = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		ll.topMargin = (int)(mTextSize * 0.5);
		centerContainer.addView(btnCS, ll); //将联系客服按钮放入中间容器中
	}
	
	public TextView getTvInfo() {
		return tvInfo;
	}
	
	public BaseButton getBtnCS() {
		return btnCS;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		// A new back button is built on each call, with flags (true, false) instead of the (true,
		// true) used for center buttons, and no listener is attached here.
		BaseButton btnBack = new BaseButton(mContext, true, false);
		btnList.add(btnBack);
		return btnList;
	} 
}
