/*
 * Shows the account-and-password login screen and runs logins through GlLoginPresenter, which
 * reports back on this fragment's LoginContract.View and AnnouncementContract.View methods.
 * Credentials are resolved in onCreate from arguments or saved info and copied into the view in
 * initViews. They are read back from the fields on a login click and in onDestroyView, so they
 * survive view rebuilds. Every attempt goes through captchaLogin, which chooses a behavior
 * captcha, an image captcha or none from two flags that showBehavior and showCaptcha set before
 * retrying at once. Both presenters are attached in initViews and detached in onDestroy.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.AccountLoginView;
import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.util.LogUtil;

/**
 * 登录页面
 */
public class AccountLoginFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {

    /**
     * Set in initViews from mView, the view built by getContentView, so it is null until then.
     */
    private AccountLoginView accountLoginView;

    /**
     * Before the view exists these hold argument or saved values; after a login click or view
     * teardown they hold the field text.
     */
    private String account;
    private String password;

    private String behaviorUrl;
    /**
     * Once a presenter callback sets these flags they stay true for the fragment's life, so later
     * login clicks also open a captcha dialog; the behavior captcha wins when both are set.
     */
    private boolean needCaptcha = false;
    private boolean needBehaviorCaptcha = false;

    /**
     * Created with the fragment but only receive this view in initViews.
     */
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    @Override
    protected View getContentView() {
        return new AccountLoginView(this.mContext);
    }

    @Override
    protected void initViews() {
        // Analytics event recorded each time the view is built, including rebuilds.
        GlApmHelper.logEvent(getContext(), "s32200");
        glLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        // The cast holds because getContentView always returns an AccountLoginView.
        accountLoginView = (AccountLoginView) mView;
        // Restores the credentials resolved in onCreate or saved by onDestroyView.
        accountLoginView.getEtAccount().setText(account);
        accountLoginView.getEtPassword().setText(password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        accountLoginView.getBtnLogin().setOnClickListener(this);
        accountLoginView.getBtnMember().setOnClickListener(this);
        accountLoginView.getBtnPassword().setOnClickListener(this);
        accountLoginView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any button's action runs.
        GlHelper.hideSoftKeyboard(this.mContext, accountLoginView.getWindowToken());
        if (view == accountLoginView.getBtnLogin()) {
            //点击登录
            GlApmHelper.logEvent(getContext(), "s32209");
            // Both values are trimmed, so input made only of spaces counts as empty and is
            // rejected below.
            account = accountLoginView.getEtAccount().getText().toString().trim();
            password = accountLoginView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("gl_toast_empty_account");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
                return;
            }
            // Only reached with a non-empty account and password.
            captchaLogin();
        } else if (view == accountLoginView.getBtnProblem()) {
            //点击问题中心
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (view == accountLoginView.getBtnMember()) {
            //点击注册账号
            if (SharedManager.getInstance().isCs()) {
                // Opening the custom tab can throw, for example when no browser can handle it; the
                // error is logged and the in-app register page opens instead.
                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(mContext, Uri.parse("https://id.example/register"));
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                    startFragment(new AccountRegisterFragment(), "efun_register_fragment");
                }
            } else {
                startFragment(new AccountRegisterFragment(), "efun_register_fragment");
            }
        } else if (view == accountLoginView.getBtnPassword()) {
            //点击忘记密码
            String account = accountLoginView.getEtAccount().getText().toString();
            // The untrimmed field text, not the trimmed account field, is handed to
            // EnterAccountFragment under the key account.
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 4, bundle);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean result) {
        // Passes the account and password captured at the last login click along with the result.
        glLoginPresenter.afterAccountLogin(result, account, password, true);
    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void showCaptcha() {
        // Sets the flag and retries with the same credentials, which now opens the image captcha
        // dialog unless a behavior captcha is also required.
        needCaptcha = true;
        captchaLogin();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void showBehavior(String url) {
        // The URL is stored before captchaLogin, which hands it to BehaviorCaptchaDialog.
        needBehaviorCaptcha = true;
        behaviorUrl = url;
        captchaLogin();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void onTopUp(TopUpBean bean) {
        TopUpHelper.showTopUpDialog(mContext, bean, false, null);
    }

    @Override
    public void accountCancel(String msg, String nickName, final String token) {
        // Confirming asks the presenter to undo the cancellation with the token from this
        // callback; cancelling the dialog does nothing.
        new CancelLogoutUserDialog(mContext, nickName, new CancelDialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                //撤销取消申请
                glLoginPresenter.undoCancel(token);
            }
        }).show();

    }

    @Override
    public void onAnnouncement(String msg) {
        // The message is ignored; the announcement is fetched separately and answered in
        // onAnnouncementSuccess or onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean response) {
        // The login form is hidden behind the announcement dialog only when allowLogin is 0; any
        // other value, a null response or null data leaves the screen as it is. Either dialog
        // callback shows the form again.
        if (response != null && response.getData() != null && response.getData().getAllowLogin() == 0) {
            accountLoginView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, response, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    accountLoginView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    accountLoginView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Missing keys give an empty string, which the fallbacks below treat like an absent
            // value.
            account = arguments.getString("account", "");
            password = arguments.getString("password", "");
        }
        // values[0] is used as the saved account and values[1] as its password.
        String[] values = DataManager.getSavedEfunInfo(mContext);
        // Example: arguments give account a and no password, saved info is a and p, so the
        // password becomes p. With argument account b the saved password is not used because the
        // accounts differ.
        account = TextUtils.isEmpty(account) ? values[0] : account;
        password = TextUtils.isEmpty(password) && account.equals(values[0]) ? values[1] : password;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        glLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Untrimmed text is kept so the rebuilt view shows exactly what was typed.
        account = accountLoginView.getEtAccount().getText().toString();
        password = accountLoginView.getEtPassword().getText().toString();
    }

    /**
     * Shared by the login button and the captcha callbacks. The dialogs call login only on
     * success, so a failed or cancelled captcha ends the attempt without a request.
     */
    private void captchaLogin() {
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, account, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String captchaCode) {
                    login(captchaCode);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(String captchaCode) {
                    login(captchaCode);
                }
            }).show();
        } else {
            // No captcha is required, so an empty code is sent.
            login("");
        }
    }

    private void login(String captchaCode) {
        // Reads the fields, so the credentials are those captured at the last login click.
        glLoginPresenter.login(account, password, captchaCode, "", null);
    }
}
