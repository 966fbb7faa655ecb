package com.dalvevo.gl.pf.module.cs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.ReplyCount;
import com.dalvevo.common.pf.contract.CsReplyCountContract;
import com.dalvevo.common.pf.presenter.CsReplyCountPresenter;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.module.common.base.BaseContainFragment;
import com.dalvevo.gl.pf.module.common.base.adapter.BaseModuleFrAdapter;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.gl.pf.module.common.view.LazyLoadWebFr;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.gl.pf.widget.CustomViewPager;
import com.dalvevo.gl.pf.widget.tablayout.SlidingTabLayout;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Customer service container: one LazyLoadWebFr tab for each open child of config entry "3", plus
 * an unread-reply badge on the "3-2" tab.
 */
public class CSContainFr extends BaseContainFragment implements CsReplyCountContract.View {

    //tab 跳转
    public static class CsRedirectEvent {
        String moduleId;

        public CsRedirectEvent(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }

    private FragmentContainerActivity mActivity;
    private SlidingTabLayout stl;
    /**
     * Static so getViewPager() works without an instance; it holds the pager bound by the latest
     * initView call.
     */
    private static CustomViewPager mViewPager;
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();
    BaseModuleFrAdapter fragmentPagerAdapter;
    private CsReplyCountPresenter csReplyCountPresenter = new CsReplyCountPresenter();
    private int replyNum;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (moduleBeens != null) {
                // position indexes moduleBeens, the same list the adapter pages over, so tab index
                // and list index always match.
                BaseModuleInfo info = moduleBeens.get(position);
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById(info.getId()); //重新获取开关信息
                // A missing config bean uploads an empty event name instead of skipping the
                // upload.
                String eventName = bean == null ? "" : bean.getEventName();
                PlatformEventUtil.uploadEvent(mActivity, eventName);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Returns -1 when the id is absent, unlike the adapter lookups that return 0, so callers can
     * leave the tab unchanged.
     */
    private int getModulePositionInViewPager(String moduleId) {
        for (int i = 0; i < moduleBeens.size(); i++) {
            if (moduleId.equals(moduleBeens.get(i).getModuleId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_gl_cs_contain;
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    public static CustomViewPager getViewPager() {
        return mViewPager;
    }

    private void initData(Bundle savedInstanceState) {
        // Cleared first so a repeated call rebuilds the tabs without duplicating them.
        moduleBeens.clear();
        for (CdkgBean.DataBean.SubListBean bean : PlatformContext.getInstance().getEpdResquet()) {
            if (bean.getId().equals("3")) {
                // Children are read only when entry "3" itself is open, and each child must also
                // pass isItemOpen.
                if (PlatformContext.getInstance().isItemOpen(bean.isVis(), bean.isProcess())) {
                    for (CdkgBean.DataBean.SubListBean subListBean : bean.getSubList()) {
                        if (PlatformContext.getInstance().isItemOpen(subListBean.isVis(), subListBean.isProcess())) {
                            switch (subListBean.getId()) {
                                case "3-3"://只有VIP才有VIP账号专线
                                    boolean isVip = PlatformContext.getInstance().getMember().getMemberInfo().getMemberStatusInfo().isIsVip();
                                    // Non-VIP members get no tab here, which shifts every later
                                    // tab one position left.
                                    if (isVip) {
                                        BaseModuleInfo baseModuleInfo = new BaseModuleInfo(subListBean.getName(), LazyLoadWebFr.class.getName(),
                                                subListBean.getId());
                                        String url = CommonUtil.addParametersToUrl(mActivity, subListBean.getUrl());
                                        baseModuleInfo.setIcon(subListBean.getIcon());
                                        baseModuleInfo.setUrl(url);
                                        baseModuleInfo.setId(subListBean.getId());
                                        moduleBeens.add(baseModuleInfo);
                                    }
                                    break;
                                case "3-2"://客户留言
                                    BaseModuleInfo baseModuleInfo = new BaseModuleInfo(subListBean.getName(), LazyLoadWebFr.class.getName(),
                                            subListBean.getId());
                                    String url = CommonUtil.addParametersToUrl(mActivity, subListBean.getUrl());
                                    baseModuleInfo.setId("3-2");
                                    baseModuleInfo.setUrl(url);
                                    baseModuleInfo.setIcon(subListBean.getIcon());
                                    moduleBeens.add(baseModuleInfo);
                                    break;
                                case "3-1"://FAQ
                                    BaseModuleInfo baseModuleInfo1 = new BaseModuleInfo(subListBean.getName(), LazyLoadWebFr.class.getName(),
                                            subListBean.getId());
                                    Map<String, String> paramsMap = new HashMap<>();
                                    // Only the FAQ url receives the extra inputFix=1 parameter;
                                    // every other tab uses the default parameters.
                                    paramsMap.put("inputFix", "1");
                                    String url1 = CommonUtil.addParametersToUrl(mActivity, subListBean.getUrl(), paramsMap);
                                    baseModuleInfo1.setId("3-1");
                                    baseModuleInfo1.setUrl(url1);
                                    baseModuleInfo1.setIcon(subListBean.getIcon());
                                    moduleBeens.add(baseModuleInfo1);
                                    break;
                                default:
                                    BaseModuleInfo baseModuleInfo2 = new BaseModuleInfo(subListBean.getName(), LazyLoadWebFr.class.getName(),
                                            subListBean.getId());
                                    String url2 = CommonUtil.addParametersToUrl(mActivity, subListBean.getUrl());
                                    baseModuleInfo2.setIcon(subListBean.getIcon());
                                    baseModuleInfo2.setUrl(url2);
                                    baseModuleInfo2.setId(subListBean.getId());
                                    moduleBeens.add(baseModuleInfo2);
                            }
                        }
                    }
                }
            }
        }

        // The adapter keeps this same list, not a copy, so tab order is fixed by the loop above.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        stl.setViewPager(mViewPager);

        MemberInfo.ResultBean member = PlatformContext.getInstance().getMember();
        // With no member an empty token is still sent to the reply-count check.
        String token = member == null ? "" : member.getToken();
        csReplyCountPresenter.checkReplyCount(token);
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        LogUtil.i("Locale = " + getActivity().getResources().getConfiguration().locale);
        // initView must run first because initData uses mActivity, mViewPager and stl.
        initView(view);
        initData(savedInstanceState);
        // Registered only after the pager and adapter exist, because both event handlers use them.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        mActivity = (FragmentContainerActivity) getActivity();
        stl = (SlidingTabLayout) view.findViewById(R.id.stl_cs_contain);
        mViewPager = (CustomViewPager) view.findViewById(R.id.vp_cs_contain);
        mViewPager.setPagingEnabled(false);
        int customTitleColor = Color.rgb(28, 35, 54);
        mActivity.setTitleViewColor(customTitleColor);
        childView.setBackgroundColor(customTitleColor);
        stl.setBackgroundColor(customTitleColor);
        stl.setUnderlineColor(customTitleColor);
        stl.setIndicatorColor(Color.rgb(47, 146, 248));
        stl.setIndicatorUnSelectorColor(Color.rgb(31, 57, 106));
        stl.setTextSelectColor(Color.WHITE);
        stl.setTextUnselectColor(Color.WHITE);
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "cs"), R.color.e_gl_white);

        //设置返回与关闭图片
        mActivity.setBackImage(R.drawable.epd_gl_cs_btn_back);
        mActivity.setCloseImage(R.drawable.epd_gl_cs_btn_close_grey);
        // The back icon is set but hidden, so close (which finishes the activity) is the only way
        // out.
        mActivity.getIvBack().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redirectCsTab(CsRedirectEvent event) {
        int fragmentPosition = -1;
        // Only "3-2" redirects are acted on. Other ids, or a "3-2" tab that is not present, keep
        // the current tab.
        if ("3-2".equals(event.moduleId)) {//cs留言
            fragmentPosition = getModulePositionInViewPager(event.getModuleId());
        }
        if (fragmentPosition >= 0) {
            mViewPager.setCurrentItem(fragmentPosition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        csReplyCountPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; detachView pairs with attachView in
        // onCreate.
        EventBus.getDefault().unregister(this);
        csReplyCountPresenter.detachView();
    }

    @Override
    protected void setOnClickEvent() {
        // Removing first keeps exactly one listener attached if this runs more than once.
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void setReplyCount(ReplyCount replyCount) {
        int count = replyCount.getCount();
        // Stored even when it is 0, so updateCsCount decrements from the count the server
        // reported.
        replyNum = count;
        if (count > 0) {
            // With no "3-2" tab the lookup returns -1, which the tab strip ignores.
            int position = getModulePositionInViewPager("3-2");
            // A badge is drawn only for a positive count; a zero count leaves the tab strip
            // unchanged.
            stl.showMsg(position, count);
            stl.setMsgMargin(position, 0, 10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCsCount(String replyId) {
        if ("cs".equals(replyId)) {
            replyNum--;
            int position = getModulePositionInViewPager("3-2");
            // A count of zero or less hides the badge rather than showing a number.
            if (replyNum > 0) {
                stl.showMsg(position, replyNum);
            } else {
                stl.hideMsg(position);
            }
        }
    }
}
