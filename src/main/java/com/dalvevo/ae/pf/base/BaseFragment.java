/*
 * Base fragment that inflates its layout once, keeps that view across view recreation, and feeds
 * lifecycle and visibility into subclass hooks. onCreateView calls LayoutId and, only on the first
 * inflate, onActivityCreated then loadData. setUserVisibleHint calls onVisible, which also reaches
 * loadData, so loadData runs again on each switch to visible, and every loadData fires
 * onOpenPageEvent for page-open reporting. It also serves the common view interface: context and
 * toast go through the host activity, and loading uses a shared static progress dialog.
 */
package com.dalvevo.ae.pf.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvevo.util.LogUtil;

/**
 * 基础fragment 所有fragment继承该类
 */
public abstract class BaseFragment
        extends Fragment
        implements com.dalvevo.common.base.BaseView {

    // 是否与View建立起映射关系
    public boolean isPrepared = false;
    //布局View
    protected View childView;
    // 是否可见
    protected boolean isVisible;
    // 是否路由过
    protected boolean isAgain;
    // fragment的容器
    protected FrameLayout containerView;

    /**
     * Arguments captured on the first inflate and handed to onActivityCreated; later view
     * recreations keep this first value.
     */
    protected Bundle mBundle;

    /**
     * Static, so one dialog is shared by every instance of every subclass; showLoading and
     * hideLoading act only when it is non-null.
     */
    public static  ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(getClass().getName() + ":onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(getClass().getName() + ":onCreateView");
        // The inflated view is cached in childView, so a second onCreateView after onDestroyView
        // reuses it and marks the call as a repeat.
        if (null == childView) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            isAgain = false;
        } else {
            isAgain = true;
        }
        // A reused view may still sit in its old container; Android will not add a view that
        // already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
            isAgain = true;
        }
        isPrepared = true;
        // Setup and the first load run once per instance; onActivityCreated here receives the
        // arguments bundle, not saved state.
        if (!isAgain) {
            onActivityCreated(childView, mBundle);
            loadData();
        }
        // Click handlers are bound again on every view creation, including reuse.
        setOnClickEvent();
        return childView;
    }

    /**
     * 布局ID
     *
     * @return ID
     */
    protected abstract int LayoutId();

    /**
     * 布局首次创建后调用，用于初始化界面
     *
     * @param view
     * @param savedInstanceState
     */
    protected abstract void onActivityCreated(View view, Bundle savedInstanceState);

    /**
     * 点击事件
     */
    protected void setOnClickEvent() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is no longer attached, though childView stays cached for the next onCreateView.
        isPrepared = false;
        LogUtil.i(getClass().getName() + ":onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(getClass().getName() + ":onDestroy");
    }

    protected abstract String getModuleId();

    private String requestUrl;
    private String typeId;

    /**
     * 获取类型，处理同一界面，类型区分 例如：客服--礼包
     */
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is read back after the super call; paging away and back in a pager gives
        // onInVisible then onVisible, which loads data again.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 显示时调用，或ViewPager 下的   Fragment 从不显示到显示的时候 也会调用该方法
     * 在这里实现Fragment数据的缓加载.
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * 开始加载数据
     * 在加载数据前  做用户操作行为的上报
     */
    protected void loadData() {
        onOpenPageEvent();
    }

    /**
     * 打开 此页面 的时候会调用该方法来做上报
     */
    protected void onOpenPageEvent() {

    }


    /**
     * 不可见时调用的方法
     */
    protected void onInVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void toast(CharSequence msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public boolean hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Returns true whether or not a dialog was dismissed.
        return true;
    }
}
