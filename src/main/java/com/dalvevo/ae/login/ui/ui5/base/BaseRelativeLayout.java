/*
 * Builds a common page frame: a fixed-size background container with a back button at top left, a
 * hidden close button at top right, and a bottom strip of one to three subclass buttons under a
 * horizontal divider. A vertical center column is stretched between the back button and that
 * divider. Every constructor ends in init, which measures the screen, sets the shared text size,
 * builds the frame in that order and finally calls initView so the subclass can fill
 * centerContainer. getBottomBtnList and initView run inside this constructor, so subclass field
 * initializers have not run yet when they are called.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.GlConstants.ViewSizeUi5;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.List;

public abstract class  BaseRelativeLayout extends RelativeLayout {

    /**
     * Static, so each new instance recomputes it in init and all instances share the latest value:
     * 4% of the screen width in portrait or of the height in landscape, e.g. a portrait width of
     * 1080 px gives 43.2.
     */
    public static float mTextSize;

    protected Context mContext;

    protected int mScreenWidth, mScreenHeight;

    protected boolean isPortrait;

    protected String uid = "";

    protected GlUiHelper aeUiHelper;

    protected RelativeLayout container;
    protected LinearLayout centerContainer;
    protected ImageView divideLine;
    protected ImageView backBtn;
    protected ImageView closeBtn;
    /**
     * index is 1 in portrait and 0 in landscape and picks entries of the ViewSizeUi5 arrays;
     * entries at index + 2 are read too, so those arrays need at least four values.
     */
    protected int sign, index;
    /**
     * Only the boolean constructor sets this before init runs, and the back and close listeners
     * are attached only if it is false at that moment; calling setCustomize later does not add or
     * remove them.
     */
    private boolean customize;

    protected String language;
    private List<BaseButton> btnList;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, int sign) {
        super(context);
        this.sign = sign;
        init(context);
    }

    public BaseRelativeLayout(Context context, int sign, String uid) {
        super(context);
        this.sign = sign;
        this.uid = uid;
        init(context);
    }

    public BaseRelativeLayout(Context context, boolean customize) {
        super(context);
        this.customize = customize;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        aeUiHelper = GlUiHelper.getInstance(mContext);
        mScreenWidth = aeUiHelper.getPxWidth();
        mScreenHeight = aeUiHelper.getPxHeight();
        isPortrait = aeUiHelper.isPortrait();
        language = GlHelper.getOldLanguage(mContext).toLowerCase();

        index = isPortrait ? 1 : 0;
        int base = isPortrait ? mScreenWidth : mScreenHeight;
        mTextSize = base * 0.04f;

        setGravity(Gravity.CENTER);

        container = new RelativeLayout(mContext);
        container.setContentDescription("container");
        int[] container_size = FixSizeUtil.getInstance().getSize(mContext, ViewSizeUi5.BACKGROUND, index);
        int container_width = container_size[0];
        int container_height = container_size[1];
        // Glide loads the background asynchronously, so the container is drawn without it until
        // onResourceReady sets it.
        Glide.with(context).load(ResourceUtil.getDrawableIdByName(context, "efun_ui5_bg")).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                container.setBackground(resource);
            }
        });
        LayoutParams container_rp = new LayoutParams(container_width, container_height);

        // The buttons and the bottom strip must exist before centerContainer is placed, because
        // its rules refer to the ids of backBtn and divideLine, which are set only in addBackBtn
        // and addBottomView.
        addView(container, container_rp);
        addBackBtn();
        addCloseBtn();

        //底部按钮
        addBottomView();

        centerContainer = new LinearLayout(mContext);
        centerContainer.setContentDescription("centerContainer");
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        // 设置内容居中
        centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // MATCH_PARENT height with the BELOW and ABOVE rules makes the column fill exactly the gap
        // between the back button and the divider line.
        LayoutParams centerContainer_rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerContainer_rp.addRule(RelativeLayout.BELOW, backBtn.getId());
        centerContainer_rp.addRule(RelativeLayout.ABOVE, divideLine.getId());
        centerContainer_rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(centerContainer, centerContainer_rp);

        // Runs last, so subclasses can add views to centerContainer and use backBtn, closeBtn and
        // divideLine, which are all in place by now.
        initView();
    }

    public void addBackBtn() {
        // This width only feeds the height, since the view itself uses WRAP_CONTENT width; the
        // height is the width times BUTTON_BACK[index + 2].
        int back_btn_width = isPortrait ? (int) (mScreenWidth * ViewSizeUi5.BUTTON_BACK[index])
                : (int) (mScreenHeight * ViewSizeUi5.BUTTON_BACK[index]);
        int back_btn_height = (int) (back_btn_width * ViewSizeUi5.BUTTON_BACK[index + 2]);
        backBtn = new ZoomImageView(mContext);
        backBtn.setId(View.generateViewId());
        backBtn.setImageResource(getDrawable("efun_ui5_back_btn"));
        LayoutParams backBtn_rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, back_btn_height);
        backBtn_rp.leftMargin = (int) mTextSize;
        int topMargin = (int) mTextSize;
        backBtn_rp.topMargin = topMargin;
        backBtn_rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(backBtn, backBtn_rp);

        if (!customize) backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button requires the hosting context to be a PageContainer; any
                // other context makes this cast throw.
                PageContainer pageContainer = (PageContainer) mContext;
                pageContainer.onBackPressed();
            }
        });
    }

    public void addCloseBtn() {
        // Same sizing from BUTTON_BACK as the back button, so both top buttons have the same
        // height.
        int close_btn_width = isPortrait ? (int) (mScreenWidth * ViewSizeUi5.BUTTON_BACK[index])
                : (int) (mScreenHeight * ViewSizeUi5.BUTTON_BACK[index]);
        int close_btn_height = (int) (close_btn_width * ViewSizeUi5.BUTTON_BACK[index + 2]);
        closeBtn = new ZoomImageView(mContext);
        closeBtn.setId(View.generateViewId());
        // Starts hidden; a subclass must make it visible, while its listener is already attached
        // here.
        closeBtn.setVisibility(GONE);
        closeBtn.setImageResource(getDrawable("efun_ui5_bind_close_btn"));
        LayoutParams closeBtn_rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, close_btn_height);
        closeBtn_rp.rightMargin = (int) mTextSize;
        int topMargin = (int) (mTextSize * 0.8);
        closeBtn_rp.topMargin = topMargin;
        closeBtn_rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(closeBtn, closeBtn_rp);

        if (!customize) closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered bind callback is told the flow failed before the page closes; with
                // none registered the page just finishes.
                MacBindAccountCallback callback = SharedManager.getInstance().getMacBindAccountCallback();
                if (callback != null) {
                    callback.onFail();
                }
                PageContainer pageContainer = (PageContainer) mContext;
                pageContainer.finish();
            }
        });
    }

    /*
    添加底部按钮
     */
    public void addBottomView() {
        RelativeLayout bottomLayout = new RelativeLayout(mContext);
        bottomLayout.setId(View.generateViewId());

        // The list must not be null, since its size is read at once; counts other than one to
        // three only log an error and leave the strip empty.
        btnList = getBottomBtnList();

        int btnCount = btnList.size();

        int bottom_btn_width, bottom_btn_height;
        int[] bottom_btn_size = FixSizeUtil.getInstance().getSize(mContext, ViewSizeUi5.BUTTON_HELP, index);
        bottom_btn_width = bottom_btn_size[0];
        bottom_btn_height = bottom_btn_size[1];
        // In landscape the height is scaled by entry index, truncated, then scaled by entry index
        // + 2, e.g. height 1000 with factors 0.5 and 1.6 gives 500, then 800 px. The strip and the
        // divider share this width.
        int divide_line_width = isPortrait ? (int) (mScreenWidth * ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index])
                : (int) ((int) (mScreenHeight * ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]) * ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index + 2]);
        if (btnCount == 1) {
            BaseButton btn = btnList.get(0);
            // A text-only button keeps its natural size and is centered; any other single button
            // gets the BUTTON_HELP size in both orientations.
            if (btn.isOnlyText()) {
                LayoutParams rightBtn_rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightBtn_rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomLayout.addView(btn, rightBtn_rp);
            } else {
                if (isPortrait) {
                    LayoutParams rightBtn_rp = new LayoutParams(bottom_btn_width, bottom_btn_height);
                    rightBtn_rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomLayout.addView(btn, rightBtn_rp);
                } else {
                    LayoutParams rightBtn_rp = new LayoutParams(bottom_btn_width, bottom_btn_height);
                    rightBtn_rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomLayout.addView(btn, rightBtn_rp);
                }
            }
        } else if (btnCount == 2) {
            for (int i = 0; i < btnList.size(); i++) {
                // With two buttons the first sits at the strip's left edge by default and the
                // second is pinned to the right edge, both at the BUTTON_HELP size.
                if (i == 0) {
                    LayoutParams leftBtn_rp = new LayoutParams(bottom_btn_width, bottom_btn_height);
                    bottomLayout.addView(btnList.get(i), leftBtn_rp);
                } else {
                    LayoutParams rightBtn_rp = new LayoutParams(bottom_btn_width, bottom_btn_height);
                    rightBtn_rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    bottomLayout.addView(btnList.get(i), rightBtn_rp);
                }

            }
        } else if (btnCount == 3) {
            RelativeLayout.LayoutParams layout3LeftBtn_rp, layout3RightBtn_rp;
            double memberBtnWidth = ViewSizeUi5.BUTTON_BECOME_MEMBER[index];
            double memberBtnHeight = ViewSizeUi5.BUTTON_BECOME_MEMBER[index + 2];
            double divideWidth = 2;

            // With three buttons the first goes at the left edge, and a row at the right edge
            // holds, from left to right, the third button, a 2 px white divider and the second
            // button.
            layout3LeftBtn_rp = new RelativeLayout.LayoutParams(bottom_btn_width, LayoutParams.WRAP_CONTENT);
            layout3LeftBtn_rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bottomLayout.addView(btnList.get(0), layout3LeftBtn_rp);

            LinearLayout rightContainer = new LinearLayout(mContext);
            rightContainer.setGravity(RelativeLayout.CENTER_HORIZONTAL);
            rightContainer.setOrientation(LinearLayout.HORIZONTAL);
            layout3RightBtn_rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout3RightBtn_rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            TextView divide = new TextView(mContext);
            divide.setGravity(Gravity.CENTER);
            divide.setBackgroundColor(Color.WHITE);

            LayoutParams dividerParams = new LayoutParams((int) divideWidth, LayoutParams.WRAP_CONTENT);
            // The divider is shifted by fractions of mTextSize: 10% down and 15% right in
            // portrait, 50% down in landscape.
            if (isPortrait) {
                dividerParams.topMargin = (int) (mTextSize * 0.1d);
                dividerParams.leftMargin = (int) (mTextSize * 0.15d);
            } else {
                dividerParams.topMargin = (int) (mTextSize * 0.5d);
            }
            rightContainer.addView(btnList.get(2), layout3LeftBtn_rp);
            rightContainer.addView(divide, dividerParams);
            rightContainer.addView(btnList.get(1), layout3LeftBtn_rp);
            bottomLayout.addView(rightContainer, layout3RightBtn_rp);
        } else {
            LogUtil.e("BaseRelativeLayout.addBottomView() : btnCount=" + btnCount);
        }

        // The strip is pinned to the container bottom and centered, with vertical margins of a
        // full mTextSize in portrait and half of it in landscape.
        RelativeLayout.LayoutParams bottomLayout_rp = new RelativeLayout.LayoutParams(divide_line_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            bottomLayout_rp.topMargin = (int) mTextSize;
            bottomLayout_rp.bottomMargin = (int) mTextSize;
        } else {
            bottomLayout_rp.topMargin = (int) (mTextSize * 0.5d);
            bottomLayout_rp.bottomMargin = (int) (mTextSize * 0.5d);
        }
        bottomLayout_rp.addRule(ALIGN_PARENT_BOTTOM);
        bottomLayout_rp.addRule(CENTER_HORIZONTAL);
        container.addView(bottomLayout, bottomLayout_rp);

        //分割线
        divideLine = new ImageView(mContext);
        divideLine.setId(View.generateViewId());
        divideLine.setImageResource(getDrawable("efun_ui5_divide_line_horizontal"));
        LayoutParams divideLine_rp;
        if (isPortrait) {
            // Line thickness is 20% of mTextSize in portrait and 10% in landscape, e.g. 43.2 gives
            // 8 px in portrait.
            divideLine_rp = new LayoutParams(divide_line_width, (int) (mTextSize * 0.2));
        } else {
            divideLine_rp = new LayoutParams(divide_line_width, (int) (mTextSize * 0.1));
        }
        // Placing the line ABOVE the strip keeps it directly on top of the buttons whatever the
        // strip's height.
        divideLine_rp.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        divideLine_rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(divideLine, divideLine_rp);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public String getString(String name) {
        return GlHelper.getString(mContext, name);
    }

    public int getDrawable(String name) {
        return ResourceUtil.getDrawableIdByName(mContext, name);
    }

    /**
     * Called at the end of init once the whole frame exists; this is where centerContainer gets
     * its content.
     */
    public abstract void initView();

    /**
     * Called from addBottomView during construction; the list's size picks one of the three
     * layouts of the bottom strip.
     */
    public abstract List<BaseButton> getBottomBtnList();

    public boolean isCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }
}
