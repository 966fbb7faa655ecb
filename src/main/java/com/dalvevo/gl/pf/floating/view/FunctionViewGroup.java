/*
 * Builds and runs a full-screen popup window holding a CircleLayoutMenu with one item per
 * FloatItemBean. createPop builds the items and adds the window, hidden, to the given
 * WindowManager; showPop then makes it visible with a grow-and-fade-in. Tapping an item hands its
 * bean to a PopItemClickListener and plays a shrink-out, while a touch that reaches the popup's
 * root view removes the window; both paths call windowManagerRestart. A null pw is the shared sign
 * that the popup must be built again, which isMustCreate and reCreatePop check.
 */
package com.dalvevo.gl.pf.floating.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.gl.pf.floating.FloatingWindowManager;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.floating.listener.PopItemClickListener;
import com.dalvevo.gl.pf.floating.util.AreaUtil;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 创建弹框的地方
 */
public class FunctionViewGroup {

    /**
     * Root view of the popup window. It becomes null after an item tap or a touch on the root
     * view, and isMustCreate then reports that a rebuild is needed.
     */
    ViewGroup pw;
    /**
     * The circular menu inside parentView; both animations are set on it.
     */
    CircleLayoutMenu view;
    View parentView;
    private Activity mActivity;
    private ArrayList<FloatItemBean> beans;
    /**
     * Kept so that showPop can apply the same params again through updateViewLayout.
     */
    private WindowManager.LayoutParams mWindowParams;//用于创建浮动菜单
    // 地区，用于判断渠道类型
    private String area;

    public FunctionViewGroup(Activity activity, ArrayList<FloatItemBean> beans, String area) {
        this.mActivity = activity;
        this.beans = beans;
        this.area = area;
    }

    /**
     * Order matters: initWidget must create pw before addWidgetToWindow can add it to the window
     * manager.
     */
    public void createPop(int align, final PopItemClickListener listener, WindowManager windowManager) {
        initWidget(listener);
        addWidgetToWindow(windowManager);
    }

    private void addWidgetToWindow(WindowManager windowManager) {
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.CENTER; // 图标默认显示在窗口中央
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowManager.addView(pw, mWindowParams);
        // Added hidden; the popup appears only when showPop is called.
        pw.setVisibility(View.GONE);
    }

    private void initWidget(final PopItemClickListener listener) {
        pw = new FrameLayout(mActivity);
        parentView = LayoutInflater.from(mActivity).inflate(R.layout.epd_gl_floating_popdialog, null);
        view = (CircleLayoutMenu) parentView.findViewById(R.id.circleLayout);
        // With an empty list 360f / 0 is Infinity, so the end angle becomes negative infinity
        // while no items are added.
        final int size = beans.size();
        view.setmFromDegrees(-90f);
        // The end angle is one step of 360/size short of a full turn from -90. For example, 4
        // items give 180, so with even spacing the items sit at -90, 0, 90 and 180 and the last
        // one does not land on the first.
        view.setmToDegrees(270f - 360f / size);

        LogUtil.d("platform", "area = " + area);
        for (int i = 0; i < size; i++) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout
                    .epd_gl_floating_item, view, false);
            ImageView iconView = (ImageView) itemLayout.findViewById(R.id.iv_floating_icon);
            TextView tvName = (TextView) itemLayout.findViewById(R.id.tv_floating_name);
            // 拼接图标地址
            String icoUrl =
                    CommonUtil.findStringByPrefix(mActivity, area, "epd_url_icon") +
                            CommonUtil.findStringByPrefix(mActivity, area, "epd_icon_root") + File.separator +
                            "platformButtonIcon" + File.separator +
                            "android" + File.separator +
                            "v3" + File.separator + getEfunOrQfun() + File.separator;

            // A null item type throws NullPointerException here, and an unknown type adds no file
            // name, so the URL ends at the folder.
            switch (beans.get(i).getItemType()) {
                case "community":// 社区

                    icoUrl += "community.png";
                    break;
                case "activity":// 活动

                    icoUrl += "activity.png";
                    break;
                case "person": // 个人中心

                    icoUrl += "person.png";
                    break;
                case "points":// 积分商城

                    icoUrl += "points.png";
                    break;
                case "fhide": // 隐藏按钮
                    icoUrl += "fhide.png";
                    break;
                case "cs": // 在线客服

                    icoUrl += "cs.png";
                    break;
                case "platformStore":
                    icoUrl += "platformStore.png";
                    break;
            }
            /** 处理红点显示 **/
            needToShowRedDot(beans.get(i).getItemType(), itemLayout);

            LogUtil.d("platform", "按钮icon url = " + icoUrl);

            // Glide loads the image asynchronously and ties the request to the activity; the
            // placeholder shows until the image arrives.
            Glide.with(mActivity)
                    .load(icoUrl)
                    .placeholder(R.drawable.epd_gl_floating_icon_default)
                    .into(iconView);

            tvName.setText(beans.get(i).getItemName());


            // A copy of i, because the anonymous listener needs an effectively final value.
            final int position = i;
            view.addItem(itemLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets pw before it is cleared, and dismissScaleAnimation also
                    // captures pw, so both must run before pw is set to null.
                    listener.itemClicked(beans.get(position), pw);
                    Animation animation = dismissScaleAnimation();
                    view.setAnimation(animation);
                    // Marks the popup for a rebuild; the window itself is hidden only when the
                    // dismiss animation ends.
                    pw = null;
                }
            });
        }

        pw.setBackgroundDrawable(null);
        pw.addView(parentView);

        parentView.setVisibility(View.VISIBLE);
        parentView.setClickable(true);
        parentView.setDuplicateParentStateEnabled(true);
        // A touch that reaches the root view removes the whole window at once, with no animation,
        // and clears pw so that the next showing builds it again.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The null check stops a later ACTION_DOWN from removing the window a second time.
                if (event.getAction() == MotionEvent.ACTION_DOWN && pw != null) {
                    pw.setVisibility(View.GONE);
                    Log.i("platform", "removeViewImmediate platform");
                    mActivity.getWindowManager().removeViewImmediate(pw);
                    pw = null;

                    FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                }
                // Returning true consumes every event that reaches parentView, not just
                // ACTION_DOWN.
                return true;

            }
        });
    }

    /**
     * 处理不同按钮红点的显示
     */
    private void needToShowRedDot(String type, View view) {
        // A null or empty type leaves the badge as the item layout defines it.
        if (!TextUtils.isEmpty(type)) {
            ImageView iconView = (ImageView) view.findViewById(R.id.iv_floating_red_dot);
            // The state is read from the PlatformRedDotInfo singleton when the items are built, so
            // later changes show only after a rebuild.
            if (PlatformRedDotInfo.getInstance().getRedPoint(type)) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据地区返回图标所在的目录名
     */
    private String getEfunOrQfun() {
        // Areas accepted by AreaUtil.isEfunPlatForm use the efun icon folder; every other area,
        // including an unknown one, uses qfun.
        return AreaUtil.isEfunPlatForm(area) ? "efun" : "qfun";
    }

    public boolean isDismiss() {
        // Throws NullPointerException when pw is null, for example after an item tap; isShowPop
        // handles the null case.
        return pw.getVisibility() == View.GONE;
    }

    public boolean isMustCreate() {
        // True before createPop has run, and again after an item tap or a touch on the root view.
        return pw == null || view == null;
    }

    public boolean isCreatedAgain() {
        return false;
    }

    /**
     * Hides the window but leaves it in the window manager, unlike a touch on the root view, so
     * showPop can show it again.
     */
    public void autoDismiss() {
        if (pw != null) {
            if (pw.getVisibility() == View.VISIBLE) {
                pw.setVisibility(View.GONE);

                FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
            }
        }
    }

    public void popDismiss() {
        // Unlike autoDismiss, this does not call windowManagerRestart.
        if (pw != null)
            pw.setVisibility(View.GONE);
    }

    public boolean isShowPop() {
        if (pw != null)
            return pw.getVisibility() == View.VISIBLE;
        else
            return false;
    }

    /**
     * Needs createPop to have run first: pw and mWindowParams must be set and pw already added to
     * windowManager, or updateViewLayout fails.
     */
    public void showPop(WindowManager windowManager) {
        pw.setVisibility(View.VISIBLE);
        Animation animation = createScaleAnimation();
        view.setAnimation(animation);
        windowManager.updateViewLayout(pw, mWindowParams);
    }

    private Animation createScaleAnimation() {
        // Passing true makes the child animations share the decelerate interpolator set below.
        AnimationSet set = new AnimationSet(true);
        // Grows from zero to full size around the view's centre, using pivots of 0.5 of its own
        // width and height, while fading in over 200 ms.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        // With fillAfter off and clearAnimation called at the end, the view keeps its normal,
        // fully shown state once the animation is done.
        set.setFillAfter(false);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        return set;
    }

    /**
     * Mirror of createScaleAnimation: over 200 ms the view shrinks to its centre and fades out.
     * When it ends, the menu (pw as it was when the animation was made) is hidden and
     * windowManagerRestart is called.
     */
    private Animation dismissScaleAnimation() {
        // pw is captured now because the click handler sets it to null right after this call, long
        // before the animation ends.
        final ViewGroup menu = pw;
        AnimationSet set = new AnimationSet(true);
        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.setFillAfter(false);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the captured root view, since pw is already null by this time.
                menu.setVisibility(View.GONE);
                FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                view.clearAnimation();
            }
        });
        return set;
    }

    //从xml资源文件中重新装载布局，需要重新创建
    public void reCreatePop(final PopItemClickListener listener) {
        // When pw exists, the content is rebuilt inside the same root view, which stays attached
        // with its old params. Otherwise a new pw is built through initWidget and is not added to
        // any window here.
        if (pw != null) {
            // Removes the old content without asking for a layout pass; the new parentView is
            // added at the end of this branch.
            pw.removeAllViewsInLayout();
            parentView = LayoutInflater.from(mActivity).inflate(R.layout.epd_gl_floating_popdialog, null);
            view = (CircleLayoutMenu) parentView.findViewById(R.id.circleLayout);
            view.setmFromDegrees(-90f);
            // Same angle formula and the same item building as initWidget; a change to one must be
            // made in the other too.
            view.setmToDegrees(270f - 360f / beans.size());

            final int size = beans.size();
            LogUtil.d("platform", "area = " + area);
            for (int i = 0; i < size; i++) {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout
                        .epd_gl_floating_item, view, false);
                ImageView iconView = (ImageView) itemLayout.findViewById(R.id.iv_floating_icon);
                TextView tvName = (TextView) itemLayout.findViewById(R.id.tv_floating_name);

                // 拼接图标地址
                String icoUrl =
                        CommonUtil.findStringByPrefix(mActivity, area, "epd_url_icon") +
                                CommonUtil.findStringByPrefix(mActivity, area, "epd_icon_root") + File.separator +
                                "platformButtonIcon" + File.separator +
                                "android" + File.separator +
                                "v3" + File.separator + getEfunOrQfun() + File.separator;

                switch (beans.get(i).getItemType()) {
                    case "community":// 社区

                        icoUrl += "community.png";
                        break;
                    case "activity":// 活动

                        icoUrl += "activity.png";
                        break;
                    case "person": // 个人中心

                        icoUrl += "person.png";
                        break;
                    case "points":// 积分商城

                        icoUrl += "points.png";
                        break;
                    case "fhide": // 隐藏按钮
                        icoUrl += "fhide.png";
                        break;
                    case "cs": // 在线客服

                        icoUrl += "cs.png";
                        break;
                    case "platformStore":
                        icoUrl += "platformStore.png";
                        break;
                }
                /** 处理红点显示 **/
                needToShowRedDot(beans.get(i).getItemType(), itemLayout);

                LogUtil.d("platform", "按钮icon url = " + icoUrl);

                Glide.with(mActivity)
                        .load(icoUrl)
                        .placeholder(R.drawable.epd_gl_floating_icon_default)
                        .into(iconView);

                tvName.setText(beans.get(i).getItemName());

                final int position = i;
                view.addItem(itemLayout, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.itemClicked(beans.get(position), pw);
                        Animation animation = dismissScaleAnimation();
                        view.setAnimation(animation);
                        pw = null;
                    }
                });
            }

            pw.setBackgroundDrawable(null);
            pw.addView(parentView);

            parentView.setVisibility(View.VISIBLE);
            parentView.setClickable(true);
            parentView.setDuplicateParentStateEnabled(true);
            // Does the same as the handler in initWidget, with an extra log on every event.
            parentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("platform ", "FunctionViewGroup onTouch ");
                    if (event.getAction() == MotionEvent.ACTION_DOWN && pw != null) {
                        Log.i("platform", "removeViewImmediate platform");

                        pw.setVisibility(View.GONE);

                        mActivity.getWindowManager().removeViewImmediate(pw);
                        pw = null;
                        FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                    }
                    return true;

                }
            });
        } else {
            initWidget(listener);
        }
    }

    /**
     * Replaces the root view that isMustCreate, isShowPop, autoDismiss and reCreatePop all rely
     * on.
     */
    public void setPw(ViewGroup pw) {
        this.pw = pw;
    }

    public ViewGroup getPw() {
        return pw;
    }
}
