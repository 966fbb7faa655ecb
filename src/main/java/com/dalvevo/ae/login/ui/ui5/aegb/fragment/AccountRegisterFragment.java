/*
 * Runs the account registration form. The username, password and agreement box are checked
 * locally, and then the values are sent through the login presenter. A presenter request for a
 * picture code or behavior check sets a sticky flag and retries through that dialog, as the login
 * screen does. Success comes back through loginSucceed: the result is stored, remember-password is
 * switched on, and a non-cancelable dialog shows the password. Its button saves the session token,
 * notifies the shared login listener and finishes the hosting activity. A blocking announcement
 * hides the form until its dialog closes.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.aegb.view.AccountRegisterView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;

/**
 * ui5: 账号注册
 */

public class AccountRegisterFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {

    private AccountRegisterView accountRegisterView;

    /**
     * Kept across view rebuilds: onDestroyView saves the field text here and initViews restores
     * it.
     */
    private String username;
    private String password;
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Set only by showBehavior and showCaptcha and never cleared, so every later attempt goes
     * through the requested dialog; the behavior check takes priority.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    private String behaviorUrl;

    @Override
    protected View getContentView() {
        return new AccountRegisterView(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32300");
        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        accountRegisterView = (AccountRegisterView) mView;

        accountRegisterView.getEtAccount().setText(username);
        accountRegisterView.getEtPassword().setText(password);
        // Both agreement links open the same UserAgreementFragment; the agreementType argument
        // selects which text it shows.
        accountRegisterView.setOnClickableSpanListener(new AccountRegisterView.OnClickableSpanListener() {
            @Override
            public void onUserAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType","userAgreement");
                //用户协议页面
                startFragment(new UserAgreementFragment(), "user_agreement_fragment",bundle);
            }

            @Override
            public void onSecretAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType","secretAgreement");
                //隐私协议页面
                startFragment(new UserAgreementFragment(), "user_agreement_fragment",bundle);
            }
        });
    }

    @Override
    protected void initListeners() {
        accountRegisterView.getBtnProblem().setOnClickListener(this);
        // All three views report to onClick, which compares identities to pick the action.
        accountRegisterView.getBtnRegister().setOnClickListener(this);
        accountRegisterView.getIvAgree().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, accountRegisterView.getWindowToken());
        if (v == accountRegisterView.getBtnRegister()) {   //注册
            GlApmHelper.logEvent(getContext(),"s32309");
            // Only the username is trimmed; spaces in the password are kept and count toward its
            // checks.
            username = accountRegisterView.getEtAccount().getText().toString().trim();
            password = accountRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("ui5_toast_empty_account");
                return;
            }
            // The length must be 6 to 18, and the pattern needs a leading letter followed by at
            // least one letter, digit or underscore. For example, "ab_123" passes, while "1abcde"
            // and "abc-de" fail.
            if (username.length() < 6 || username.length() > 18 || !username.matches("^[a-zA-Z]+\\w+$")) {
                toast("ui5_toast_account_rule");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("ui5_toast_empty_password");
                return;
            }
            if (!GlHelper.vaildPassword(password)) {
                toast("ui5_toast_password_rule");
                return;
            }
            // The agreement box toggles its selected state on each tap below, and registration
            // needs it selected.
            if (!accountRegisterView.getIvAgree().isSelected()) {
                toast("ui5_toast_user_agreement");
                return;
            }
            // captchaRegister decides whether a check dialog comes before the request.
            captchaRegister();
        } else if (v == accountRegisterView.getIvAgree()) {
            //用户协议
            accountRegisterView.getIvAgree().setSelected(!accountRegisterView.getIvAgree().isSelected());
        } else if (v == accountRegisterView.getBtnProblem()) {
            //常见问题
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * 注册成功后提示，点击立即登录
     */
    private void showLoginDialog(final Context context, String userName, final String password, final LoginResultBean entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context,"ui5_remind"));
        // The password is put into the success text with String.format, so the resource string has
        // to carry a matching placeholder.
        builder.setMessage(String.format(GlHelper.getString(context,"ui5_register_success_remind"),password));
        builder.setPositiveButton(GlHelper.getString(context,"ui5_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping login saves the session token from the register result, passes the
                // result to the shared login listener if one is set, and then finishes the host.
                // The context must therefore be an Activity, or the cast fails.
                LoginListener listener = SharedManager.getInstance().getLoginListener();
                DataManager.saveSessionToken(context,entity.getSessionToken());
                if (null != listener) {
                    listener.onSuccess(entity);

                }
                ((Activity)(context)).finish();

            }
        });
        // Only the positive button reports the login and closes the activity, so the dialog cannot
        // be dismissed another way.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        username = accountRegisterView.getEtAccount().getText().toString();
        password = accountRegisterView.getEtPassword().getText().toString();
        // The shared user-agreement value is reset to 0 whenever this view is torn down.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // The presenter receives the registered name and password, remember-password is switched
        // on, and then the success dialog is shown.
        aeLoginPresenter.afterAccountRegister(entity, username, password, true);
        DataManager.saveRememberEfPassword(mContext,true);
        showLoginDialog(mContext, username, password, entity);
    }

    @Override
    public void loginFailed(String msg) {
        //不处理
    }

    @Override
    public void accountCancel(String title, String msg, String token) {
        //不处理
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
        // The register request is retried at once through the picture-code dialog with the values
        // already held.
        needCaptcha = true;
        captchaRegister();
    }

    @Override
    public void showBehavior(String url) {
        needBehaviorCaptcha = true;
        // The URL is kept for captchaRegister to pass to the behavior dialog.
        behaviorUrl = url;
        captchaRegister();
    }

    @Override
    public void onAccountBlocked(String id) {
        //不处理
    }

    @Override
    public void onPasswordWrong(String id) {
        //不处理
    }

    @Override
    public void loadCaptcha(byte[] bytes) {
        //不处理
    }

    @Override
    public void onAnnouncement(String url) {
        // The URL is not used; the announcement presenter fetches the announcement and replies in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // Only an allowLogin value of 0 hides the form, until the dialog reports finish or allow.
        // A null bean, missing data or any other value changes nothing.
        if (bean != null && bean.getData() != null && bean.getData().getAllowLogin() == 0) {
            accountRegisterView.setVisibility(View.GONE);
            LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    accountRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    accountRegisterView.setVisibility(View.VISIBLE);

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
        // Both presenters are detached here.
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * 验证码注册
     */
    private void captchaRegister() {
        if (needBehaviorCaptcha) {
            // The dialog uses the register purpose tag, the stored URL and the current username.
            // Success data is sent as the check value, and failure does nothing, so the user can
            // tap register again.
            BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), "EFUN_REGISTER", behaviorUrl, username, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String data) {
                    register(data);
                }

                @Override
                public void onFailed() {

                }
            });
            behaviorCaptchaDialog.show();
        } else {
            if (needCaptcha) {
                // The typed code becomes the check value; cancelling sends no request.
                new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
                    @Override
                    public void onSuccess(String captcha) {
                        register(captcha);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                // An empty string means no check value.
                register("");
            }
        }
    }

    /**
     * 注册
     */
    private void register(String captcha) {
        // The username and password come from the last register tap; the final argument is always
        // null from this fragment.
        aeLoginPresenter.register(username, password, captcha, null);
    }
}
