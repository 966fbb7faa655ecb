/*
 * Shows the video section as tabbed pages, one page per module returned by the presenter. onCreate
 * attaches this fragment as the presenter's view and sets the host activity's title and close
 * icon. Once the root view exists, onActivityCreated binds the pager adapter and tab strip to the
 * shared moduleBeans list and then requests the modules for the current area. setVideoModule fills
 * that list, refreshes the adapter and tabs, and lays out per-tab red-dot badges. Selecting a page
 * uploads an event whose name comes from that module's config entry, and onDestroy detaches the
 * presenter.
 */
package com.dalvevo.ae.pf.module.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.ae.pf.module.video.adapter.VideoModuleFrAdapter;
import com.dalvevo.ae.pf.module.video.bean.VideoModuleInfoBean;
import com.dalvevo.ae.pf.module.video.view.VideoFr;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.gl.pf.widget.CustomViewPager;
import com.dalvevo.gl.pf.widget.tablayout.SlidingTabLayout;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoModuleContract;
import com.dalvevo.common.pf.presenter.VideoModulePresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoContainFr extends BaseContainFragment implements VideoModuleContract.View {
    SlidingTabLayout mTabLayout;
    CustomViewPager mViewPager;

    /**
     * The adapter holds this same list instance, and tabs, pages, page-selection events and badges
     * all index into it by position. It should only change inside setVideoModule, which follows
     * the change with the notify calls.
     */
    ArrayList<VideoModuleInfoBean> moduleBeans = new ArrayList<>();
    VideoModulePresenter videoModulePresenter;



    VideoModuleFrAdapter fragmentPagerAdapter;
    private Context mContext;

    public VideoContainFr() {
        // The presenter is built in the constructor so that it already exists when onCreate
        // attaches the view.
        videoModulePresenter = new VideoModulePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for event uploads and dp conversions, and initTitleRedDot does
        // nothing while it is still null.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoModulePresenter.attachView(this);

        // The cast assumes the host is a FragmentContainerActivity, and any other host throws
        // ClassCastException here.
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        activity.setTitleAndColor(LanguageUtil.getString(activity,"video"), R.color.epd_orange_ff7500);
        activity.setCloseImage(R.drawable.epd_video_btn_close);
    }

    @Override
    protected void setOnClickEvent() {

    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_container;
    }

    @Override
    protected void onActivityCreated(View rootView, Bundle savedInstanceState) {
        mTabLayout = rootView.findViewById(R.id.tab_video_container);
        mViewPager = rootView.findViewById(R.id.mViewPager);
        // The list is still empty at this point, so the pager starts with zero pages until
        // setVideoModule adds modules and notifies.
        fragmentPagerAdapter = new VideoModuleFrAdapter(getChildFragmentManager(),moduleBeans);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page position is the same as an index in moduleBeans, because the adapter
                // builds its pages from this list.
                BaseModuleInfo info = moduleBeans.get(position);
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById(info.getModuleId());
                String eventName ;
                // When the module id has no config entry, an event with an empty name is still
                // uploaded.
                if (bean==null){
                    eventName = "";
                }else{
                    eventName = bean.getEventName();
                }
                PlatformEventUtil.uploadEvent(mContext,eventName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip is bound after the adapter is set so that it can read page titles from the
        // adapter.
        mTabLayout.setViewPager(mViewPager);

        // The request is sent last because setVideoModule notifies both the adapter and the tab
        // strip, so both must be wired first.
        videoModulePresenter.getVideoModule(PlatformContext.getInstance().getArea());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    private void initTitleRedDot() {

        if (mContext == null) {
            return;
        }
        final PlatformRedDotInfo redDotInfo = PlatformRedDotInfo.getInstance();
        // Each tab either shows or hides its badge view, so a badge from an earlier pass is never
        // left visible by mistake.
        for (int position = 0; position < moduleBeans.size(); position++) {
            VideoModuleInfoBean baseModuleInfo = moduleBeans.get(position);
            // A badge is shown when the stored red-dot value for the module id is greater than
            // zero.
            boolean showRedDot = (redDotInfo.getValue(baseModuleInfo.getModuleId()) > 0);
            if (showRedDot){
                ImageView badgeView = mTabLayout.getBadgeView(position);

                ViewGroup.LayoutParams lp = badgeView.getLayoutParams();
                // live tab gets the wide "live" badge instead of a dot
                if (baseModuleInfo.getModuleId().equals("4-2")) {
                    badgeView.setVisibility(View.VISIBLE);
                    // The live badge is 31 by 13 dp and is set as an image, while the plain dot is
                    // 10 by 10 dp and is set as the background.
                    lp.width = ScreenUtil.dp2px(mContext,31);
                    lp.height = ScreenUtil.dp2px(mContext,13);
                    badgeView.setLayoutParams(lp);
                    mTabLayout.setBadgeMargin(position, 16, 8);
                    badgeView.setImageResource(R.drawable.epd_video_badge_live);
                }else {
                    badgeView.setVisibility(View.VISIBLE);
                    lp.width = ScreenUtil.dp2px(mContext,10);
                    lp.height = ScreenUtil.dp2px(mContext,10);
                    badgeView.setLayoutParams(lp);
                    mTabLayout.setBadgeMargin(position, 10, 8);
                    badgeView.setBackgroundResource(R.drawable.epd_red_dot);
                }
            }else {
                mTabLayout.getBadgeView(position).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVideoModule(List<VideoModuleDataBean.VideoModuleBean> moduleList) {
        VideoModuleInfoBean moduleInfoBean;
        // New modules are appended and the list is not cleared, so a second call adds a second set
        // of tabs. Each module becomes a VideoFr page and carries its source bean.
        for (VideoModuleDataBean.VideoModuleBean module : moduleList) {
            moduleInfoBean = new VideoModuleInfoBean(module.getName(),VideoFr.class.getName(),module.getTypeMark());
            moduleInfoBean.setSubListBean(module);
            moduleBeans.add(moduleInfoBean);
        }
        // The adapter and the tabs are refreshed before the badges are set, because getBadgeView
        // looks up tab views by position and those tabs must already exist.
        fragmentPagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        initTitleRedDot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This detach pairs with the attachView call in onCreate.
        videoModulePresenter.detachView();
    }
}
