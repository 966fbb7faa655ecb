/*
 * Account registration screen. The register button checks the account format, the password rule
 * and the agreement tick, then captchaRegister runs the same three-way captcha choice as the login
 * screen before calling the presenter. If the presenter asks for a captcha, a flag is set and
 * registration is retried. On success the account is stored with remember switched off, and a
 * dialog that cannot be cancelled offers login. Its button passes the result to the shared login
 * listener and closes the hosting activity. The two agreement links open the same agreement page,
 * told apart by an agreementType argument.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.AccountRegisterView;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;

public class AccountRegisterFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {
    private AccountRegisterView accountRegisterView;
    /**
     * Filled from the inputs on each register click and in onDestroyView, so a rebuilt view shows
     * the earlier text.
     */
    private String username, password;
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * Like needCaptcha, only ever set to true, so later attempts keep asking for the check.
     */
    private boolean needBehaviorCaptcha = false;//注册是否需要行为验证码
    private boolean needCaptcha = false;//注册是否需要验证码
    private String behaviorUrl;

    @Override
    protected View getContentView() {
        return new AccountRegisterView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32300");
        glLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        accountRegisterView = (AccountRegisterView) mView;
        accountRegisterView.getEtAccount().setText(username);
        accountRegisterView.getEtPassword().setText(password);
        accountRegisterView.setOnClickableSpanListener(new AccountRegisterView.OnClickableSpanListener() {
            @Override
            public void onUserAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType", "userAgreement");
                // The agreement page opens on top of registration; the type argument picks which
                // text it shows.
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
            }

            @Override
            public void onSecretAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreementType", "secretAgreement");
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        accountRegisterView.getBtnProblem().setOnClickListener( this);
        accountRegisterView.getBtnRegister().setOnClickListener( this);
        // The agree icon works as a checkbox: its selected state is the agreement, toggled in
        // onClick.
        accountRegisterView.getIvAgree().setOnClickListener( this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, accountRegisterView.getWindowToken());
        if (v == accountRegisterView.getBtnRegister()) {
            GlApmHelper.logEvent(getContext(), "s32309");
            username = accountRegisterView.getEtAccount().getText().toString().trim();
            // Unlike the account, the password is not trimmed, so leading or trailing spaces are
            // part of it.
            password = accountRegisterView.getEtPassword().getText().toString();

            if(TextUtils.isEmpty(username)){
                toast("gl_toast_empty_account");
                return;
            }

            // Accepts 6 to 18 characters: one or more letters, then one or more letters, digits or
            // underscores. "abc_12" passes; "1abcde" fails for the leading digit and "abcde" fails
            // on length.
            if(username.length()<6 || username.length()>18 || !username.matches("^[a-zA-Z]+\\w+$")){
                toast("gl_toast_account_rule");
                return;
            }

            if(TextUtils.isEmpty(password)){
                toast("gl_toast_empty_password");
                return;
            }

            // The password rule itself is applied by GlHelper.vaildPassword.
            if (!GlHelper.vaildPassword(password)) {
                toast("gl_toast_password_rule");
                return;
            }

            // Checked last, so format errors are reported before the agreement reminder.
            if (!accountRegisterView.getIvAgree().isSelected()) {
                toast("gl_toast_user_agreement");
                return;
            }

            captchaRegister();
        } else if(v == accountRegisterView.getIvAgree()){
            // Each tap flips the selected state, which the register check reads.
            accountRegisterView.getIvAgree().setSelected(!accountRegisterView.getIvAgree().isSelected());
        }else if (v == accountRegisterView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * The displayName argument is substituted into the formatted success message.
     */
    private void showLoginDialog(Context cxt, String userName, String displayName, final LoginResultBean entity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(GlHelper.getString(cxt, "gl_remind"));
        builder.setMessage(String.format(GlHelper.getString(cxt, "gl_register_success_remind"), displayName));
        builder.setPositiveButton((GlHelper.getString(cxt, "gl_btn_login_immediately")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                // With no listener registered, the result is not reported, but the activity is
                // still finished.
                if (loginListener != null) {
                    loginListener.onSuccess(entity);
                }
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
        // Resets the shared agreement value to 0 each time this view is torn down.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loadCaptcha(byte[] imgByte) {

    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // Registration always stores the account with remember off, both through the presenter and
        // in the saved flag on the next line.
        glLoginPresenter.afterAccountRegister(entity, username, password, false);
        DataManager.saveRememberEfPassword(mContext, false);
        // The dialog keeps the user here until they choose to log in; the login result is reported
        // only from its button.
        showLoginDialog(mContext, username, password, entity);
    }

    @Override
    public void loginFailed(String msg) {
    }

    @Override
    public void showCaptcha() {
        this.needCaptcha = true;
        captchaRegister();
    }

    @Override
    public void showBehavior(String behaviorUrl) {
        this.needBehaviorCaptcha = true;
        this.behaviorUrl = behaviorUrl;
        captchaRegister();
    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void onAnnouncement(String allowLogin) {
        // As on the login screen, the argument is ignored and the announcement is fetched.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAccountBlocked(String message) {

    }

    /**
     * This and the following presenter callbacks take no action on the registration screen.
     */
    @Override
    public void onTopUp(String message, boolean allowCharge) {

    }

    @Override
    public void accountCancel(String time, String msg, String token) {

    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // The screen is hidden only when allowLogin is 0 and shown again whichever way the dialog
        // ends.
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

    }

    /**
     * Both the login presenter and the announcement presenter are detached here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        glLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * The behaviour check is chosen over the image code when both are needed; otherwise the
     * request goes out with an empty code.
     */
    private void captchaRegister() {
        if (needBehaviorCaptcha) {
            // The scene tag differs from the login screen's, and the typed username is passed
            // along.
            BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), "EFUN_REGISTER", behaviorUrl, username, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String validate) {
                    // The behaviour-check result is sent as the code argument; onFailed sends
                    // nothing.
                    register(validate);
                }

                @Override
                public void onFailed() {
                }
            });
            dialog.show();
        } else if (needCaptcha) {
            CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String imageCode) {
                    register(imageCode);
                }

                @Override
                public void onCancel() {

                }
            });
            captchaAlertDialog.show();
        } else {
            register("");
        }
    }

    /**
     * 注册
     */
    private void register(String imageCode) {
        // The code is "", the image code or the behaviour-check result, depending on the branch
        // taken in captchaRegister.
        glLoginPresenter.register(username, password, imageCode, null);
    }
}
