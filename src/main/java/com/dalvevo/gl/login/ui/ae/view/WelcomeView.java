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
        // The drawable is looked up by the name null here, so the resource that results depends on
        // how ResourceUtil handles a null name.
        container.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, null));

    }
}
