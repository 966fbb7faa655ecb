/*
 * Base class for the login pages. It ties each page to the Fragment lifecycle and gives subclasses
 * helpers for navigation, loading and messages. onAttach stores the host activity as mContext.
 * onCreateView reads the platform, version, package and language values and asks the subclass for
 * its root view. onActivityCreated then builds the loading dialog and calls initData, initViews
 * and initListeners in that order. The navigation helpers do nothing when getActivity() returns
 * null.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {
    protected View mView;
    public Context mContext;

    // 点击防抖,防止快速点击两次
    private static long lastClickTime = 0;
    /**
     * Window in milliseconds used by isFastDoubleClick. It is per instance, but lastClickTime is
     * static, so the last accepted click on any page in the process opens the window.
     */
    private long DELAY_TIME = 1000;

    /**
     * Per page: onActivityCreated builds it for this page, and hideLoading dismisses this page's own
     * dialog.
     */
    public ProgressDialog progressDialog;

    protected String appPlatform,version,packageName, language;

    protected abstract void initData();

    protected abstract View getContentView();

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * Returns true when called less than DELAY_TIME after the last accepted click. A rejected
     * click does not move lastClickTime, so the window runs from the accepted one: calls at t,
     * t+400 and t+1200 ms give false, true, false. A difference of zero or less counts as a new
     * click.
     */
    public boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 带入动画
     */
    public void startFragment(Fragment fragment, String TAG) {
        startFragment(fragment, TAG, new Bundle());
    }

    /**
     * 带入动画
     */
    public void startFragment(Fragment fragment, String TAG, int sign) {
        Bundle bundle = new Bundle();
        bundle.putInt("sign", sign);
        startFragment(fragment, TAG, bundle);
    }

    /**
     * Writes sign into the caller's bundle before passing it on. The bundle must not be null, and
     * any sign value already in it is replaced.
     */
    public void startFragment(Fragment fragment, String TAG, int sign, Bundle bundle) {
        bundle.putInt("sign", sign);
        startFragment(fragment, TAG, bundle);
    }

    /**
     * Every startFragment overload ends here. The host activity must implement PageContainer, or
     * the cast throws ClassCastException.
     */
    public void startFragment(Fragment fragment, String TAG, Bundle bundle) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, TAG, bundle);
        }
    }

    public void startFragmentForResult(Fragment requestFragment, Fragment fragment, String TAG, int sign) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentForResult(requestFragment, fragment, TAG, sign);
        }
    }

    /**
     * 无动画
     */
    public void backToFragment(String TAG) {
        if (getActivity() != null) {
            // Flag 0 pops every entry above the one named TAG and leaves that entry on top. If no
            // entry has that name, nothing is popped, and the pop runs asynchronously.
            getActivity().getSupportFragmentManager().popBackStack(TAG, 0);
        }
    }

    public void finishFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is built only here, after onAttach has set mContext, so showLoading finds it
        // null and does nothing before this point. mView is already set by onCreateView when
        // initViews runs.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(GlHelper.getString(mContext, "gl_progress_msg"));
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page owns its dialog, so it is cancelled with the page.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Uses getActivity() rather than the context argument, so mContext is the host activity.
        // showLoading relies on this when it casts mContext to Activity.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appPlatform = ConfigUtil.getAppPlatform(mContext);
        version = PackageUtil.getVersionName(mContext);
        packageName = PackageUtil.getPackageName(mContext);
        language = GlHelper.getOldLanguage(mContext).toLowerCase();
        mView = getContentView();
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void showLoading() {
        if (GlUiHelper.isActivityAlive((Activity) mContext) && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public boolean hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Always reports true, whether or not a dialog was showing.
        return true;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Treats msg as a resource key, not as text. With language "en" and msg
     * "gl_toast_empty_account", it looks up "en_gl_toast_empty_account" and shows that text in a
     * dialog with one OK button. An empty language shows nothing, and a missing string only logs a
     * warning. A string literal argument selects this overload.
     */
    public void toast(String msg) {
        if (!TextUtils.isEmpty(language)) {
            String resName = language + "_" + msg;
            String toastString = ResourceUtil.getStringByName(mContext, resName);
            if (TextUtils.isEmpty(toastString)) {
                LogUtil.w("msg is null or empty");
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                dialogBuilder.setTitle(GlHelper.getString(mContext, "gl_remind"));
                dialogBuilder.setMessage(toastString);
                dialogBuilder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.show();
            }
        }
    }

    @Override
    public void toast(CharSequence msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
}
