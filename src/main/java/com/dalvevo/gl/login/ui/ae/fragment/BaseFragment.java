/*
 * Base class for the login fragments: it fills in shared settings and the content view, then
 * drives subclass setup through the abstract hooks. onCreateView reads platform, version, package
 * name and language before calling getContentView, so subclasses can use those fields when they
 * build their view. onActivityCreated then builds the loading dialog and calls initData, initViews
 * and initListeners in that order. Navigation helpers hand fragments to the host activity, which
 * must implement PageContainer. A static click timestamp is shared by every fragment, so the
 * double-click guard applies across screens.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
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

    /**
     * Double-click window in milliseconds, compared against the time since the last accepted
     * click.
     */
    private long DELAY_TIME = 1000;
    /**
     * Static, so one accepted click on any fragment starts the window for all of them.
     */
    private static long lastClickTime = 0;
    protected View mView;
    public Context mContext;
    protected String language;
    protected String appPlatform;
    protected String packageName;
    protected String version;

    /**
     * Static and replaced by each fragment's onActivityCreated, so it refers to the dialog of
     * whichever fragment was created last; showLoading and hideLoading use this fragment's own one.
     */
    public static ProgressDialog progressDialog;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the passed context, so showLoading can later cast
        // mContext to Activity.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appPlatform = ConfigUtil.getAppPlatform(mContext);
        version = PackageUtil.getVersionName(mContext);
        packageName = PackageUtil.getPackageName(mContext);
        // Lower-cased because toast(String) uses it as a prefix on resource names.
        language = GlHelper.getOldLanguage(mContext).toLowerCase();
        // Kept in mView so subclasses can cast it to their concrete view type in initViews.
        mView = getContentView();
        return mView;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, not earlier, because the dialog needs the attached activity context.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(GlHelper.getString(mContext, "gl_progress_msg"));
        mProgressDialog = progressDialog;
        // The hooks run after mView exists and the dialog is ready, so initViews and initListeners
        // can use both.
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static reference only if it still points to this fragment's dialog, so a
        // newer fragment's dialog stays published.
        if (progressDialog == mProgressDialog) {
            progressDialog = null;
        }
    }

    protected abstract View getContentView();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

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

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void toast(CharSequence content) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }

    public void toast(String key) {
        // The key is prefixed with the language, so "gl_toast_empty_account" with language "en"
        // looks up "en_gl_toast_empty_account". When the language is empty, nothing is shown.
        if (!TextUtils.isEmpty(language)) {
            key = language + "_" + key;
            String msg = ResourceUtil.getStringByName(mContext, key);
            if (TextUtils.isEmpty(msg)) {
                LogUtil.w("msg is null or empty");
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void showLoading() {
        // Shows the dialog only while the host activity is alive and the dialog is not already
        // visible, so repeated calls do not stack.
        if (GlUiHelper.isActivityAlive((Activity) mContext) && mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public boolean hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Always reports true, whether or not a dialog was dismissed.
        return true;
    }

    public void finishFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void backToFragment(String tag) {
        if (getActivity() != null) {
            // Flag 0 pops entries above the one with this tag and leaves that entry on top.
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    public void startFragment(Fragment fragment, String tag) {
        Bundle bundle = new Bundle();
        startFragment(fragment, tag, bundle);
    }

    public void startFragment(Fragment fragment, String tag, Bundle bundle) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag, bundle);
        }
    }
    public void startFragment(Fragment fragment, String tag, int sign) {
        Bundle bundle = new Bundle();
        // The int is passed under the "sign" key; the target fragment reads it from its arguments.
        bundle.putInt("sign", sign);
        startFragment(fragment, tag, bundle);
    }

    public void startFragment(Fragment fragment, String tag, int sign, Bundle bundle) {
        // Writes into the caller's bundle, so the caller's object gains the "sign" entry.
        bundle.putInt("sign", sign);
        startFragment(fragment, tag, bundle);
    }


    public void startFragmentForResult(Fragment primary, Fragment fragment, String tag, int sign) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentForResult(primary, fragment, tag, sign);
        }
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        // Example: last accepted click at 5000 ms and now 5600 ms gives a difference of 600, so
        // the click is rejected and the timestamp stays at 5000. A difference of zero or less,
        // such as after a clock change, counts as a new accepted click.
        if (0 < timeDiff && timeDiff < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
