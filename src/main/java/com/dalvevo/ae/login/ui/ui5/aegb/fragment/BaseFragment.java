/*
 * Provides the shared lifecycle, navigation and messaging base for the login flow's fragments. In
 * onAttach the host activity becomes the context. onCreateView reads platform, version, package
 * and lowercased language, then asks the subclass for its view. onActivityCreated builds the
 * loading dialog and then calls initData, initViews and initListeners in that order. Subclasses
 * navigate by handing fragments and a back-stack tag to the host, which must implement
 * PageContainer, and show messages as localized dialogs keyed by language or as plain toasts,
 * while a static click timestamp throttles repeated taps.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.common.base.BaseView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {
    public Context mContext;
    protected View mView;
    /**
     * Per fragment: onActivityCreated builds it against this fragment's context, and hideLoading
     * dismisses this fragment's own dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Static, so the one-second throttle in isFastDoubleClick spans every fragment instance, not
     * just the one that was tapped.
     */
    private static long lastClickTime;
    private long DELAY_TIME =1000;
    protected String appPlatform ;
    protected String version ;
    protected String packageName;
    protected String language;

    protected abstract View getContentView();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is stored rather than the passed context; showLoading casts mContext to
        // Activity and getContext returns it, so both see null before attachment.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appPlatform = ConfigUtil.getAppPlatform(mContext);
        version = PackageUtil.getVersionName(mContext);
        packageName = PackageUtil.getPackageName(mContext);
        language = GlHelper.getOldLanguage(mContext);
        // Throws if GlHelper.getOldLanguage returns null; toast(String) relies on language to
        // build its key prefix.
        language = language.toLowerCase();
        // Runs after the fields above are set, so a subclass can already use mContext while
        // building its view; subclass initViews methods later cast mView to their concrete view
        // type.
        mView = getContentView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built before the subclass hooks run, so initData, initViews and initListeners may
        // already call showLoading.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(GlHelper.getString(mContext, "ui5_progress_msg"));
        // Order matters: initViews assigns the typed view fields that initListeners then registers
        // clicks on.
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onClick(View v) {

    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * 以language前缀拼接key取本地化文案，并用对话框显示
     *
     * @param key 文案key
     */
    public void toast(String key) {
        if (!TextUtils.isEmpty(language)) {
            // With language "en" and key "ui5_toast_empty_account" the resource name looked up is
            // "en_ui5_toast_empty_account"; an empty language shows nothing at all.
            String localizationKey = language + "_" + key;
            String localizationString = ResourceUtil.getStringByName(mContext, localizationKey);
            if (TextUtils.isEmpty(localizationString)) {
                LogUtil.w("msg is null or empty");
            } else {
                new CancelLogoutUserDialog(mContext, localizationString,null).show();
            }
        }
    }

    /**
     * 关闭Fragment
     */
    public void finishFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * 返回到tag标识的Fragment页面
     */
    public void backToFragment(String tag) {
        if (getActivity() != null) {
            // Flag 0 pops every entry above the one named tag and leaves that entry on top; if no
            // entry has that name, nothing is popped.
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    /**
     * A --- > B ---> C,  backTagFragment = B
     */
    public void startFragment(Fragment fragment, String backTagFragment) {
        Bundle data = new Bundle();
        startFragment(fragment, backTagFragment, data);
    }

    public void startFragment(Fragment fragment, String backTagFragment, Bundle data) {
        // Does nothing once detached; otherwise a host activity that does not implement
        // PageContainer makes the cast throw ClassCastException.
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, backTagFragment, data);
        }
    }

    public void startFragment(Fragment fragment, String backTagFragment, int bindAccountSign) {
        Bundle data = new Bundle();
        data.putInt("sign", bindAccountSign);
        startFragment(fragment, backTagFragment, data);
    }

    public void startFragment(Fragment fragment, String backTagFragment, int bindAccountSign, Bundle data) {
        // Writes "sign" into the caller's own bundle, so that bundle still carries it afterwards.
        data.putInt("sign", bindAccountSign);
        startFragment(fragment, backTagFragment, data);
    }

    public void startFragmentForResult(Fragment resultFragment, Fragment targetFragment, String tag, int sign) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentForResult(resultFragment, targetFragment, tag, sign);
        }
    }

    /**
     * 判断是否是快速点击
     *
     * @return true为快速点击，不响应，false走正常逻辑
     */
    public boolean isFastDoubleClick() {
        boolean isFastClick;
        long preTime = lastClickTime;
        long curTime = System.currentTimeMillis();
        long delayTime = curTime - preTime;
        // Example: last accepted click at 10,000 ms and now 10,400 gives 400, a fast click, and
        // lastClickTime stays 10,000, so the window counts from the last accepted click. At 11,000
        // the gap is 1,000, not below DELAY_TIME, so the click is accepted and becomes the new
        // mark. A gap of zero or less is accepted too.
        if (0 < delayTime && delayTime < DELAY_TIME) {
            isFastClick = true;
        } else {
            isFastClick = false;
            lastClickTime = curTime;
        }
        return isFastClick;
    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void toast(CharSequence msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void showLoading() {
        // mContext is the host activity from onAttach, so the cast holds; no dialog is shown
        // unless GlUiHelper reports that activity alive.
        if (GlUiHelper.isActivityAlive(((Activity) mContext))) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }


    @Override
    public boolean hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Returns true whether or not a dialog was open.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each fragment owns its dialog, so it is cancelled with the fragment.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }


}
