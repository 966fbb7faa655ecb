/*
 * Abstract root view for full-screen pages: it centres a vertical container of fixed,
 * orientation-dependent size with a background drawable, then calls the subclass's initView to
 * fill that container. Before that call it caches screen size, orientation, a lowercased language
 * code and a text size scaled from the screen.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public abstract class BaseLinearLayout extends LinearLayout {

    protected Context mContext;
    /**
     * Static, so it holds the value from the most recently constructed instance and is shared by
     * every subclass; it is separate from BaseLoginButton.mTextSize.
     */
    public static float mTextSize;
    protected String language;
    protected boolean isPortrait;
    protected int index;
    protected GlUiHelper aeUiHelper;
    protected int mScreenWidth;
    protected int containerWidth;
    protected int containerHeight;
    protected int mScreenHeight;
    protected LinearLayout container;

    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        aeUiHelper = GlUiHelper.getInstance(mContext);

        mScreenWidth = aeUiHelper.getPxWidth();
        mScreenHeight = aeUiHelper.getPxHeight();
        isPortrait = aeUiHelper.isPortrait();

        // GlHelper.getOldLanguage must not return null here, because toLowerCase is called on the
        // result.
        language = GlHelper.getOldLanguage(mContext).toLowerCase();

        index = isPortrait ? 1 : 0;
        mTextSize = isPortrait ? mScreenWidth * 0.04f : mScreenHeight * 0.04f;

        this.setGravity(Gravity.CENTER);

        container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        int size[] = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND, index);
        containerWidth = size[0];
        containerHeight = size[1];
        container.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_bg"));
        LayoutParams lp = new LayoutParams(containerWidth, containerHeight);//background
        this.addView(container, lp);

        // initView runs inside the superclass constructor, so a subclass's own field initializers
        // have not yet been applied when it executes; it should rely only on the fields set above.
        initView();
    }

    public abstract void initView();

    public String getString(String key) {
        return GlHelper.getString(mContext, key);
    }

    public int getDrawable(String name) {
        return ResourceUtil.getDrawableIdByName(mContext, name);
    }


}
