package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;

import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.util.ResourceUtil;

/**
 * Welcome page whose only content is the container background.
 */
public class WelcomeView extends BaseLinearLayout {
	
	private Context context;
	
	public WelcomeView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void initView() {
		// 设置欢迎页容器的背景; called from the base constructor before the context field is set, so it reads mContext.
		container.setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui5_bg"));
	}
}
