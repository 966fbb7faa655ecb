/*
 * Shows a confirm screen for a login started by scanning a code, and sends the user's choice
 * through a PlatformLoginPresenter. onCreate reads the auth token from the fragment arguments and
 * the session token from DataManager, and registers a back handler. initViews attaches this
 * fragment as the presenter's view and sends qrLogin with "20"; the confirm button sends qrLogin
 * with "30". The system back, the iv_back button and a host call to onBackPressed each send
 * cancelScan with "23" and finish the host activity. loginSucceed shows the message and closes the
 * activity, loginFailed only shows it, and localization fills the texts with the app name in red.
 */
package com.dalvevo.gl.scan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.presenter.PlatformLoginPresenter;
import com.dalvevo.gl.R;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.aegb.fragment.BaseFragment;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class ConfirmFragment extends BaseFragment implements LoginContract.View {

    public static final String FLAG = "Flag_Confirm";

    private static final String TAG = "ConfirmFragment";
    /**
     * Created in the constructor but only attached to this view in initViews; every request passes
     * both tokens below.
     */
    private PlatformLoginPresenter mLoginPresenter;
    private String mSessionToken;
    /**
     * Stays null when the arguments or the "authToken" key are missing, because onCreate swallows
     * the exception.
     */
    private String mAuthToken;

    /**
     * Disabled once handled, so a press the activity passes on afterwards does not cancel twice.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            setEnabled(false);
            // 拦截返回事件
            //取消扫描
            mLoginPresenter.cancelScan(
                    getActivity(),
                    mAuthToken,
                    mSessionToken,
                    "23",
                    new HashMap<>());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    public ConfirmFragment() {
        this.mLoginPresenter = new PlatformLoginPresenter();
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.e_gl_ui_fragment_confirm, null);
    }

    @Override
    protected void initListeners() {

        // Logs the tap, then asks again with "30"; the screen stays open until loginSucceed
        // finishes the activity.
        mView.findViewById(R.id.confirm).setOnClickListener(v -> {
            GlApmHelper.logEvent(getContext(), "s35029");
            mLoginPresenter.qrLogin(mAuthToken, mSessionToken, "30", new HashMap<>());

        });
        // The account label falls back to the login type when no user name is stored.
        String name = DataManager.getUserName(getActivity());
        if (TextUtils.isEmpty(name)) {
            name = DataManager.getLoginType(getActivity());
        }
        TextView account = mView.findViewById(R.id.account);
        account.setText(name);

        // Sends the same cancel as the back callback, but leaves the callback enabled; the host
        // activity is finished either way.
        mView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            //取消扫描
            mLoginPresenter.cancelScan(
                    getActivity(), mAuthToken, mSessionToken, "23", new HashMap<>());
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        localization();
    }

    @Override
    protected void initViews() {
        // Attached before the first request, so this fragment is already the presenter's view when
        // a reply arrives.
        mLoginPresenter.attachView(this);
        // Uses the tokens read in onCreate, so a null auth token from missing arguments is sent as
        // is.
        mLoginPresenter.qrLogin(mAuthToken, mSessionToken, "20", new HashMap<>());
    }

    @Override
    public void showBehavior(String behavior) {
        // Do not process the method temporarily
    }

    @Override
    public void showCaptcha() {
        // Do not process the method temporarily
    }

    @Override
    public void loadCaptcha(byte[] gifBytes) {
        // Do not process the method temporarily
    }

    /**
     * The server message is shown and the host closed; if the fragment is detached, nothing
     * happens.
     */
    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        FragmentActivity context = getActivity();
        if (context != null) {
            Toast.makeText(context, loginResultBean.getMessage(), Toast.LENGTH_SHORT).show();
            context.finish();
        }
    }

    /**
     * Unlike success, failure keeps the screen open so the user can press confirm again.
     */
    @Override
    public void loginFailed(String errMsg) {
        Context context = getActivity();
        if (context != null) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These view callbacks are left empty; this screen reacts only to login success and failure.
     */
    @Override
    public void onAnnouncement(String msg) {

    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void onTopUp(TopUpBean topUp) {

    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void accountCancel(String userId, String exceptionMsg, String exceptionCode) {
        // Do not process the method temporarily
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Passing this fragment as the lifecycle owner removes the callback automatically when
            // the fragment is destroyed.
            activity.getOnBackPressedDispatcher().addCallback(this, mBackPressedCallback);
        }
        GlApmHelper.logEvent(getContext(), "s35020");
        // A missing arguments bundle throws here; the catch keeps onCreate going with mAuthToken
        // still null.
        try {
            mAuthToken = getArguments().getString("authToken");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        mSessionToken = DataManager.getSessionToken(getContext());
    }

    /**
     * Back pressed in the host activity: the same cancel as the system back callback.
     */
    public void onBackPressed() {
        // Once the back callback has run it is disabled, so a later call from the host does
        // nothing.
        if (mBackPressedCallback.isEnabled()) {
            mBackPressedCallback.handleOnBackPressed();
        }
    }

    /**
     * Overloads Fragment.getString(int) with a lookup by resource name through GlHelper.
     */
    public String getString(String name) {
        return GlHelper.getString(getActivity(), name);
    }

    private void localization() {
        final TextView confirmTitle = mView.findViewById(R.id.tv_confirm_title);
        final TextView loginTips = mView.findViewById(R.id.login_tips);
        final TextView confirmTxt = mView.findViewById(R.id.confirm);

        String format = getString("gl_scan_login_tips");
        // The tip format gets the app name as its argument; the same name is searched for below to
        // colour it.
        String tips = String.format(format, getAppName(getActivity()));
        confirmTitle.setText(getString("gl_scan_login_title"));
        loginTips.setText(tips);
        confirmTxt.setText(getString("gl_scan_confirm"));

        try {
            Spannable spannable = new SpannableStringBuilder(tips);
            // The flag value 34 equals Spannable.SPAN_INCLUSIVE_INCLUSIVE. For the tip "Log in to
            // Demo" with app name "Demo", indexOf gives 10, so the span covers 10 to 14. If the
            // name is not found, indexOf gives -1, setSpan throws, and the plain text set above
            // stays.
            spannable.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    tips.indexOf(getAppName(getActivity())),
                    tips.indexOf(getAppName(getActivity())) + getAppName(getActivity()).length(),
                    34);
            loginTips.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the label the package manager loads for the application, or "" when that fails, for
     * example when context is null.
     */
    private String getAppName(Context context) {
        String appName = "";
        try {
            appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

        } catch (Exception e) {
            LogUtil.e("Error getting app name");
        }

        return appName;
    }

}
