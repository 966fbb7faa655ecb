/*
 * Gives full-screen login panels a common root. It reads screen size, orientation and language
 * once, then centers a vertical container sized from the BACKGROUND entry of FixSizeUtil. It then
 * calls the subclass's initView to fill that container. Subclasses read the protected fields and
 * add their views to container.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public abstract class BaseLinearLayout extends LinearLayout {

    protected Context mContext;
    protected int index;
    protected String language;
    protected int mScreenHeight;
    protected int mScreenWidth;
    protected int containerWidth;
    protected int containerHeight;
    protected boolean isPortrait;
    /**
     * Static, so each construction of any subclass overwrites this one shared value.
     */
    public static float mTextSize;
    protected LinearLayout container;
    protected GlUiHelper glUiHelper;

    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        glUiHelper = GlUiHelper.getInstance(context);
        mScreenWidth = glUiHelper.getPxWidth();
        mScreenHeight = glUiHelper.getPxHeight();
        isPortrait = glUiHelper.isPortrait();//横竖屏
        language = GlHelper.getOldLanguage(context).toLowerCase();
        index = isPortrait ? 1 : 0;
        // Four percent of screen width in portrait, or of screen height in landscape; a 1080 px
        // portrait width gives 43.2 px.
        mTextSize = 0.04f * (isPortrait ? mScreenWidth : mScreenHeight);
        setGravity(Gravity.CENTER);
        container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        int[] srcSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND, index);
        containerWidth = srcSize[0];
        containerHeight = srcSize[1];
        container.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_gl_bg"));
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(containerWidth, containerHeight);
        addView(container, containerParams);
        // Called from inside the constructor, so a subclass's initView runs before that subclass's
        // own field initializers and constructor body.
        initView();
    }

    public String getString(String name) {
        return GlHelper.getString(mContext, name);
    }

    public int getDrawable(String name) {
        return ResourceUtil.getDrawableIdByName(mContext, name);
    }

    public abstract void initView();
}
