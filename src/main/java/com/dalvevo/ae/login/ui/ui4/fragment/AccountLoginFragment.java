/*
 * Shows the account-and-password login form, prefilled from fragment arguments or else from the
 * saved credentials, and hands login to AeLoginPresenter, which answers through the
 * LoginContract.View callbacks below. A login press validates the fields and goes through
 * captchaLogin. When an earlier server reply asked for a captcha, captchaLogin shows a behavior or
 * code captcha dialog first, then calls the presenter with its result. The account, password and
 * remember state kept in fields are shared by the click handler, the captcha callbacks and
 * loginSucceed, which passes them on after a successful login. An announcement reply with
 * allowLogin 0 hides the form behind an announcement dialog until that dialog reports back.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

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
import com.dalvevo.ae.login.ui.ui4.view.AccountLoginView;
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
 * 账号登录界面
 */
public class AccountLoginFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {

    /**
     * Assigned in initViews by casting mView, so it is null before that and every click, callback
     * and onDestroyView relies on initViews having run.
     */
    private AccountLoginView accountLoginView;
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Set by showCaptcha and showBehavior and not reset in this class, so once the server asks for
     * a captcha, every later attempt on this fragment shows that dialog before calling the
     * presenter.
     */
    private boolean needCaptcha = false;
    private boolean needBehaviorCaptcha = false;
    /**
     * Captcha page address from showBehavior, used only when needBehaviorCaptcha is true.
     */
    private String behaviorUrl;
    private String account;
    private String password;
    /**
     * Remember-password flag: loaded from DataManager in onCreate, re-read from the selector on
     * login and in onDestroyView, and handed to afterAccountLogin on success.
     */
    private boolean state;
    /**
     * When true, initViews turns the remember selector off on screen; the state field keeps its
     * stored value until a login press reads the selector.
     */
    private boolean passwordChanged;

    @Override
    protected View getContentView() {
        return new AccountLoginView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take priority over saved credentials; missing keys give empty strings, which
        // the fallbacks below then replace.
        Bundle args = getArguments();
        if (args != null) {
            account = args.getString("account", "");
            password = args.getString("password", "");
            passwordChanged = args.getBoolean("passwordChanged", false);
        }
        // values[0] stands in for the account and values[1] for the password, as the two fallbacks
        // below use them.
        String[] values = DataManager.getSavedEfunInfo(mContext);
        state = DataManager.isRememberEfPassword(mContext);
        account = TextUtils.isEmpty(account) ? values[0] : account;
        // The saved password is filled in only when no password was passed and the account matches
        // the saved one; for example, argument account "bob" with saved account "amy" leaves the
        // password empty.
        password = (TextUtils.isEmpty(password) && account.equals(values[0])) ? values[1] : password;
    }

    @Override
    protected void initViews() {
        // Presenters are attached before any click can start a request, so their replies have a
        // view to call back into.
        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        accountLoginView = (AccountLoginView) mView;
        accountLoginView.getSeRemember().setSelectorState(state);
        accountLoginView.getEtAccount().setText(account);
        accountLoginView.getEtPassword().setText(password);

        // Applied after the stored state is set, so a changed password always shows the remember
        // selector as off.
        if (passwordChanged) {
            accountLoginView.getSeRemember().setSelectorState(false);
        }

        GlApmHelper.logEvent(getContext(), "s32200");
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
        // Runs for every handled click before the branch is chosen.
        GlHelper.hideSoftKeyboard(mContext, accountLoginView.getWindowToken());
        if (v == accountLoginView.getBtnLogin()) {
            //登录
            GlApmHelper.logEvent(getContext(), "s32209");
            // Both values go into fields rather than locals because the captcha callbacks, login
            // and loginSucceed read them later.
            account = accountLoginView.getEtAccount().getText().toString().trim();
            password = accountLoginView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            // The remember choice is captured at press time and later passed to afterAccountLogin.
            state = accountLoginView.getSeRemember().getSelectorState();
            captchaLogin();
        } else if (v == accountLoginView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == accountLoginView.getBtnMember()) {      //注册
            // In this mode registration opens in a browser tab instead of the in-app form; a
            // launch failure is logged and falls back to the in-app form.
            if(SharedManager.getInstance().isCs()) {
                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(mContext, Uri.parse("https://id.game.example/register"));
                }catch (Exception e) {
                    LogUtil.d(e.getMessage());
                    startFragment(new AccountRegisterFragment(), "efun_register_fragment");
                }
            }else {
                startFragment(new AccountRegisterFragment(), "efun_register_fragment");
            }
        } else if (v == accountLoginView.getBtnPassword()) {       //找回密码
            // This local shadows the field, so the untrimmed text goes to the retrieval screen and
            // the field is left unchanged.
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
        // Saved so that initViews can put the typed values back when the view is rebuilt.
        account = accountLoginView.getEtAccount().getText().toString();
        password = accountLoginView.getEtPassword().getText().toString();
        state = accountLoginView.getSeRemember().getSelectorState();
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // Uses the credentials and remember flag captured when login was pressed, not the current
        // text in the fields.
        aeLoginPresenter.afterAccountLogin(entity, account, password, state);
    }

    @Override
    public void loginFailed(String result) {

    }

    @Override
    public void loadCaptcha(byte[] captchaBytes) {

    }

    @Override
    public void showCaptcha() {
        // Retries with the same account and password; captchaLogin now shows the code dialog
        // unless the behavior flag is also set.
        needCaptcha = true;
        captchaLogin();
    }

    @Override
    public void showBehavior(String url) {
        needBehaviorCaptcha = true;
        behaviorUrl = url;
        captchaLogin();
    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void accountCancel(String msg, String date, String token) {
        // Confirming sends the token from this reply to undoCancel; cancelling does nothing.
        new CancelLogoutUserDialog(mContext, date, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void onAnnouncement(String msg) {
        // The message is ignored; the announcement is fetched separately and arrives in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean entity) {
        if (entity != null && entity.getData() != null) {
            // Only allowLogin 0 hides the form; both dialog callbacks make it visible again, and
            // any other value or a null entity changes nothing.
            if (entity.getData().getAllowLogin() == 0) {
                accountLoginView.setVisibility(View.GONE);
                new LoginAnnouncementDialog(mContext, entity, new LoginAnnouncementCallback() {
                    @Override
                    public void onFinish() {
                        accountLoginView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAllowLogin() {
                        accountLoginView.setVisibility(View.VISIBLE);
                    }
                }).show();
            }
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy rather than onDestroyView, so the presenters stay attached while
        // the fragment sits on the back stack without a view.
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * The behavior captcha wins over the code captcha, so with both flags set only the behavior
     * dialog appears; with neither, login goes out at once with an empty code.
     */
    private void captchaLogin() {
        if (needBehaviorCaptcha) {
            // The account shown in the behavior captcha is the one captured at press time.
            new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, account,
                    "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String token) {
                    login(token);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN,
                    new CaptchaDialogCallback() {
                        @Override
                        public void onSuccess(String verifyCode) {
                            login(verifyCode);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } else {
            login("");
        }
    }

    private void login(String verifyCode) {
        // verifyCode carries either the behavior token or the typed code, depending on which
        // dialog produced it, or an empty string when no captcha was needed.
        aeLoginPresenter.login(account, password, verifyCode, "", null);
    }
}
