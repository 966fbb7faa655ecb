/*
 * Shows the account-and-password login form and prefills it from fragment arguments, falling back
 * to saved credentials when those are empty. Tapping login validates both fields and sends them
 * through the login presenter. When the presenter asks for a picture code or a behavior check, the
 * matching flag is set and the login is retried through that dialog, carrying its result. The
 * fragment also routes to help, registration and password recovery, and offers to undo an account
 * cancellation. While a blocking announcement dialog is open, the form is hidden. Both presenters
 * are attached when views are built and detached in onDestroy.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;


import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.aegb.view.AccountLoginView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.util.LogUtil;

/**
 * ui5: 账号登录
 */

public class AccountLoginFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {

    private AccountLoginView accountLoginView;

    /**
     * Kept across view rebuilds: onDestroyView saves the field text here and initViews puts it
     * back.
     */
    private String account;
    private String password;
    /**
     * Set only by showCaptcha and showBehavior and never cleared here, so once the presenter asks
     * for a check, every later login from this fragment goes through that dialog. The behavior
     * check wins when both flags are set.
     */
    private boolean needCaptcha = false;
    private boolean needBehaviorCaptcha = false;
    private String behaviorUrl;
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    @Override
    protected View getContentView() {
        return new AccountLoginView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account", "");
            password = bundle.getString("password", "");
        }

        //如果账号为空，从sp取
        String[] values = DataManager.getSavedEfunInfo(mContext);
        // values[0] is the saved account and values[1] the saved password. The saved password is
        // used only when the password is empty and the account equals the saved one. For example,
        // argument account "bob" with saved account "alice" leaves the password empty.
        account = TextUtils.isEmpty(account) ? values[0] : account;
        //如果密码为空，从sp取
        password = TextUtils.isEmpty(password) && account.equals(values[0]) ? values[1] : password;
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32200");
        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        // getContentView builds an AccountLoginView, and this cast expects mView to hold it.
        accountLoginView = (AccountLoginView) mView;
        accountLoginView.getEtAccount().setText(account);
        accountLoginView.getEtPassword().setText(password);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Every button reports to onClick, which tells them apart by identity.
        accountLoginView.getBtnLogin().setOnClickListener(this);
        accountLoginView.getBtnMember().setOnClickListener(this);
        accountLoginView.getBtnPassword().setOnClickListener(this);
        accountLoginView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any tap, before the branch is chosen.
        GlHelper.hideSoftKeyboard(mContext, accountLoginView.getWindowToken());
        if (v == accountLoginView.getBtnLogin()) {        //登录
            GlApmHelper.logEvent(getContext(),"s32209");
            // Both values are trimmed before the empty checks, so a field holding only spaces
            // counts as empty, and the trimmed text is what gets sent.
            account = accountLoginView.getEtAccount().getText().toString().trim();
            password = accountLoginView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("ui5_toast_empty_account");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("ui5_toast_empty_password");
                return;
            }
            // The login is not sent directly; captchaLogin first decides whether a check dialog
            // comes before it.
            captchaLogin();
        } else if (v == accountLoginView.getBtnProblem()) {
            //常见问题
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == accountLoginView.getBtnMember()) {
            //注册
            if (SharedManager.getInstance().isCs()) {
                // Launching a custom tab can throw when no browser is available; the error is
                // logged and the in-app register page opens instead.
                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(mContext, Uri.parse("https://id.portal.example/register"));
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                    startFragment(new AccountRegisterFragment(), "efun_register_fragment");
                }
            } else {
                startFragment(new AccountRegisterFragment(), "efun_register_fragment");
            }
        } else if (v == accountLoginView.getBtnPassword()) {
            //找回密码
            String account = accountLoginView.getEtAccount().getText().toString();
            // The untrimmed account text is handed to the recovery page so it can prefill it.
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 4, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here lets initViews restore the typed text if the view is rebuilt while this
        // fragment stays alive.
        account = accountLoginView.getEtAccount().getText().toString();
        password = accountLoginView.getEtPassword().getText().toString();
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // The same account and password that were sent are passed on with the result, so the
        // presenter can finish the post-login handling.
        aeLoginPresenter.afterAccountLogin(entity, account, password, true);
    }

    @Override
    public void loginFailed(String msg) {
        //不处理
    }

    @Override
    public void accountCancel(String title, String msg, final String token) {
        // Confirming sends the token back to the presenter to undo the cancellation; cancelling
        // the dialog does nothing.
        CancelLogoutUserDialog dialog = new CancelLogoutUserDialog(mContext, msg, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(token);
            }
            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void undoCancelSucceed(String msg) {
        //不处理
    }

    @Override
    public void undoCancelFailed(String msg) {
        //不处理
    }

    @Override
    public void showCaptcha() {
        // The presenter is asking for a check here; the login is retried at once with the account
        // and password already held.
        needCaptcha = true;
        captchaLogin();
    }

    @Override
    public void showBehavior(String url) {
        needBehaviorCaptcha = true;
        // The URL is kept so captchaLogin can open the behavior dialog with it.
        behaviorUrl = url;
        captchaLogin();
    }

    @Override
    public void onAccountBlocked(String errorMsg) {
        //不处理
    }

    @Override
    public void onPasswordWrong(String msg) {
        //不处理
    }

    @Override
    public void loadCaptcha(byte[] bytes) {
        //不处理
    }

    @Override
    public void onAnnouncement(String url) {
        // The URL argument is not used; the announcement presenter fetches the announcement itself
        // and answers in onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // Only an allowLogin value of 0 blocks the form. It stays hidden until the dialog reports
        // finish or allow. A null bean, missing data or any other value leaves the screen
        // unchanged.
        if (bean != null && bean.getData() != null && bean.getData().getAllowLogin() == 0) {
            accountLoginView.setVisibility(View.GONE);
            LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    accountLoginView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    accountLoginView.setVisibility(View.VISIBLE);
                }
            });
            loginAnnouncementDialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {
        //不处理
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops presenter results from reaching this fragment after it is
        // destroyed.
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * 验证码登录
     */
    private void captchaLogin() {
        // Order of choice: behavior check first, then picture code, otherwise a plain login with
        // no code.
        if (needBehaviorCaptcha) {
            // The dialog gets the login purpose tag, the URL from showBehavior and the current
            // account. Its success data becomes the login's check value. Failure does nothing, so
            // the user can tap login again.
            BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, account, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String data) {
                    login(data);
                }

                @Override
                public void onFailed() {

                }
            });
            behaviorCaptchaDialog.show();
        } else {
            if (needCaptcha) {
                // The code the user types is sent as the check value; cancelling sends nothing.
                new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                    @Override
                    public void onSuccess(String captcha) {
                        login(captcha);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                // An empty string stands for no check value.
                login("");
            }
        }
    }

    private void login(String data) {
        // Every path ends here with the stored account and password; the last two arguments are
        // always an empty string and null from this fragment.
        aeLoginPresenter.login(account, password, data, "", null);
    }
}
