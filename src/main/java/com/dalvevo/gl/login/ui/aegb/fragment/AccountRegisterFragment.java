/*
 * Shows the account registration form, checks its input, and registers through GlLoginPresenter,
 * which reports back on this fragment's LoginContract.View methods. A register click runs the
 * validation in order, then captchaRegister, which opens a behavior captcha, an image captcha or
 * neither according to flags set by showBehavior and showCaptcha; each of those callbacks retries
 * at once. On success the credentials go to the presenter, password remembering is switched on,
 * and a dialog lets the user finish with the new session. Username and password survive view
 * rebuilds through onDestroyView and initViews.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.AccountRegisterView;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;

/**
 * 账号注册
 */
public class AccountRegisterFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {

    private AccountRegisterView accountRegisterView;

    /**
     * Held across view rebuilds and overwritten from the fields on each register click.
     */
    private String username;
    private String password;

    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();

    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    private String behaviorUrl;
    /**
     * Once set these stay true, so later register clicks also open a captcha dialog; the behavior
     * captcha wins when both are set.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;

    @Override
    protected View getContentView() {
        return new AccountRegisterView(this.mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32300");
        glLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        accountRegisterView = (AccountRegisterView) mView;
        accountRegisterView.getEtAccount().setText(username);
        accountRegisterView.getEtPassword().setText(password);
        // Both agreement links open UserAgreementFragment; only the agreementType argument
        // differs.
        accountRegisterView.setOnClickableSpanListener(new AccountRegisterView.OnClickableSpanListener() {
            @Override
            public void onSecretAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType", "secretAgreement");
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
            }

            @Override
            public void onUserAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType", "userAgreement");
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        accountRegisterView.getBtnProblem().setOnClickListener(this);
        accountRegisterView.getBtnRegister().setOnClickListener(this);
        // The agree image works as a checkbox through its selected state, toggled in onClick.
        accountRegisterView.getIvAgree().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        GlHelper.hideSoftKeyboard(this.mContext, accountRegisterView.getWindowToken());
        if (view == accountRegisterView.getBtnRegister()) {
            //点击注册
            GlApmHelper.logEvent(getContext(), "s32309");
            // Only the username is trimmed; the password is kept as typed, spaces included, and is
            // checked by GlHelper.vaildPassword.
            username = accountRegisterView.getEtAccount().getText().toString().trim();
            password = accountRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("gl_toast_empty_account");
                return;
            }

            // Accepts 6 to 18 characters: one or more letters followed by at least one letter,
            // digit or underscore. Example: abc123 passes, 1abcde fails on its first character,
            // and a_b matches the pattern but is too short. Each check returns early, so only the
            // first failing rule is toasted.
            if (username.length() < 6 || username.length() > 18 || !username.matches("^[a-zA-Z]+\\w+$")) {
                toast("gl_toast_account_rule");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
                return;
            }
            if (!GlHelper.vaildPassword(password)) {
                toast("gl_toast_password_rule");
                return;
            }
            // The agreement must be selected before any request is made.
            if (!accountRegisterView.getIvAgree().isSelected()) {
                toast("gl_toast_user_agreement");
                return;
            }

            captchaRegister();
        } else if (view == accountRegisterView.getIvAgree()) {
            //点击用户协议
            accountRegisterView.getIvAgree().setSelected(!accountRegisterView.getIvAgree().isSelected());
        } else if (view == accountRegisterView.getBtnProblem()) {
            //点击问题中心
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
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
        username = accountRegisterView.getEtAccount().getText().toString();
        password = accountRegisterView.getEtPassword().getText().toString();
        // Resets the shared user-agreement value to 0 whenever this view is torn down.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean result) {
        // The presenter gets the credentials first; then password remembering is switched on and
        // the success dialog is shown.
        glLoginPresenter.afterAccountRegister(result, username, password, true);
        DataManager.saveRememberEfPassword(mContext, true);
        showLoginDialog(mContext, username, password, result);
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
        // Sets the flag and retries with the same input, which now opens the image captcha dialog
        // unless a behavior captcha is also required.
        needCaptcha = true;
        captchaRegister();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void showBehavior(String url) {
        needBehaviorCaptcha = true;
        // The URL is stored before captchaRegister, which hands it to BehaviorCaptchaDialog.
        behaviorUrl = url;
        captchaRegister();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void onTopUp(TopUpBean bean) {

    }

    @Override
    public void accountCancel(String msg, String nickName, String token) {

    }

    @Override
    public void onAnnouncement(String msg) {
        // The message is ignored; the announcement is fetched separately.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean response) {
        // The form is hidden behind the announcement dialog only when allowLogin is 0; either
        // dialog callback shows it again.
        if (response != null && response.getData() != null && response.getData().getAllowLogin() == 0) {
            accountRegisterView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, response, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    accountRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    accountRegisterView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    /**
     * Same choice as the login screen but with register purpose and type values. The dialogs call
     * register only on success, so a failed or cancelled captcha ends the attempt without a
     * request.
     */
    private void captchaRegister() {
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "EFUN_REGISTER", behaviorUrl, username, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String captchaCode) {
                    register(captchaCode);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(String captchaCode) {
                    register(captchaCode);
                }
            }).show();
        } else {
            // No captcha is required, so an empty code is sent.
            register("");
        }
    }

    private void register(String captchaCode) {
        // Reads the fields, so the values are those captured at the last register click.
        glLoginPresenter.register(username, password, captchaCode, null);
    }

    /**
     * 恭喜您注册成功弹窗
     */
    private void showLoginDialog(Context context, String username, String password, LoginResultBean entity) {
        AlertDialog.Builder loginDialog = new AlertDialog.Builder(context);
        loginDialog.setTitle(GlHelper.getString(context, "gl_remind"));
        // The password is the only format argument, so the success message can show the password
        // just chosen.
        loginDialog.setMessage(String.format(GlHelper.getString(context, "gl_register_success_remind"), password));
        loginDialog.setPositiveButton(GlHelper.getString(context, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the session token, notifies the shared login listener if one is set, then
                // finishes the host; the cast needs context to be an Activity.
                LoginListener listener = SharedManager.getInstance().getLoginListener();
                DataManager.saveSessionToken(context, entity.getSessionToken());
                if (listener != null) {
                    listener.onSuccess(entity);
                }
                ((Activity) context).finish();
            }
        });
        // Only the positive button saves the token and closes the activity, so the dialog cannot
        // be dismissed another way.
        loginDialog.setCancelable(false);
        loginDialog.show();
    }
}
