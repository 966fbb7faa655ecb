/*
 * Builds a full-screen circular pop-up menu from a list of item beans and shows it as a window
 * overlay. Each item's icon URL is built from area-specific string resources, and a badge is set
 * from PlatformRedDotInfo counts. createPop builds the FrameLayout container pw and adds it to the
 * WindowManager hidden; showPop then makes it visible with a grow animation. An item click calls
 * the listener and shrinks the menu, and a press that reaches the menu root removes the window;
 * both clear pw, so isMustCreate reports a rebuild is needed. reCreatePop refills an existing
 * container in place.
 */
package com.dalvevo.ae.pf.floating.view;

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
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.floating.FloatingWindowManager;
import com.dalvevo.gl.pf.floating.view.CircleLayoutMenu;
import com.dalvevo.gl.pf.floating.bean.FloatItemBean;
import com.dalvevo.gl.pf.floating.listener.PopItemClickListener;
import com.dalvevo.gl.pf.floating.util.AreaUtil;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 浮标菜单
 */
public class FunctionViewGroup {
    private Activity mActivity;  //上下文对象
    private ArrayList<FloatItemBean> beans; //按钮功能对象集合
    /**
     * Area key used to look up the icon URL prefix and root, and to pick the "efun" or "qfun" path
     * segment.
     */
    private String area;
    /**
     * Created in addWidgetToWindow and reused by showPop, so showPop depends on createPop having
     * run first.
     */
    private WindowManager.LayoutParams mWindowParams;

    /**
     * 浮标菜单
     */
    ViewGroup pw; //菜单容器视图
    /**
     * Holds the item views and lays them out on a circle between the start and end degrees set
     * below.
     */
    CircleLayoutMenu view; //条目宿主
    View parentView;

    public FunctionViewGroup(Activity activity, ArrayList<FloatItemBean> beans, String area1) {
        this.mActivity = activity;
        this.beans = beans;
        this.area = area1;
    }

    /**
     * True when either reference is null, which happens before the first build and after an item
     * click or outside press sets pw to null.
     */
    public boolean isMustCreate() {
        if(pw==null || view==null) {
            return true;
        }
        return false;
    }

    public ViewGroup getPw() {
        return pw;
    }

    public void setPw(ViewGroup pw) {
        this.pw = pw;
    }

    public boolean isCreatedAgain() {
        // Always false.
        return false;
    }

    /**
     * Builds the views first because addWidgetToWindow adds pw, which initWidget creates; the
     * window stays hidden until showPop.
     */
    public void createPop(int dimensionPixelSize, final PopItemClickListener listener, WindowManager mWindowManager) {
        initWidget(listener);
        addWidgetToWindow(mWindowManager);//把FrameLayout添加到WindowManager中
    }

    private void initWidget(final PopItemClickListener listener) {
        pw = new FrameLayout(mActivity);
        parentView = LayoutInflater.from(mActivity).inflate(R.layout.epd_floating_popdialog, null);
        view = parentView.findViewById(R.id.circleLayout);
        int count = beans.size();
        view.setmFromDegrees(-90.0F); //设置环形工具栏起始位置
        // The end angle stops one step short of a full turn, so the last item does not land on the
        // first. Example: count 4 gives 270 - 90 = 180, placing items at -90, 0, 90 and 180.
        view.setmToDegrees(270.0F - 360.0F / count); //设置环形工具栏结束位置，该结束位置左闭右开。
        for (int i = 0; i < count; i++) {
            //子项内容初始化
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.epd_floating_item, view,false);
            ImageView iv_icon = itemView.findViewById(R.id.iv_floating_icon);
            TextView tv_name = itemView.findViewById(R.id.tv_floating_name);
            String urlPrefix = CommonUtil.findStringByPrefix(mActivity, area, "epd_url_icon");
            String rootPath = CommonUtil.findStringByPrefix(mActivity, area, "epd_icon_root");
            // Example: prefix + root + "/platformButtonIcon/android/v3/efun/" + "person.png". An
            // unknown item type falls to default and leaves the URL ending at the directory.
            String url = urlPrefix + rootPath + File.separator + "platformButtonIcon" + File.separator + "android" + File.separator + "v3" + File.separator + getEfunOrQfun() + File.separator;
            switch (beans.get(i).getItemType()) {
                case "person":
                    url += "person.png";
                    break;
                case "community":
                    url += "community.png";
                    break;
                case "cs":
                    url += "cs.png";
                    break;
                case "points":
                    url += "points.png";
                    break;
                case "fhide":
                    url += "fhide.png";
                    break;
                case "video":
                    url += "video.png";
                    break;
                case "platformStore":
                    url += "platformStore.png";
                    break;
                default:
                    break;
            }
            // The badge is set before the icon load starts; it only touches the red-dot view
            // inside this item.
            needToShowRedDot(beans.get(i).getItemType(), itemView);
            Log.d("platform", "按钮icon url = "+url);
            // The default drawable is shown while the remote icon loads.
            Glide.with(mActivity).load(url).placeholder(R.drawable.epd_floating_icon_default).into(iv_icon);
            tv_name.setText(beans.get(i).getItemName());
            // Copied into a local so the click listener can capture the loop index.
            int position = i;
            view.addItem(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the container before pw is cleared; the dismiss animation
                    // keeps the menu it was made for.
                    listener.itemClicked(beans.get(position), pw); //点击回调
                    Animation anim = dismissScaleAnimation(); //菜单缩小动画
                    // dismissScaleAnimation must be called before pw is set to null, because it
                    // captures pw when it is created.
                    FunctionViewGroup.this.view.setAnimation(anim);
                    // After this, isShowPop returns false and isMustCreate returns true, so the
                    // next open builds a new menu.
                    pw = null;
                }
            });
        }
        pw.setBackgroundDrawable(null); //去掉背景
        pw.addView(parentView);
        parentView.setVisibility(View.VISIBLE);
        parentView.setClickable(true);
        // parentView takes its pressed and other drawable states from the pw container.
        parentView.setDuplicateParentStateEnabled(true);
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first press acts. The null check skips removal when an item click or an
                // earlier press has already cleared pw.
                if(event.getAction() == MotionEvent.ACTION_DOWN && pw != null) {
                    pw.setVisibility(View.GONE);//点击屏幕其他区域，菜单关闭并移除
                    Log.i("platform", "removeViewImmediate platform");
                    mActivity.getWindowManager().removeViewImmediate(pw);
                    pw = null;
                    // Hands control back to the floating host once the menu window is gone.
                    FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                }
                // Every touch action reaching the root is consumed, not only ACTION_DOWN, so
                // nothing passes to views behind it.
                return true;//True  if the listener has consumed the event, false otherwise.
            }
        });
    }
    /**
     * If pw still exists, its children are replaced while the container keeps its window
     * attachment. Otherwise initWidget builds a new container, which it does not add to any
     * window.
     */
    public void reCreatePop(final PopItemClickListener listener) {
        if (pw != null) {
            // Drops the old parentView and its items without requesting a layout pass; the new
            // parentView is added below.
            pw.removeAllViewsInLayout();
            parentView = LayoutInflater.from(mActivity).inflate(R.layout.epd_floating_popdialog, null);
            view = parentView.findViewById(R.id.circleLayout);
            view.setmFromDegrees(-90.0F);
            // Same angle rule as initWidget, recalculated from the current bean count.
            view.setmToDegrees(270.0F - 360.0F / beans.size());
            for (int i = 0, count = beans.size(); i < count; i++) { //循环加载每一个按钮
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.epd_floating_item, view,false);
                //                                                                    指定父容器为view，意味着宽高处理由父容器决定，但不影响解析
                ImageView iv_icon = itemView.findViewById(R.id.iv_floating_icon);
                TextView tv_name = itemView.findViewById(R.id.tv_floating_name);
                String urlPrefix = CommonUtil.findStringByPrefix(mActivity, area, "epd_url_icon");
                String rootPath = CommonUtil.findStringByPrefix(mActivity, area, "epd_icon_root");
                String url = urlPrefix + rootPath + File.separator + "platformButtonIcon" + File.separator + "android" + File.separator + "v3" + File.separator + getEfunOrQfun() + File.separator;
                switch (beans.get(i).getItemType()) {
                    case "person":
                        url += "person.png";
                        break;
                    case "community":
                        url += "community.png";
                        break;
                    case "cs":
                        url += "cs.png";
                        break;
                    case "points":
                        url += "points.png";
                        break;
                    case "fhide":
                        url += "fhide.png";
                        break;
                    case "video":
                        url += "video.png";
                        break;
                    case "platformStore":
                        url += "platformStore.png";
                        break;
                    default:
                        break;
                }
                //加载请求
                needToShowRedDot(beans.get(i).getItemType(), itemView);
                Log.d("platform", "按钮icon url = "+url);
                Glide.with(mActivity).load(url).placeholder(R.drawable.epd_floating_icon_default).into(iv_icon); //icon
                tv_name.setText(beans.get(i).getItemName());//内容
                int position = i;
                // Same click handling as initWidget: callback, shrink animation, then pw cleared.
                view.addItem(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.itemClicked(beans.get(position), pw); //回调点击按钮事件
                        Animation anim = dismissScaleAnimation(); //关闭菜单动画
                        FunctionViewGroup.this.view.setAnimation(anim);
                        pw = null;
                    }
                });
            }
            pw.setBackgroundDrawable(null);//去掉背景
            pw.addView(parentView);
            parentView.setVisibility(View.VISIBLE);
            parentView.setClickable(true);
            parentView.setDuplicateParentStateEnabled(true);
            parentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("platform ", "FunctionViewGroup onTouch ");
                    if(event.getAction() == MotionEvent.ACTION_DOWN && pw != null) {
                        Log.i("platform", "removeViewImmediate platform");
                        pw.setVisibility(View.GONE);
                        // Removes the window synchronously, so pw is detached before the host
                        // restart below.
                        mActivity.getWindowManager().removeViewImmediate(pw);//当前window被立即移除，
                        pw = null;  //销毁视图View
                        FloatingWindowManager.getInstance().windowManagerRestart(mActivity);//重启宿主
                    }
                    return true;
                }
            });
        } else {
            initWidget(listener);
        }
    }

    /**
     * The window fills the screen with a translucent pixel format and is laid out in screen
     * coordinates. It is added hidden so that showPop only has to toggle visibility.
     */
    private void addWidgetToWindow(WindowManager mWindowManager) {
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindowManager.addView(pw,mWindowParams);
        pw.setVisibility(View.GONE);
    }
    //显示菜单，更新视图布局
    public void showPop(WindowManager mWindowManager) {
        // Requires pw to be non-null; after a dismiss that cleared it, the menu must be rebuilt
        // first.
        pw.setVisibility(View.VISIBLE);
        Animation anim = createScaleAnimation();
        view.setAnimation(anim);
        // Reapplies the params stored at creation to the already-attached container.
        mWindowManager.updateViewLayout(pw,mWindowParams);
    }
    //隐藏菜单
    public void popDismiss() {
        if (this.pw != null) {
            this.pw.setVisibility(View.GONE);//更新可见性
        }
    }
    //菜单可见时隐藏，并重启浮标
    public void autoDismiss() {
        // Restarts the host only when the menu was actually visible, so repeated calls do not
        // restart it twice.
        if (null != pw && pw.getVisibility()==View.VISIBLE) {
            pw.setVisibility(View.GONE);
            FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
        }
    }
    //菜单是否已隐藏
    public boolean isDismiss() {
        // Unlike isShowPop, this reads pw without a null check. INVISIBLE counts as not dismissed;
        // only GONE returns true.
        if(pw.getVisibility()==View.GONE){
            return true;
        }
        return  false;
    }

    public boolean isShowPop() {
        return pw != null && View.VISIBLE == pw.getVisibility();
    }

    /**
     * 创建缩放动画
     */
    private Animation createScaleAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Grows from zero to full size about the view's own centre, with pivots at 0.5 of its
        // width and height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(anim);
        AlphaAnimation alpha = new AlphaAnimation(0.0f,1.0f);
        set.addAnimation(alpha);
        // Scale and alpha share the 200 ms duration and the decelerate interpolator, because the
        // set was built with shareInterpolator true.
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        // The view returns to its normal state after the animation instead of keeping the last
        // frame.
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
                // Detaches the finished animation so it is not replayed on the next layout.
                view.clearAnimation();
            }
        });
        return set;
    }
    /**
     * 创建缩小动画
     *
     */
    private Animation dismissScaleAnimation() {
        // Captured here because the click handler sets pw to null right after this method returns.
        final ViewGroup menu = pw;
        AnimationSet set = new AnimationSet(true);
        // Mirrors the open animation: shrinks to zero about the centre while fading out over 200
        // ms.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(anim);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        set.addAnimation(alpha);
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
                // The menu (pw as it was when the animation was made) is hidden only at the end of
                // the shrink, otherwise the animation would not be seen; the host is restarted
                // afterwards.
                menu.setVisibility(View.GONE);
                FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                view.clearAnimation();
            }
        });
        return set;
    }
    private String getEfunOrQfun() {
        // Gives the platform folder name inserted into the icon URL.
        return AreaUtil.isEfunPlatForm(area) ? "efun" : "qfun";
    }
    //是否需要显示小红点
    private void needToShowRedDot(String item_type, View itemView) {
        // Maps each item type to a PlatformRedDotInfo key. For "points", "fhide" and unknown types
        // the key stays empty, so the badge view is left as inflated.
        String key = "";
        switch (item_type) {
            case "person":
                key = "1";
                break;
            case "community":
                key = "2";
                break;
            case "cs":
                key = "3";
                break;
            case "points":
                break;
            case "fhide":
                break;
            case "video":
                key = "4";
                break;
            case "platformStore":
                key = "__kRechargeIdStr_";
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(key)) {
            ImageView iv_red_dot = itemView.findViewById(R.id.iv_floating_red_dot);
            // The video item has two badge styles. "4-2" is checked first, so it wins when both
            // counts are positive.
            if("4".equals(key)){
                ViewGroup.LayoutParams params=iv_red_dot.getLayoutParams();
                if(PlatformRedDotInfo.getInstance().getValue("4-2") > 0) {
                    // Live badge is 31 x 13 dp with a looping zoom animation; the plain dot below
                    // is 10 x 10 dp and clears that animation.
                    params.height = ScreenUtil.dp2px(mActivity, 13);
                    params.width = ScreenUtil.dp2px(mActivity, 31);
                    iv_red_dot.setLayoutParams(params);
                    iv_red_dot.setBackgroundResource(R.drawable.epd_video_badge_live);     // 显示视频直播小红点
                    iv_red_dot.setVisibility(View.VISIBLE);
                    iv_red_dot.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.live_badge_zoom));
                } else if(PlatformRedDotInfo.getInstance().getValue("4") > 0) {
                    params.height = ScreenUtil.dp2px(mActivity, 10);
                    params.width = ScreenUtil.dp2px(mActivity, 10);
                    iv_red_dot.setLayoutParams(params);
                    iv_red_dot.setBackgroundResource(R.drawable.epd_red_dot);// 显示视频播放小红点
                    iv_red_dot.setVisibility(View.VISIBLE);
                    iv_red_dot.clearAnimation();
                } else {
                    // With no video counts, the badge is hidden and any earlier live animation is
                    // stopped.
                    iv_red_dot.setVisibility(View.GONE);
                    iv_red_dot.clearAnimation();
                }
            } else {
                // The other keys show a plain badge only when their stored count is above zero;
                // zero or less hides it.
                if(PlatformRedDotInfo.getInstance().getValue(key) > 0) {
                    iv_red_dot.setVisibility(View.VISIBLE);
                } else {
                    iv_red_dot.setVisibility(View.GONE);
                }
            }
        }
    }
}
