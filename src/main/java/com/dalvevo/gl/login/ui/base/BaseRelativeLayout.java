/*
 * Abstract base page for the login screens. Each constructor stores its extra arguments and then
 * calls init. init builds a fixed-size background container holding a back button, a hidden close
 * button, a bottom row of subclass-supplied buttons with a divider above it, and a vertical center
 * column between the back button and that divider. It then hands off to the subclass's initView.
 * Sizes come from the screen size reported by GlUiHelper, and index selects the landscape (0) or
 * portrait (1) entries of the GlConstants size tables. Subclasses fill centerContainer in initView
 * and supply the bottom buttons through getBottomBtnList, and both of these run from inside the
 * constructor.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.List;

public abstract class BaseRelativeLayout extends RelativeLayout {
    protected Context mContext;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected RelativeLayout container;
    protected ImageView backBtn;
    protected ImageView closeBtn;
    protected ImageView divideLine;
    protected LinearLayout centerContainer;
    private List<BaseButton> btnList;
    /**
     * 1 in portrait and 0 in landscape. It is the column read from the ViewSizeUi5 ratio arrays:
     * entry index is a width ratio and entry index + 2 is the matching scale ratio.
     */
    protected int index;
    protected String language;
    protected boolean isPortrait;
    protected int sign;
    protected String uid = "";
    /**
     * When this is true at construction time, the back button gets no click listener, so the
     * subclass must handle it.
     */
    private boolean customize;
    protected GlUiHelper glUiHelper;
    /**
     * This field is static, so every instance shares it and each constructor rewrites it. It is 4%
     * of the screen width in portrait or of the height in landscape; for example, a 1080 px wide
     * portrait screen gives 43.2, which the margins truncate to 43.
     */
    public static float mTextSize;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, boolean customize) {
        super(context);
        // customize is set before init so that addBackBtn sees it.
        this.customize = customize;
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

    /**
     * Runs from every constructor after super(). Fields set by the calling constructor are already
     * in place, but a subclass's own field initializers have not run yet, so its initView and
     * getBottomBtnList must not depend on them.
     */
    private void init(Context context) {
        mContext = context;
        glUiHelper = GlUiHelper.getInstance(context);
        mScreenWidth = glUiHelper.getPxWidth();
        mScreenHeight = glUiHelper.getPxHeight();
        isPortrait = glUiHelper.isPortrait();
        language = GlHelper.getOldLanguage(context).toLowerCase();
        index = isPortrait ? 1 : 0;
        mTextSize = (isPortrait ? mScreenWidth : mScreenHeight) * 0.04f;
        setGravity(Gravity.CENTER);

        container = new RelativeLayout(mContext);
        container.setContentDescription("container");
        //背景
        int[] size = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BACKGROUND, index);
        // Glide loads the background asynchronously, so the container has no background until
        // onResourceReady runs. The container's size comes from the BACKGROUND table, not from the
        // drawable.
        Glide.with(context)
                .load(getDrawable("e_gl_bg"))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        container.setBackground(resource);
                    }
                });
        LayoutParams container_LayoutParams = new LayoutParams(size[0], size[1]);
        addView(container, container_LayoutParams);

        // Order matters: addBackBtn creates backBtn and addBottomView creates divideLine, and the
        // centerContainer rules below read both ids, so these calls must come first.
        addBackBtn();
        addCloseBtn();
        addBottomView();

        centerContainer = new LinearLayout(mContext);
        centerContainer.setContentDescription("centerContainer");
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams centerContainer_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The column is anchored below the back button and above the divider, so its MATCH_PARENT
        // height is bounded to the space between them.
        centerContainer_LayoutParams.addRule(RelativeLayout.BELOW, backBtn.getId());
        centerContainer_LayoutParams.addRule(RelativeLayout.ABOVE, divideLine.getId());
        centerContainer_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(centerContainer, centerContainer_LayoutParams);

        // Called last, so subclasses can add their content to centerContainer, which exists only
        // from this point on.
        initView();
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public abstract void initView();

    public abstract List<BaseButton> getBottomBtnList();

    /**
     * Resolves a drawable id by name in mContext; every image in this class is looked up this way.
     */
    public int getDrawable(String name) {
        return ResourceUtil.getDrawableIdByName(mContext, name);
    }

    public String getString(String name) {
        return GlHelper.getString(mContext, name);
    }

    public void addBackBtn() {
        // In portrait, iw is the screen width times BUTTON_BACK[index]; in landscape, it is the
        // screen height times that ratio, truncated to int. ih is iw times BUTTON_BACK[index + 2].
        // Only ih is applied, and the width wraps the image.
        int iw = isPortrait ? (int) (mScreenWidth * GlConstants.ViewSizeUi5.BUTTON_BACK[index])
                : (int) (mScreenHeight * GlConstants.ViewSizeUi5.BUTTON_BACK[index]);
        int ih = (int) (iw * GlConstants.ViewSizeUi5.BUTTON_BACK[index + 2]);

        backBtn = new ZoomImageView(mContext);
        // A generated id is needed because centerContainer is positioned BELOW this view by id.
        backBtn.setId(View.generateViewId());
        backBtn.setImageResource(getDrawable("e_gl_back_btn"));
        LayoutParams backBtn_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ih);
        backBtn_LayoutParams.leftMargin = (int) mTextSize;
        backBtn_LayoutParams.topMargin = (int) mTextSize;
        backBtn_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(backBtn, backBtn_LayoutParams);

        // The listener is attached only here during construction, so a later setCustomize call
        // neither adds nor removes it. The click casts mContext to PageContainer, so the page must
        // be built with a PageContainer context or the click throws ClassCastException.
        if (!customize) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PageContainer) mContext).onBackPressed();
                }
            });
        }
    }

    /**
     * Sized the same way as the back button and placed at the top right instead. It starts GONE,
     * so a subclass must make it visible to use it.
     */
    public void addCloseBtn() {
        int iw = isPortrait ? (int) (mScreenWidth * GlConstants.ViewSizeUi5.BUTTON_BACK[index])
                : (int) (mScreenHeight * GlConstants.ViewSizeUi5.BUTTON_BACK[index]);
        int ih = (int) (iw * GlConstants.ViewSizeUi5.BUTTON_BACK[index + 2]);

        closeBtn = new ZoomImageView(mContext);
        closeBtn.setId(View.generateViewId());
        closeBtn.setVisibility(View.GONE);
        closeBtn.setImageResource(getDrawable("e_gl_bind_close_btn"));
        LayoutParams closeBtn_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ih);
        closeBtn_LayoutParams.rightMargin = (int) mTextSize;
        closeBtn_LayoutParams.topMargin = (int) (mTextSize * 0.8);
        closeBtn_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(closeBtn, closeBtn_LayoutParams);
    }

    public void addBottomView() {
        RelativeLayout bottomContainer = new RelativeLayout(mContext);
        bottomContainer.setId(View.generateViewId());
        // getBottomBtnList must return a non-null list because its size is read directly. Layouts
        // exist for one, two or three buttons. Any other count, including zero, only logs the
        // count and leaves the row empty, and the divider is still added.
        btnList = getBottomBtnList();
        int bottomBtnsCount = btnList.size();
        int[] sizeButton = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSizeUi5.BUTTON_HELP, index);
        int iw = sizeButton[0];
        int ih = sizeButton[1];
        // Row width: portrait multiplies the screen width by DIVIDE_LINE_HORIZONTAL[index].
        // Landscape multiplies the screen height by that ratio, truncates, then scales again by
        // DIVIDE_LINE_HORIZONTAL[index + 2]. The divider line reuses this width.
        int divide_hor_w = isPortrait ? (int) (mScreenWidth * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index])
                : (int) ((int) (mScreenHeight * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index]) * GlConstants.ViewSizeUi5.DIVIDE_LINE_HORIZONTAL[index + 2]);

        if (bottomBtnsCount == 1) {
            BaseButton onlyBtn = btnList.get(0);
            // A text-only single button wraps its content; any other single button gets the fixed
            // BUTTON_HELP size, centered.
            if (onlyBtn.isOnlyText()) {
                LayoutParams btn_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                btn_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomContainer.addView(onlyBtn, btn_lp);
            } else {
                if (this.isPortrait) {
                    LayoutParams btn_lp = new LayoutParams(iw, ih);
                    btn_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomContainer.addView(onlyBtn, btn_lp);
                } else {
                    LayoutParams btn_lp = new LayoutParams(iw, ih);
                    btn_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomContainer.addView(onlyBtn, btn_lp);
                }
            }
        } else if (bottomBtnsCount == 2) {
            // With two buttons, the first stays at the row's left edge and the second is pinned
            // right, both at the BUTTON_HELP size.
            for (int i = 0; i < btnList.size(); i++) {
                if (i == 0) {
                    LayoutParams btn_lp = new LayoutParams(iw, ih);
                    bottomContainer.addView(btnList.get(i), btn_lp);
                } else {
                    LayoutParams btn_lp = new LayoutParams(iw, ih);
                    btn_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    bottomContainer.addView(btnList.get(i), btn_lp);
                }
            }
        } else if (bottomBtnsCount == 3) {
            int button_become_member_w = (int) GlConstants.ViewSizeUi5.BUTTON_BECOME_MEMBER[index];
            int button_become_member_h = (int) (button_become_member_w * GlConstants.ViewSizeUi5.BUTTON_BECOME_MEMBER[index + 2]);

            // Three buttons: the first sits alone at the left. The right side holds a horizontal
            // group of the third button, a white separator and then the second button.
            LayoutParams btn_become_member_lp = new LayoutParams(iw, LayoutParams.WRAP_CONTENT);
            btn_become_member_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bottomContainer.addView(btnList.get(0), btn_become_member_lp);

            LinearLayout verticalLineContainer = new LinearLayout(mContext);
            verticalLineContainer.setGravity(RelativeLayout.CENTER_HORIZONTAL);
            verticalLineContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams verticalLineContainer_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            verticalLineContainer_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            TextView divide_vertical = new TextView(mContext);
            divide_vertical.setGravity(Gravity.CENTER);
            divide_vertical.setBackgroundColor(Color.WHITE);

            // The white separator is 2 px wide, and its top margin differs per orientation.
            LayoutParams btn_problem_lp = new LayoutParams(2, LayoutParams.WRAP_CONTENT);
            if (this.isPortrait) {
                btn_problem_lp.topMargin = (int) (mTextSize * 0.1);
                btn_problem_lp.leftMargin = (int) (mTextSize * 0.15);
            } else {
                btn_problem_lp.topMargin = (int) (mTextSize * 0.5);
            }
            verticalLineContainer.addView(btnList.get(2), btn_become_member_lp);
            verticalLineContainer.addView(divide_vertical, btn_problem_lp);
            verticalLineContainer.addView(btnList.get(1), btn_become_member_lp);

            bottomContainer.addView(verticalLineContainer, verticalLineContainer_lp);

        } else {
            LogUtil.e("BaseRelativeLayout.addBottomView() : btnCount=" + bottomBtnsCount);
        }
        LayoutParams bottomContainer_LayoutParams = new LayoutParams(divide_hor_w, LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            bottomContainer_LayoutParams.topMargin = (int) mTextSize;
            bottomContainer_LayoutParams.bottomMargin = (int) mTextSize;
        } else {
            bottomContainer_LayoutParams.topMargin = (int) (mTextSize * 0.5);
            bottomContainer_LayoutParams.bottomMargin = (int) (mTextSize * 0.5);
        }
        // Pinned to the bottom of the container. The divider is then stacked ABOVE it by id, which
        // is why bottomContainer has a generated id.
        bottomContainer_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(bottomContainer, bottomContainer_LayoutParams);
        divideLine = new ImageView(mContext);
        divideLine.setId(View.generateViewId());
        divideLine.setImageResource(getDrawable("e_gl_divide_line_horizontal"));
        LayoutParams divide_LayoutParams;
        if (isPortrait) {
            // The divider thickness follows mTextSize: 20% of it in portrait and 10% in landscape.
            // For example, 43.2 gives (int) 8.64 = 8 px in portrait.
            divide_LayoutParams = new LayoutParams(divide_hor_w, (int) (mTextSize * 0.2));
        } else {
            divide_LayoutParams = new LayoutParams(divide_hor_w, (int) (mTextSize * 0.1));
        }
        divide_LayoutParams.addRule(RelativeLayout.ABOVE, bottomContainer.getId());
        divide_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(divideLine, divide_LayoutParams);
    }

    public boolean isCustomize() {
        return customize;
    }

    /**
     * The back button listener was already decided in the constructor, so this changes only later
     * reads of customize.
     */
    public void setCustomize(boolean customize) {
        this.customize = customize;
    }


}
