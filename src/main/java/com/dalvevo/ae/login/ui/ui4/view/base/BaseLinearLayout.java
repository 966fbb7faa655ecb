/*
 * Abstract base for the login panels. The constructor reads the screen size, orientation and
 * language, adds a vertical, horizontally centred container sized by FixSizeUtil's BACKGROUND
 * entry with an orientation-specific background, and then calls the subclass's initView to fill
 * it. getString and getDrawable resolve resources by name for subclasses.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.ResourceUtil;

public abstract class BaseLinearLayout extends LinearLayout{
    protected Context mContext;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int index;
    protected boolean isPortrait;
    protected int containerWidth;
    protected int containerHeight;
    protected LinearLayout container;
    protected GlUiHelper aeUiHelper;
    protected String language;
    /**
     * Static, so each new instance overwrites it for every reader; the most recently constructed
     * panel's orientation decides the value.
     */
    public static float mTextSize;
    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        aeUiHelper = GlUiHelper.getInstance(context);
        mScreenWidth = aeUiHelper.getPxWidth();
        mScreenHeight = aeUiHelper.getPxHeight();
        isPortrait = aeUiHelper.isPortrait();
        language = GlHelper.getOldLanguage(context).toLowerCase();
        index = isPortrait?1:0;
        // Example: a portrait screen 1080 px wide gives 43.2; landscape uses 4% of the height
        // instead.
        mTextSize = isPortrait?mScreenWidth*0.04f:mScreenHeight*0.04f;
        setGravity(Gravity.CENTER);
        // Index 0 selects the landscape drawable name and index 1 the portrait one.
        String[] str = {"landscape", "portrait"};
        container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BACKGROUND, index);
        containerWidth = size[0];
        containerHeight = size[1];
        container.setBackgroundResource(ResourceUtil.getDrawableIdByName(context,"efun_ui_bg_"+str[index]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(containerWidth,containerHeight);
        addView(container,params);
        // Called from inside this constructor, before a subclass's field initializers and
        // constructor body have run, so initView can rely only on the fields set here.
        initView();
    }

    public String getString(String res){
        return GlHelper.getString(mContext,res);
    }

    public int getDrawable(String name){
        return ResourceUtil.getDrawableIdByName(mContext,name);
    }

    public abstract void initView();
}
