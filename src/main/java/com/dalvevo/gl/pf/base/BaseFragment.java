/*
 * Base fragment that inflates its layout once and hands the same view back whenever the fragment
 * view is recreated. The one-time setup and first data load run only for a freshly inflated view.
 * Subclasses supply the layout and module id, do setup in onActivityCreated, and may hook
 * loadData, onOpenPageEvent and setOnClickEvent. Inside a ViewPager, setUserVisibleHint calls
 * loadData again each time the page becomes visible. The BaseView loading calls use one dialog
 * shared by all instances, and toasts go through the host activity.
 */
package com.dalvevo.gl.pf.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.util.LogUtil;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Inflated once and kept across onDestroyView, so onCreateView returns this same view on later
     * calls.
     */
    protected View childView;
    protected Bundle mBundle;
    /**
     * 视图是否被复用，复用时不再重复初始化与加载
     */
    protected boolean isAgain;
    protected FrameLayout containerView;
    /**
     * 初始化状态
     */
    public boolean isPrepared = false;
    /**
     * 可见状态
     */
    protected boolean isVisible;
    /**
     * Static, so one dialog is shared by every fragment. It is not created in this class, and
     * showLoading and hideLoading do nothing while it is null.
     */
    public static ProgressDialog progressDialog;
    private String typeId;// 请求的ID
    private String requestUrl;// 请求的url

    //子类需要重写实现获取当前页面的模块id。
    protected abstract String getModuleId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(getClass().getName() + ":onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i(getClass().getName() + ":onCreateView");
        if (childView == null) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            isAgain = false;
        } else {
            isAgain = true;
        }
        // A retained view can still belong to the previous container, and a view with a parent
        // cannot be added again, so it is detached and treated as reused.
        ViewGroup viewGroup = (ViewGroup) childView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(childView);
            isAgain = true;
        }
        isPrepared = true;
        if (!isAgain) {
            // Setup and the first load run only for a newly inflated view, while setOnClickEvent
            // below runs on every call.
            onActivityCreated(childView, mBundle);
            // 加载数据，交给子类实现。
            loadData();
        }
        setOnClickEvent();
        return childView;
    }

    /**
     * 视图创建完成后的初始化
     */
    protected abstract void onActivityCreated(View view, Bundle savedInstanceState);

    /**
     * 数据加载，可覆盖。
     */
    protected void loadData() {
        onOpenPageEvent();
    }

    //页面打开时的回调，子类可重写
    protected void onOpenPageEvent() {

    }

    protected void setOnClickEvent() {

    }

    protected abstract int LayoutId(); // 布局ID。

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 在ViewPager里，用此方法控制可见状态，页面切换后，方法会被调用。
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 可见状态
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * 不可见状态
     */
    protected void onInVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(getClass().getName() + ":onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        LogUtil.i(getClass().getName() + ":onDestroyView");
    }

    @Override
    public Context context() {
        // getActivity returns null once the fragment is detached from its activity.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public boolean hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Returns true whether or not a dialog was actually dismissed.
        return true;
    }

    @Override
    public void toast(CharSequence message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * 返回请求的id.
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * 设置请求的id.
     *
     * @param typeId 请求的id
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * 返回请求的url.
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 设置请求的url.
     *
     * @param requestUrl 请求的url
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

}
