/*
 * Builds the customer service screen: a tab strip over a pager of lazy-loading web pages, one per
 * open child of the configuration entry "3". The presenter is attached in onCreate, views are
 * found before the tab list is built, and EventBus registration follows the list. Once the tabs
 * exist, the member token goes to the presenter, and its setReplyCount answer puts a count badge
 * on the "3-2" tab. Selecting a page uploads that entry's analytics event, and redirect events can
 * jump to the "3-2" tab.
 */
package com.dalvevo.ae.pf.module.cs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.ae.pf.module.common.base.adapter.BaseModuleFrAdapter;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.ae.pf.module.common.view.LazyLoadWebFr;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.gl.pf.widget.CustomViewPager;
import com.dalvevo.gl.pf.widget.tablayout.SlidingTabLayout;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.ReplyCount;
import com.dalvevo.common.pf.contract.CsReplyCountContract;
import com.dalvevo.common.pf.presenter.CsReplyCountPresenter;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 容器内部
 * 在此对子Fragment创建和代理
 * 显示对应Body
 */
public class CSContainFr extends BaseContainFragment implements CsReplyCountContract.View {

    private SlidingTabLayout stl;
    /**
     * Static so getViewPager can hand it out without an instance; each initView overwrites it, so
     * it holds the pager of the most recently set-up instance.
     */
    private static CustomViewPager mViewPager;
    /**
     * Tab models in display order; their indexes match pager and tab positions, which
     * onPageSelected and getModulePositionInViewPager rely on.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();
    BaseModuleFrAdapter fragmentPagerAdapter;
    private CsReplyCountPresenter csReplyCountPresenter = new CsReplyCountPresenter();

    public static CustomViewPager getViewPager() {
        return mViewPager;
    }

    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_cs_contain;
    }

    @Override
    protected void onActivityCreated(View layoutView, Bundle savedInstanceState) {
        LogUtil.i("Locale = " + this.getActivity().getResources().getConfiguration().locale);
        // initView must run first: initData sets the adapter on mViewPager and binds stl, and both
        // are only assigned in initView.
        initView(layoutView);
        initData(savedInstanceState);
        // Registered after the tabs are built, so a delivered redirect event searches a filled
        // list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before onActivityCreated because initData asks this presenter for the reply
        // count.
        csReplyCountPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and detaching here stop redirect events and reply-count answers from
        // reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        csReplyCountPresenter.detachView();
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        // Cleared first so a repeated call rebuilds the tabs instead of appending duplicates. Only
        // the top-level entry "3" that isItemOpen accepts is used, and each of its children that
        // isItemOpen accepts becomes a tab in configuration order.
        moduleBeens.clear();
        for (CdkgBean.DataBean.SubListBean subListBean : PlatformContext.getInstance().getEpdResquet()) {
            if (subListBean.getId().equals("3") && PlatformContext.getInstance().isItemOpen(subListBean.isVis(),subListBean.isProcess())) {
                //遍历CS内容
                for (CdkgBean.DataBean.SubListBean csBean : subListBean.getSubList()) {
                    if (PlatformContext.getInstance().isItemOpen(csBean.isVis(),csBean.isProcess())) {
                        switch (csBean.getId()) {
                            case "3-3":
                                // Entry "3-3" becomes a tab only for VIP members and is dropped
                                // for others. Example: open children 3-1, 3-3, 3-2 for a non-VIP
                                // member give tabs [3-1, 3-2], so "3-2" sits at index 1.
                                if (PlatformContext.getInstance().getMember().getMemberInfo().getMemberStatusInfo().isIsVip()) {
                                    BaseModuleInfo csWeb = new BaseModuleInfo(csBean.getName(), LazyLoadWebFr.class.getName(), csBean.getId());
                                    csWeb.setIcon(csBean.getIcon());
                                    csWeb.setUrl(csBean.getUrl());
                                    csWeb.setId(csBean.getId());
                                    moduleBeens.add(csWeb);
                                }
                                break;
                            // Every other id, "3-1", "3-2" and the default case alike, is added
                            // unconditionally with its name, url, icon and id.
                            case "3-2":
                                BaseModuleInfo csReplyWeb = new BaseModuleInfo(csBean.getName(), LazyLoadWebFr.class.getName(), csBean.getId());
                                csReplyWeb.setId("3-2");
                                csReplyWeb.setUrl(csBean.getUrl());
                                csReplyWeb.setIcon(csBean.getIcon());
                                moduleBeens.add(csReplyWeb);
                                break;
                            case "3-1":
                                BaseModuleInfo webModuleFrmin = new BaseModuleInfo(csBean.getName(), LazyLoadWebFr.class.getName(), csBean.getId());
                                webModuleFrmin.setId("3-1");
                                webModuleFrmin.setUrl(csBean.getUrl());
                                webModuleFrmin.setIcon(csBean.getIcon());
                                moduleBeens.add(webModuleFrmin);
                                break;
                            default:
                                BaseModuleInfo defaultWeb = new BaseModuleInfo(csBean.getName(), LazyLoadWebFr.class.getName(), csBean.getId());
                                defaultWeb.setIcon(csBean.getIcon());
                                defaultWeb.setUrl(csBean.getUrl());
                                defaultWeb.setId(csBean.getId());
                                moduleBeens.add(defaultWeb);
                                break;
                        }

                    }
                }
            }
        }

        // Adapter and tab strip are wired only once moduleBeens is complete, and the strip is
        // bound after the pager has its adapter.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        stl.setViewPager(mViewPager);

        // The reply count is requested last, when a "3-2" tab, if present, already has a position
        // for the badge.
        String token = PlatformContext.getInstance().getMember().getToken();
        csReplyCountPresenter.checkReplyCount(token);
    }

    private void initView(View layoutView) {
        mActivity = (FragmentContainerActivity) getActivity();
        stl = layoutView.findViewById(R.id.stl_cs_contain);
        mViewPager = layoutView.findViewById(R.id.vp_cs_contain);
        // Paging is switched off on the custom pager; redirectCsTab still changes pages through
        // setCurrentItem.
        mViewPager.setPagingEnabled(false);
        int titleColorId = R.color.epd_orange_ff9513;
        int closeIconId = R.drawable.epd_cs_btn_close;
        // Region "GL" gets a dark theme: white title, grey close icon, one dark background on
        // title bar, container and tab strip (underline included), and blue indicator colours;
        // other regions keep the orange title and default close icon.
        if("GL".equals(ConfigUtil.getRegion(mActivity))){
            titleColorId = R.color.white;
            closeIconId = R.drawable.epd_cs_btn_close_grey;
            int backgroundColor = Color.rgb(28,35,54);
            mActivity.setTitleViewColor(backgroundColor);
            childView.setBackgroundColor(backgroundColor);
            stl.setBackgroundColor(backgroundColor);
            stl.setUnderlineColor(backgroundColor);
            stl.setIndicatorColor(Color.rgb(47,146,248));
            stl.setIndicatorUnSelectorColor(Color.rgb(31,57,106));
            stl.setTextSelectColor(Color.WHITE);
            stl.setTextUnselectColor(Color.WHITE);
        }
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "cs"), titleColorId);
        mActivity.setBackImage(R.drawable.epd_cs_btn_back);
        mActivity.setCloseImage(closeIconId);
        // The back button is hidden, leaving the close button set up in setOnClickEvent as the way
        // out.
        mActivity.getIvBack().setVisibility(View.GONE);
    }

    @Override
    protected void setOnClickEvent() {
        // Removing before adding keeps exactly one registration if setOnClickEvent runs more than
        // once.
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mActivity.getIvClose().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            if (null != moduleBeens) {
                // position indexes moduleBeens directly; a tab whose configuration bean is not
                // found uploads an empty event name.
                BaseModuleInfo module = moduleBeens.get(position);
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById(module.getId());
                String eventName = bean == null ? "" : bean.getEventName();
                PlatformEventUtil.uploadEvent(mActivity, eventName);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void redirectCsTab(CsRedirectEvent event) {
        int redirectIndex = -1;

        // Only redirects to "3-2" are honoured; any other id, or a "3-2" tab absent for this
        // member, leaves redirectIndex at -1 and the current page unchanged.
        if ("3-2".equals(event.moduleId)) {
            redirectIndex = getModulePositionInViewPager(event.getModuleId());
        }

        if (redirectIndex >= 0) {
            mViewPager.setCurrentItem(redirectIndex);
        }
    }

    /**
     * Returns the first index whose module id equals moduleId, or -1 when none matches; with tabs
     * [3-1, 3-2], "3-2" gives 1 and "3-3" gives -1.
     */
    private int getModulePositionInViewPager(String moduleId) {
        int moduleIndex = -1;
        for (int i = 0; i < moduleBeens.size(); i++) {
            if (moduleId.equals(moduleBeens.get(i).getModuleId())) {
                moduleIndex = i;
                break;
            }
        }

        return moduleIndex;
    }

    @Override
    public void setReplyCount(ReplyCount replyCount) {
        int count = replyCount.getCount();
        // Only a positive count shows a badge; zero or a negative count leaves the tab strip as it
        // is.
        if (count > 0) {
            // If no "3-2" tab exists, the lookup returns -1, which the tab strip ignores.
            int positionByModuleId = getModulePositionInViewPager("3-2");
            stl.showMsg(positionByModuleId, count);
            stl.setMsgMargin(positionByModuleId, 0, 10);
        }
    }

    /**
     * EventBus message naming the tab to open; redirectCsTab receives it on the main thread and
     * acts only on "3-2".
     */
    public static class CsRedirectEvent {
        String moduleId;

        public CsRedirectEvent(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }
}
