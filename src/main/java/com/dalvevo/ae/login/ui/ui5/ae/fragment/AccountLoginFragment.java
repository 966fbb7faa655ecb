/*
 * Shows the account-and-password login screen and sends login requests through AeLoginPresenter,
 * which answers through the LoginContract.View callbacks. onCreate settles account, password and
 * the remember state, initViews copies them into the view, and onClick reads them back, validates
 * them and calls captchaLogin. When the presenter asks for a captcha or a behavior check,
 * showCaptcha or showBehavior sets a flag and reruns captchaLogin, which shows the matching dialog
 * before the login is sent again. An announcement fetched through AnnouncementPresenter can hide
 * the form until its dialog closes.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.HelpCenterFragment;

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
import com.dalvevo.ae.login.ui.ui5.ae.view.AccountLoginView;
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
 * 普通登录界面
 */
public class AccountLoginFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {
    /**
     * Cast from mView in initViews and null before then.
     */
    private AccountLoginView accountLoginView;
    /**
     * Holds the URL passed to showBehavior. It is read only when needBehaviorCaptcha is set.
     */
    private String behaviorUrl;
    /**
     * Neither flag is cleared in this class. Once the server has asked for a check, every later
     * login from this fragment instance goes through a dialog.
     */
    private boolean needCaptcha = false;
    private boolean needBehaviorCaptcha=false;

    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AnnouncementPresenter announcementPresenter=new AnnouncementPresenter();
    /**
     * Form values that outlive the view: onDestroyView saves the typed text here and initViews
     * puts it back.
     */
    private String account;
    private String password;
    /**
     * When true, initViews forces the remember selector off, whatever the stored remember state
     * is.
     */
    private boolean passwordChanged;
    private boolean state;

    @Override
    protected View getContentView() {
        return new AccountLoginView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come first. An empty or missing value falls back to the saved account info
        // below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account", "");
            password = bundle.getString("password", "");
            passwordChanged = bundle.getBoolean("passwordChanged", false);
        }
        String[] array = DataManager.getSavedEfunInfo(mContext);
        state = DataManager.isRememberEfPassword(mContext);
        // Example: with no "account" argument the field shows array[0], the saved account.
        account = TextUtils.isEmpty(account) ? array[0] : account;
        // The saved password is used only when no password was passed and the account matches the
        // saved one. A different account passed in never gets the stored password.
        password = (TextUtils.isEmpty(password) && account.equals(array[0])) ? array[1] : password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32200");

        // The presenters are attached before any click can send a request. They are detached in
        // onDestroy, not onDestroyView.
        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        accountLoginView = (AccountLoginView) mView;
        accountLoginView.getSeRemember().setSelectorState(state);
        accountLoginView.getEtAccount().setText(account);
        accountLoginView.getEtPassword().setText(password);

        // This runs after the stored state is applied above, so it takes precedence.
        if (passwordChanged) {
            accountLoginView.getSeRemember().setSelectorState(false);
        }
    }

    @Override
    protected void initListeners() {
        accountLoginView.getBtnLogin().setOnClickListener(this);
        accountLoginView.getBtnMember().setOnClickListener(this);
        accountLoginView.getBtnPassword().setOnClickListener(this);
        accountLoginView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, not only for the login button.
        GlHelper.hideSoftKeyboard(mContext, accountLoginView.getWindowToken());
        if (v == accountLoginView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(), "s32209");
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
            // The remember state is captured at click time. loginSucceed passes it on with the
            // account and password read here.
            state = accountLoginView.getSeRemember().getSelectorState();

            captchaLogin();
        } else if (v == accountLoginView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == accountLoginView.getBtnMember()) {
            // When isCs is true, registration opens an external browser tab instead of the in-app
            // register fragment. A failure to launch is logged and opens that fragment instead.
            if (SharedManager.getInstance().isCs()) {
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
        } else if (v == accountLoginView.getBtnPassword()) {
            // This local shadows the field, so the stored account is left unchanged. The text is
            // passed on untrimmed.
            String account = accountLoginView.getEtAccount().getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new EnterAccountFragment(), "enter_efun_account_fragment",
                    4, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the form so that initViews restores the typed text and the remember state when the
        // view is rebuilt.
        account = accountLoginView.getEtAccount().getText().toString();
        password = accountLoginView.getEtPassword().getText().toString();
        state = accountLoginView.getSeRemember().getSelectorState();
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // Uses the values captured at the last login click, not the current text of the fields.
        aeLoginPresenter.afterAccountLogin(entity, account, password, state);
    }

    @Override
    public void showCaptcha() {
        // Sets the flag and retries at once, so the captcha dialog appears in response to the
        // server.
        needCaptcha = true;
        captchaLogin();
    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void showBehavior(String url) {
        // The behavior check is tested first in captchaLogin, so it wins over a plain captcha if
        // both flags are set.
        needBehaviorCaptcha=true;
        behaviorUrl=url;
        captchaLogin();
    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void onAnnouncement(String message) {
        // The message argument is ignored. The announcement is fetched fresh, and its answer
        // arrives in onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void accountCancel(String accountName, String msg, String token) {
        // Confirming sends undoCancel with the server's token. Cancelling only closes the dialog.
        CancelLogoutUserDialog cancelLogoutUserDialog = new CancelLogoutUserDialog(mContext,
                msg, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {
            }
        });
        cancelLogoutUserDialog.show();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        if(bean==null||bean.getData()==null){
            return;
        }
        // An allowLogin of 0 hides the form while the dialog is up, and either callback shows it
        // again. Any other value leaves the screen unchanged.
        if(bean.getData().getAllowLogin()==0){
            accountLoginView.setVisibility(View.GONE);
            LoginAnnouncementDialog announcementDialog=new LoginAnnouncementDialog(
                    mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    accountLoginView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    accountLoginView.setVisibility(View.VISIBLE);
                }
            });
            announcementDialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * Picks the verification step: the behavior dialog if needBehaviorCaptcha is set, otherwise
     * the captcha dialog if needCaptcha is set, otherwise a direct login with an empty captcha. A
     * failed or cancelled dialog sends nothing and leaves the user on the form.
     */
    private void captchaLogin() {
        if(needBehaviorCaptcha){
            new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN",
                    behaviorUrl, account, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String behaviorStr) {
                    login(behaviorStr);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        }else if (needCaptcha) {
            CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext,
                    GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String captcha) {
                    login(captcha);
                }

                @Override
                public void onCancel() {

                }
            });
            captchaAlertDialog.show();
        } else {
            this.login("");
        }
    }

    private void login(String captcha) {
        // The captcha or behavior string rides along with the account and password from the last
        // click. The last two arguments are always "" and null here.
        aeLoginPresenter.login(account, password, captcha,"",null);
    }
}
