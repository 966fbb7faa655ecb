/*
 * Account-and-password login screen. onCreate picks the account and password from the arguments
 * or, failing that, from the saved login, and initViews copies them into the view; onDestroyView
 * copies the typed text back so a rebuilt view shows it. The login button checks the fields, reads
 * the remember box and calls captchaLogin. captchaLogin asks for a behaviour check, an image code
 * or nothing, then calls the presenter. Presenter callbacks can switch on a captcha and retry,
 * open a cancelled-account dialog or fetch an announcement; the announcement may hide the screen
 * behind a dialog until that dialog is closed.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.AccountLoginView;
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

public class AccountLoginFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {
    private AccountLoginView accountLoginView;
    /**
     * This flag and needBehaviorCaptcha are only ever set to true, never reset. Once the presenter
     * asks for a captcha, every later attempt from this screen goes through a dialog first.
     */
    private boolean needCaptcha = false;//登录是否需要验证码
    private boolean needBehaviorCaptcha = false;//登录是否需要行为验证码
    private String behaviorUrl;
    private String account;
    private String password;
    private boolean passwordChanged;

    /**
     * Starts as the saved remember setting and is refreshed from the box on each login click and
     * in onDestroyView. loginSucceed passes it to afterAccountLogin.
     */
    private boolean state;  // 记住密码 checkBox 状态

    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    @Override
    protected View getContentView() {
        return new AccountLoginView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key yields "" rather than null, so the isEmpty checks below treat "no
            // argument" and "empty argument" the same way.
            account = bundle.getString("account", "");
            password = bundle.getString("password", "");
            passwordChanged = bundle.getBoolean("passwordChanged", false);
        }

        // Index 0 is the saved account and index 1 is the saved password.
        final String[] values = DataManager.getSavedEfunInfo(mContext);
        state = DataManager.isRememberEfPassword(mContext);
        // Example: with no argument account and a saved pair ("alice", "pw"), the account becomes
        // "alice" and the next line fills in "pw".
        account = TextUtils.isEmpty(account) ? values[0] : account;
        // The saved password is used only when the account equals the saved account. With argument
        // account "bob" and saved pair ("alice", "pw"), the password stays empty, so one account's
        // password is never shown under another.
        password = TextUtils.isEmpty(password) && account.equals(values[0]) ? values[1] : password;
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32200" );
        glLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        accountLoginView = (AccountLoginView) mView;
        accountLoginView.getSeRemember().setSelectorState(state);
        accountLoginView.getEtAccount().setText(account);
        accountLoginView.getEtPassword().setText(password);
        // After a password change the remember box is cleared on screen. The state field keeps its
        // old value until the next click reads the box.
        if(passwordChanged){
            accountLoginView.getSeRemember().setSelectorState(false);
        }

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
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the branch for the clicked view.
        GlHelper.hideSoftKeyboard(mContext, accountLoginView.getWindowToken());
        if (v == accountLoginView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(),"s32209" );
            //登录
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

            // The box is read only after both fields pass. loginSucceed later uses this value, not
            // the one from onCreate.
            state = accountLoginView.getSeRemember().getSelectorState();

            // Goes straight to the plain login on the first attempt; the captcha branches apply
            // only after showCaptcha or showBehavior has fired.
            captchaLogin();
        } else if (v == accountLoginView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == accountLoginView.getBtnMember()) {
            // When isCs() is true, registration opens in a Custom Tab instead of the in-app
            // register fragment. A launch failure is logged and falls back to the register fragment.
            if (SharedManager.getInstance().isCs()) {
                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(mContext, Uri.parse("https://id.game-portal.example/register"));
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                    startFragment(new AccountRegisterFragment(), "efun_register_fragment");
                }
            } else {
                startFragment(new AccountRegisterFragment(), "efun_register_fragment");
            }

        } else if (v == accountLoginView.getBtnPassword()) {
            // This local shadows the field and is not trimmed, so the stored account is left
            // unchanged when the password screen opens.
            String account = accountLoginView.getEtAccount().getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 4, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreate does not run again when only the view is rebuilt. Saving the text here lets
        // initViews restore what the user typed.
        account = accountLoginView.getEtAccount().getText().toString();
        password = accountLoginView.getEtPassword().getText().toString();
        state = accountLoginView.getSeRemember().getSelectorState();
    }

    @Override
    public void loadCaptcha(byte[] imgByte) {

    }

    @Override
    public void loginSucceed(final LoginResultBean entity) {
        // Uses the account, password and remember state taken at the last login click, not the
        // current field contents.
        glLoginPresenter.afterAccountLogin(entity, account, password, state);
    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void showCaptcha() {
        needCaptcha = true;
        // Retries at once with the account and password already captured; captchaLogin now takes
        // the image-code branch unless a behaviour check is also required.
        captchaLogin();
    }

    @Override
    public void showBehavior(String behaviorUrl) {
        needBehaviorCaptcha = true;
        // The URL is kept so every later retry opens the behaviour dialog with the same address.
        this.behaviorUrl = behaviorUrl;
        captchaLogin();
    }

    @Override
    public void onPasswordWrong(String message) {
    }

    @Override
    public void onAnnouncement(String allowLogin) {
        // The allowLogin argument is not read; the full announcement is fetched and handled in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void onTopUp(String message, boolean allowCharge) {
        TopUpHelper.showTopUpDialog(mContext, message, allowCharge, null);
    }

    @Override
    public void accountCancel(String time, String msg, final String token) {
        // Confirming sends the token from this callback to undoCancel; cancelling only closes the
        // dialog.
        CancelLogoutUserDialog dialog = new CancelLogoutUserDialog(mContext, msg, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                glLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    @Override
    public void undoCancelSucceed(String msg) {
    }

    @Override
    public void undoCancelFailed(String msg) {
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // The screen is hidden only when allowLogin is 0. Both dialog callbacks make it visible
        // again, whichever way the dialog ends.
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

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenters attached in initViews, so late results are not delivered to a
        // destroyed fragment.
        glLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * The behaviour check wins over the image code when both flags are set. With neither flag set,
     * the login is sent at once with an empty code.
     */
    private void captchaLogin() {
        if (needBehaviorCaptcha) {
            // The value returned by the behaviour check is passed as the code argument of login.
            // onFailed does nothing, so no request is sent.
            BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, account, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String validate) {
                    login(validate);
                }

                @Override
                public void onFailed() {
                }
            });
            dialog.show();
        } else if (needCaptcha) {
            // Cancelling the image-code dialog sends nothing; the user must press login again.
            CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String imageCode) {
                    login(imageCode);
                }

                @Override
                public void onCancel() {
                }
            });
            captchaAlertDialog.show();
        } else {
            login("");
        }
    }

    /**
     * 登录
     */
    private void login(String imageCode) {
        // The code is "" for a plain login, otherwise the image code or the behaviour-check
        // result.
        glLoginPresenter.login(account, password, imageCode, "", null);
    }
}
