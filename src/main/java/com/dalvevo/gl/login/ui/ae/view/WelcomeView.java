package com.dalvevo.gl.login.ui.ae.view;

import android.content.Context;

import com.dalvevo.gl.login.ui.base.BaseLinearLayout;
import com.dalvevo.util.ResourceUtil;

/**
 * Screen whose only content is a background on the container.
 */
public class WelcomeView extends BaseLinearLayout {
    private Context context;
    public WelcomeView(Context context) {
        super(context);
        this.context= context;
    }

    @Override
    public void initView() {
        // Called from the base constructor before the context field is set, so it reads mContext.
        container.setBackgroundResource(ResourceUtil.getDrawableIdByName(mContext, "e_gl_bg"));

    }
}
