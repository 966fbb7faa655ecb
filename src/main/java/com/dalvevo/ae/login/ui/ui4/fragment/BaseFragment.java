/*
 * Base for the login pages shown inside a host activity. onCreateView fills the shared platform,
 * version, package and language fields, then asks the subclass for its root view.
 * onActivityCreated builds a progress dialog and calls initData, initViews and initListeners in
 * that order. Pages navigate through the host, which must implement PageContainer, and show
 * loading on their own dialog. A static timestamp limits how fast clicks are accepted across every
 * page.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.common.base.BaseView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {
    private long DELAY_TIME = 1000;
    /**
     * Static, so one fast-click window is shared by all instances of every subclass.
     */
    private static long lastClickTime;
    public Context mContext;
    protected View mView;
    public static ProgressDialog progressDialog;
    private ProgressDialog ownProgressDialog;
    protected String packageName, appPlatform, version, language;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the passed context; showLoading casts mContext to
        // Activity, and getContext and context() both return it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Filled before getContentView so subclasses can read these fields while building views;
        // mContext from onAttach must already be set.
        appPlatform = ConfigUtil.getAppPlatform(mContext);
        version = PackageUtil.getVersionName(mContext);
        packageName = PackageUtil.getPackageName(mContext);
        // Lower-cased because toast(String) uses it as a prefix for resource names.
        language = GlHelper.getOldLanguage(mContext).toLowerCase();
        mView = getContentView();
        return mView;
    }

    protected abstract View getContentView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The static field points to the newest page's dialog; showLoading and hideLoading use
        // this page's own one.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(GlHelper.getString(mContext, "progress_msg"));
        ownProgressDialog = progressDialog;
        // Subclasses cast mView and attach presenters in initViews, so initListeners, which sets
        // handlers on those views, must run after it.
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        if (ownProgressDialog != null && ownProgressDialog.isShowing()) {
            ownProgressDialog.dismiss();
        }
        // Clears the shared field only if no newer page has replaced it, so another page's dialog
        // stays reachable.
        if (progressDialog == ownProgressDialog) {
            progressDialog = null;
        }
        super.onDestroyView();
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    public void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Looks up a string resource by name: language "en" and key "toast_empty_account" give
     * "en_toast_empty_account". Does nothing when the language is empty, and only logs when the
     * resource is missing or empty.
     */
    public void toast(String key) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        key = language + "_" + key;
        String msg = ResourceUtil.getStringByName(mContext, key);
        if (TextUtils.isEmpty(msg)) {
            LogUtil.w("msg is null or empty");
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishFragment() {
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack();
    }

    public void backToFragment(String name) {
        // Flag 0 pops every entry above the named one and leaves that entry on top.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack(name, 0);
    }

    public void startFragment(Fragment fragment, String tag) {
        this.startFragment(fragment, tag, new Bundle());
    }

    /**
     * The host activity must implement PageContainer or the cast throws; a detached fragment does
     * nothing.
     */
    public void startFragment(Fragment fragment, String tag, Bundle bundle) {
        if (getActivity() != null) {
            PageContainer container = (PageContainer) getActivity();
            container.addFragmentWithAnimate(fragment, tag, bundle);
        }
    }

    public void startFragment(Fragment fragment, String tag, int sign) {
        Bundle bundle = new Bundle();
        bundle.putInt("sign", sign);
        this.startFragment(fragment, tag, bundle);
    }

    /**
     * Writes sign into the caller's bundle, changing it in place.
     */
    public void startFragment(Fragment fragment, String tag, int sign, Bundle bundle) {
        bundle.putInt("sign", sign);
        this.startFragment(fragment, tag, bundle);
    }

    public void startFragmentForResult(Fragment fragment, Fragment currentFragment, String tag, int sign) {
        if (getActivity() != null) {
            PageContainer container = (PageContainer) getActivity();
            container.addFragmentForResult(fragment, currentFragment, tag, sign);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void toast(CharSequence message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        try {
            // Shows the dialog only while the activity is alive and attached to a window;
            // BadTokenException, thrown when the window token is gone, is caught instead of
            // crashing.
            if (GlUiHelper.isActivityAlive((Activity) mContext) && GlUiHelper.isAddToWindow((Activity) mContext)) {
                if (ownProgressDialog != null) {
                    if (!ownProgressDialog.isShowing()) {
                        ownProgressDialog.show();
                    }
                }
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.w("Message: " + e.getMessage());
        }
    }

    @Override
    public boolean hideLoading() {
        if (ownProgressDialog != null) {
            if (ownProgressDialog.isShowing()) {
                ownProgressDialog.dismiss();
            }
        }
        // Reports true whether or not a dialog was open.
        return true;
    }

    /**
     * 是否点击过快(默认1秒)
     *
     * @return true:过快,false:正常
     */
    public boolean isFastDoubleClick() {
        try {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            // Example: last accepted click at 10,000 ms and now 10,400 ms gives 400, so this
            // returns true and lastClickTime stays, measuring later clicks from the accepted one;
            // a gap of 0 or less counts as normal.
            if (0 < timeD && timeD < DELAY_TIME) {
                return true;
            }
            lastClickTime = time;
        } catch (Exception ignored) {
        }
        return false;
    }
}
