/*
 * Builds a full-screen page shell: a fixed-size background container with a back button at top
 * left, a bottom row of subclass-supplied buttons with a horizontal divider above it, and a
 * vertical centerContainer stretched between the two. Each constructor stores its extra argument
 * and then runs init, which measures the screen, sets the shared text size, starts an asynchronous
 * background load, adds the back button and bottom row, and then adds centerContainer.
 * centerContainer's rules point at the ids of backBtn and divideLine, so those two must exist
 * first. getBottomBtnList and initView run from inside this constructor, so they run before any
 * subclass field initializers.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.List;

/**
 * 非弹窗用户界面基类。
 * 内部添加了 container,其他View的添加都是在container实现的。
 */

public abstract class BaseRelativeLayout extends RelativeLayout {
    /**
     * Default back handling casts this to PageContainer, so it must be one unless customize is
     * true.
     */
    protected Context mContext;
    /**
     * 0 for landscape, 1 for portrait; also picks IMG_CHANNEL entries and the first half of the
     * GlConstants size arrays.
     */
    protected int index;//图片资源索引（针对横竖屏显示不同图片）
    protected RelativeLayout container;
    protected ImageView backBtn;//返回按钮
    protected ImageView divideLine;//中间的分割虚线
    protected LinearLayout centerContainer;
    /**
     * sign stays 0 and uid stays empty when the one-argument or boolean constructor is used;
     * screen sizes are pixels from GlUiHelper.
     */
    protected int mScreenWidth, mScreenHeight, sign;//页面签名
    protected boolean isPortrait;
    protected String uid = "";
    protected GlUiHelper aeUiHelper;
    protected String language;
    /**
     * Static, so every instance shares it and each init overwrites it; it is also the unit for
     * most margins here.
     */
    public static float mTextSize;

    /**
     * Filled from getBottomBtnList inside addBottomView; its size picks the bottom-row layout.
     */
    private List<BaseButton> btnList;
    /**
     * Read only once, inside addBackBtn during construction, to decide whether the default back
     * listener is attached.
     */
    private boolean customize;//返回按钮的点击事件。true==自定义，false==默认。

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

    public BaseRelativeLayout(Context context, boolean isCustomize) {
        super(context);
        // Assigned before init because addBackBtn reads it there.
        this.customize = isCustomize;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        aeUiHelper = GlUiHelper.getInstance(context);
        mScreenWidth = aeUiHelper.getPxWidth();
        mScreenHeight = aeUiHelper.getPxHeight();
        isPortrait = aeUiHelper.isPortrait();

        language = GlHelper.getOldLanguage(context).toLowerCase(); //语言信息
        index = isPortrait ? 1 : 0;
        // 4% of the width in portrait or of the height in landscape, e.g. a 1080 px portrait width
        // gives 43.2 px.
        mTextSize = mScreenWidth * 0.04f;//根据手机屏幕尺寸自适应字体大小
        if (!isPortrait) {
            mTextSize = mScreenHeight * 0.04f;
        }

        // Centers the fixed-size container inside this full layout.
        setGravity(Gravity.CENTER);

        //container容器
        final String[] IMG_CHANNEL = {"landscape", "portrait"};
        container = new RelativeLayout(mContext);
        container.setContentDescription("container");
        int[] rlSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BACKGROUND, index);
        int w = rlSize[0];
        int h = rlSize[1];
        // The load is asynchronous, so the container has no background until the callback runs.
        Glide.with(context).load(ResourceUtil.getDrawableIdByName(context, "efun_ui_bg_" + IMG_CHANNEL[index])).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                container.setBackground(resource);
            }
        });

        RelativeLayout.LayoutParams clp = new LayoutParams(w, h);
        addView(container, clp);
        // Both views must be added before centerContainer, whose BELOW and ABOVE rules use their
        // generated ids.
        addBackBtn();
        addBottomView();

        //中间容器
        centerContainer = new LinearLayout(mContext);
        centerContainer.setContentDescription("centerContainer");
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // MATCH_PARENT height is cut down by the BELOW and ABOVE rules, so the column fills
        // exactly the space between back button and divider.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, backBtn.getId());
        lp.addRule(RelativeLayout.ABOVE, divideLine.getId());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(centerContainer, lp);

        // Runs last, so subclasses can add their views to centerContainer.
        initView();
    }

    /**
     * The back button's height is the screen side (width in portrait, height in landscape) times
     * BUTTON_BACK[index], then times BUTTON_BACK[index + 2]; e.g. 1000 px, 0.1 and 0.8 give 100
     * and then 80 px. imgIndex serves only as that intermediate width, because the button itself
     * wraps its content horizontally.
     */
    public void addBackBtn() {
        //返回按钮
        int imgIndex;
        int backH;
        if (isPortrait) {
            imgIndex = (int) (mScreenWidth * GlConstants.ViewSize.BUTTON_BACK[index]);
            backH = (int) (imgIndex * GlConstants.ViewSize.BUTTON_BACK[index + 2]);
        } else {
            imgIndex = (int) (mScreenHeight * GlConstants.ViewSize.BUTTON_BACK[index]);
            backH = (int) (imgIndex * GlConstants.ViewSize.BUTTON_BACK[index + 2]);
        }
        this.backBtn = new ZoomImageView(mContext);
        // A generated id is needed because centerContainer is laid out BELOW it.
        backBtn.setId(View.generateViewId());
        backBtn.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_back_btn"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, backH);
        params.leftMargin = (int) mTextSize;
        params.topMargin = (int) mTextSize;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(backBtn, params);
        // With customize true no listener is set here; a subclass has to attach one through
        // getBackBtn.
        if (!customize) {
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PageContainer) mContext).onBackPressed();
                }
            });
        }
    }

    /**
     * Lays out 1, 2 or 3 buttons in a bottom row, then adds the divider above that row. With any
     * other count it only logs, but the empty row and the divider are still added.
     * getBottomBtnList must not return null, since its size is read at once.
     */
    public void addBottomView() {
        //底部：创建菜单容器
        RelativeLayout problemContainer = new RelativeLayout(mContext);
        problemContainer.setId(View.generateViewId());
        btnList = getBottomBtnList();
        int btnCount = btnList.size();

        // lW and lH are the width and height used for each bottom button, except for the
        // three-button portrait layout.
        int[] btnSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_PROBLEM, index);
        int lW = btnSize[0];
        int lH = btnSize[1];
        int divideLineSize;
        // Portrait takes the screen width times DIVIDE_LINE_HORIZONTAL[index]; landscape truncates
        // the screen height times that ratio, then scales the result by
        // DIVIDE_LINE_HORIZONTAL[index + 2].
        if (isPortrait) {
            divideLineSize = (int) (mScreenWidth * GlConstants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
        } else {
            divideLineSize = (int) ((int) (mScreenHeight * GlConstants.ViewSize.DIVIDE_LINE_HORIZONTAL[index])
                    * GlConstants.ViewSize.DIVIDE_LINE_HORIZONTAL[index + 2]);
        }
        // A text-only button wraps its content and is centered. Otherwise it gets lW by lH,
        // centered in portrait and left-aligned with an mTextSize margin in landscape.
        if (btnCount == 1) {
            BaseButton btn = btnList.get(0);
            if (btn.isOnlyText()) {
                RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
                problemContainer.addView(btn, lp0);

            } else {
                if (isPortrait) {
                    RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                    lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    problemContainer.addView(btn, lp0);
                } else {
                    RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                    lp0.leftMargin = (int) mTextSize;
                    problemContainer.addView(btn, lp0);
                }
            }

        } else if (btnCount == 2) {
            // The first button sits on the left and the second on the right, each inset by
            // mTextSize.
            for (int i = 0; i < btnList.size(); i++) {
                if (i == 0) {
                    RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                    lp0.leftMargin = (int) mTextSize;
                    problemContainer.addView(btnList.get(i), lp0);
                } else {
                    RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                    lp0.rightMargin = (int) mTextSize;
                    lp0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    problemContainer.addView(btnList.get(i), lp0);
                }
            }
        } else if (btnCount == 3) {
            // lWLong always scales mScreenWidth, but it is used only in the portrait branch below.
            int lWLong = (int) (mScreenWidth * GlConstants.ViewSize.BUTTON_BECOME_MEMBER[index]);
            int lHShort = (int) (lWLong * GlConstants.ViewSize.BUTTON_BECOME_MEMBER[index + 2]);
            if (!isPortrait) {
                for (int i = 0; i < btnList.size(); i++) {
                    // Ids are generated on each button so a following button can be placed
                    // RIGHT_OF it.
                    btnList.get(i).setId(View.generateViewId());
                    if (i == 0) {//成为会员
                        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                        lp0.leftMargin = (int) mTextSize;
                        problemContainer.addView(btnList.get(i), lp0);
                    } else if (i == 1) { //问题按钮
                        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                        lp0.addRule(RelativeLayout.CENTER_IN_PARENT);
                        problemContainer.addView(btnList.get(i), lp0);
                    } else if (i == 2) { //反馈问题
                        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lW, lH);
                        lp0.rightMargin = (int) mTextSize;
                        lp0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        problemContainer.addView(btnList.get(i), lp0);
                    } else {
                        LogUtil.e("addBottomView :i =" + i);
                    }
                }
            } else {
                for (int i = 0; i < btnList.size(); i++) {
                    btnList.get(i).setId(View.generateViewId());
                    // In portrait the three buttons are chained left to right with RIGHT_OF, each
                    // lWLong by lHShort, and their text is cut to 70% of mTextSize.
                    btnList.get(i).getTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.7));
                    if (i == 0) {//成为会员
                        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lWLong, lHShort);
                        problemContainer.addView(btnList.get(i), lp0);
                    } else {
                        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(lWLong, lHShort);
                        lp0.addRule(RelativeLayout.RIGHT_OF, btnList.get(i - 1).getId());
                        problemContainer.addView(btnList.get(i), lp0);
                    }
                }
            }
        } else {
            LogUtil.e("BaseRelativeLayout.addBottomView() : btnCount=" + btnCount);
        }

        // The row has the same width as the divider and sits centered at the container's bottom.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(divideLineSize, LayoutParams.WRAP_CONTENT);

        if (isPortrait) {
            lp1.topMargin = (int) mTextSize;
            lp1.bottomMargin = (int) mTextSize;
        } else {
            // Landscape uses half the portrait spacing above and below the row.
            lp1.topMargin = (int) (mTextSize * 0.5);
            lp1.bottomMargin = (int) (mTextSize * 0.5);
        }
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(problemContainer, lp1);

        //中间的分割虚线
        this.divideLine = new ImageView(mContext);
        divideLine.setId(View.generateViewId());
        divideLine.setImageResource(ResourceUtil.getDrawableIdByName(mContext, "efun_ui_divide_line_horizontal"));
        RelativeLayout.LayoutParams lp2;
        if (isPortrait) {
            // The line is 20% of mTextSize thick in portrait and 10% in landscape, e.g. 8 px or 4
            // px at mTextSize 40.
            lp2 = new RelativeLayout.LayoutParams(divideLineSize, (int) (mTextSize * 0.2));
        } else {
            lp2 = new RelativeLayout.LayoutParams(divideLineSize, (int) (mTextSize * 0.1));
        }
        // Placed directly above the button row. Its id bounds the bottom of centerContainer.
        lp2.addRule(RelativeLayout.ABOVE, problemContainer.getId());
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(divideLine, lp2);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public String getString(String str) {
        // Looks up a localized string by resource name through GlHelper.
        return GlHelper.getString(mContext, str);
    }

    public int getDrawable(String str) {
        // Returns a resource id looked up by name, not a Drawable.
        return ResourceUtil.getDrawableIdByName(mContext, str);
    }


    /**
     * 下面的抽象方法由继承者实现
     */
    public abstract void initView();

    /**
     * Called during construction, so it cannot rely on subclass fields; one to three buttons get a
     * layout.
     */
    public abstract List<BaseButton> getBottomBtnList();

    public boolean isCustomize() {
        return customize;
    }

    /**
     * After construction this changes only what isCustomize returns; the back listener is not
     * added or removed.
     */
    public void setCustomize(boolean customize) {
        this.customize = customize;
    }
}
