/*
 * Builds a device-identifier screen with a formatted identifier text and a copy button in the
 * center container, plus one back button for the bottom bar. Text styling comes from getTextView
 * and button size from the size table. The getters expose the views once initView has run.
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

public class ShowUUIDView extends BaseRelativeLayout {

	private TextView tvUUID;
	private TextView tvUsage;
	private BaseButton btnCopy;

	public ShowUUIDView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// The text's top margin is four times the text size and its side margins are three times,
		// so 20 gives 80 px on top and 60 px on each side.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ll.topMargin = (int) (mTextSize * 4);
		ll.leftMargin = (int) (mTextSize * 3);
		ll.rightMargin = (int) (mTextSize * 3);

		// getTextView applies the shared color and the 0.8 size ratio, so any label made through
		// it matches this one.
		tvUUID = getTextView();

		// The format string gets a single argument.
		String uuid = String.format(getString("ui5_device_uuid"), "xxxxxxxx");
		tvUUID.setText(uuid);
		centerContainer.addView(tvUUID, ll); // 将UUID文本放入中间容器中

		int[] buttonSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_PROBLEM, index);
		int buttonWidth = buttonSize[0];
		int buttonHeight = buttonSize[1];

		btnCopy = new BaseButton(mContext, true, true);
		btnCopy.getTv().setText(getString("ui5_copy_uuid")); // 按钮显示的文本内容
		// A new params object is needed because ll is already attached to tvUUID; the 0.8 gap
		// turns a text size of 20 into 16 px.
		ll = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		ll.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnCopy, ll); // 将复制按钮放入中间容器中
	}

	public TextView getTvUUID() {
		return tvUUID;
	}

	public TextView getTvUsage() {
		return tvUsage;
	}

	public BaseButton getBtnCopy() {
		return btnCopy;
	}

	/**
	 * Returns a styled TextView that is not attached to any parent; the caller adds it and sets
	 * its margins.
	 */
	private TextView getTextView() {
		TextView tv = new TextView(mContext);
		tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,"ui5_text_help_center")));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize * 0.8));
		return tv;
	}
	
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btnBack = new BaseButton(mContext, true, false);
		btnList.add(btnBack);
		return btnList;
	}
	
}
