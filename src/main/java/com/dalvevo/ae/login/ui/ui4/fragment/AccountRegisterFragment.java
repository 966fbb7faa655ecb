/*
 * Shows the registration form, checks the name, password and agreement box locally, and hands
 * registration to AeLoginPresenter, whose LoginContract.View callbacks drive the rest. When the
 * server asks for a captcha, showCaptcha or showBehavior sets a flag and reruns captchaRegister,
 * which shows the matching dialog and then registers with its result. On success the account goes
 * to afterAccountRegister with remembering off, and a modal dialog reports the result to the
 * shared LoginListener and closes the host activity. Typed name and password stay in fields across
 * view rebuilds.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.ae.fragment.UserAgreementFragment;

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
import com.dalvevo.ae.login.ui.ui4.view.AccountRegisterView;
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
 * 账号注册界面
 */
public class AccountRegisterFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {

    private AccountRegisterView accountRegisterView;
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    // 公告presenter
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Filled on a register press and in onDestroyView; read by the captcha callbacks, register and
     * loginSucceed.
     */
    private String username;
    private String password;

    /**
     * Set only by showBehavior and showCaptcha, with no reset in this class, so later attempts
     * keep showing the captcha dialog.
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
        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        accountRegisterView = (AccountRegisterView) mView;
        // Null on the first build, which leaves the boxes empty; after a rebuild they show the
        // text saved in onDestroyView.
        accountRegisterView.getEtAccount().setText(username);
        accountRegisterView.getEtPassword().setText(password);

        // Both links open UserAgreementFragment and differ only in the agreementType argument.
        accountRegisterView.setOnClickableSpanListener(new AccountRegisterView.OnClickableSpanListener() {
            @Override
            public void onUserAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType", "userAgreement");
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
            }

            @Override
            public void onSecretAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType", "secretAgreement");
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
            }
        });

        GlApmHelper.logEvent(getContext(), "s32300");
    }

    @Override
    protected void initListeners() {
        accountRegisterView.getBtnProblem().setOnClickListener(this);
        accountRegisterView.getBtnRegister().setOnClickListener(this);
        accountRegisterView.getIvAgree().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, accountRegisterView.getWindowToken());
        if (v == accountRegisterView.getBtnRegister()) {
            //注册
            GlApmHelper.logEvent(getContext(), "s32309");
            username = accountRegisterView.getEtAccount().getText().toString().trim();
            // Unlike the username, the password is not trimmed, so leading or trailing spaces are
            // part of what gets checked and sent.
            password = accountRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("toast_empty_account");
                return;
            }
            // 检验长度和规则
            if (username.length() < 6 || username.length() > 18 || !username.matches("^[a-zA-Z]+\\w+$")) {
                toast("toast_account_rule");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            // 检验密码
            if (!GlHelper.vaildPassword(password)) {
                toast("toast_password_rule");
                return;
            }
            // The box's selected flag is the only record of agreement; it is toggled by the branch
            // below.
            if (!accountRegisterView.getIvAgree().isSelected()) {
                toast("toast_user_agreement");
                return;
            }
            captchaRegister();
        }
        else if (v == accountRegisterView.getIvAgree()) {
            accountRegisterView.getIvAgree().setSelected(!accountRegisterView.getIvAgree().isSelected());
        }
        else if (v == accountRegisterView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * 注册成功提示对话框
     * @param cxt context
     * @param username 用户名
     * @param password 密码
     * @param entity loginResult
     */
    private void showLoginDialog(final Context cxt, String username, String password, final LoginResultBean entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(GlHelper.getString(cxt, "remind"));
        // The format fills the password into the register_success_remind text, so that string
        // needs a matching format placeholder.
        builder.setMessage(String.format(GlHelper.getString(cxt, "register_success_remind"), password));
        builder.setPositiveButton(GlHelper.getString(cxt, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener may be unset; the activity is closed either way.
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                if (loginListener != null) {
                    loginListener.onSuccess(entity);
                }
                // 关闭Activity
                ((Activity) cxt).finish();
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
        // Clears the shared user-agreement value whenever the form's view is torn down, including
        // when an agreement page is opened on top of it.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // Remember-password is turned off twice: through the flag given to afterAccountRegister
        // and by a direct save, both before the success dialog appears.
        aeLoginPresenter.afterAccountRegister(entity, username, password, false);
        DataManager.saveRememberEfPassword(mContext, false);
        showLoginDialog(mContext, username, password, entity);
    }

    @Override
    public void loginFailed(String result) {

    }

    @Override
    public void loadCaptcha(byte[] captchaBytes) {

    }

    @Override
    public void showCaptcha() {
        // Retries with the captured username and password, now through the code captcha unless the
        // behavior flag is also set.
        needCaptcha = true;
        captchaRegister();
    }

    @Override
    public void showBehavior(String url) {
        needBehaviorCaptcha = true;
        behaviorUrl = url;
        captchaRegister();
    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void accountCancel(String msg, String date, String token) {

    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void onAnnouncement(String msg) {
        // The message is ignored; the announcement is fetched separately and handled in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean entity) {
        if (entity != null && entity.getData() != null) {
            // Only allowLogin 0 hides the form; either dialog callback shows it again.
            if (entity.getData().getAllowLogin() == 0) {
                accountRegisterView.setVisibility(View.GONE);
                new LoginAnnouncementDialog(mContext, entity, new LoginAnnouncementCallback() {
                    @Override
                    public void onFinish() {
                        accountRegisterView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAllowLogin() {
                        accountRegisterView.setVisibility(View.VISIBLE);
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
        // Detached in onDestroy, not onDestroyView, so replies arriving while the view is gone
        // still reach this fragment.
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    private void captchaRegister() {
        // The behavior captcha takes precedence when both flags are set; with neither,
        // registration is sent at once with an empty code.
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "EFUN_REGISTER", behaviorUrl, username,
                    "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String token) {
                    register(token);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new
                    CaptchaDialogCallback() {
                        @Override
                        public void onSuccess(String verifyCode) {
                            register(verifyCode);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } else {
            register("");
        }
    }

    private void register(String verifyCode) {
        // verifyCode is the behavior token, the typed code, or empty, depending on the branch in
        // captchaRegister that called it.
        aeLoginPresenter.register(username, password, verifyCode, null);
    }
}
