package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;

import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.util.ResourceUtil;

/**
 * Welcome page whose only content is the container background.
 */
public class WelcomeView extends BaseLinearLayout {
	
	/**
	 * The context is kept here because initView reads it to look up the background drawable.
	 */
	private Context context;
	
	public WelcomeView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void initView() {
		// 设置欢迎页容器的背景
		container.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, null));
	}
}
