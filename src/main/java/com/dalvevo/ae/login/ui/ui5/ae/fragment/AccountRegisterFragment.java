/*
 * Shows the account registration form, checks the name, the password and the agreement box, and
 * sends the registration through AeLoginPresenter, which answers through the LoginContract.View
 * callbacks. As on the login screen, showCaptcha and showBehavior set a flag and rerun
 * captchaRegister, which puts up the matching verification dialog before registering again. On
 * success, loginSucceed stores the new account with remember off and shows a dialog. That dialog's
 * button reports the result to the shared LoginListener and finishes the activity. Agreement links
 * open UserAgreementFragment, and an announcement can hide the form until its dialog closes.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.HelpCenterFragment;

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
import com.dalvevo.ae.login.ui.ui5.ae.view.AccountRegisterView;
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
 * 普通注册界面
 */
public class AccountRegisterFragment extends BaseFragment implements LoginContract.View, AnnouncementContract.View {
    private AccountRegisterView accountRegisterView;
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Set on each register click and in onDestroyView, then written back into the fields by
     * initViews when the view is rebuilt.
     */
    private String username;
    private String password;

    /**
     * Never cleared in this class. needBehaviorCaptcha is checked before needCaptcha, so a
     * behavior check takes precedence.
     */
    private boolean needBehaviorCaptcha=false;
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
        GlApmHelper.logEvent(getContext(), "s32300");

        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        accountRegisterView = (AccountRegisterView) mView;
        accountRegisterView.getEtAccount().setText(username);
        accountRegisterView.getEtPassword().setText(password);
        // Both links open the same fragment. Only the agreementType argument tells them apart.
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
            GlApmHelper.logEvent(getContext(), "s32309");
            username = accountRegisterView.getEtAccount().getText().toString().trim();
            // Unlike the username, the password is not trimmed, so leading or trailing spaces are
            // checked and sent as typed.
            password = accountRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("ui5_toast_empty_account");
                return;
            }
            // The name must be 6 to 18 characters, start with letters and continue with word
            // characters. For example, "abc_12" passes, while "1abcde" (leading digit) and "abc"
            // (too short) fail.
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
            // The box's selected state is toggled only by the ivAgree branch of this handler, so
            // it starts unselected unless the view sets it.
            if (!accountRegisterView.getIvAgree().isSelected()) {
                toast("ui5_toast_user_agreement");
                return;
            }

            captchaRegister();
        } else if (v == accountRegisterView.getIvAgree()) {
            // Toggles the agreement box. Register checks this selected state.
            accountRegisterView.getIvAgree().setSelected(!accountRegisterView.getIvAgree().isSelected());
        } else if (v == accountRegisterView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * The message is the ui5_register_success_remind string formatted with registeredName.
     */
    private void showLoginDialog(Context context, String account, String registeredName, LoginResultBean resultBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "ui5_remind"));
        builder.setMessage(String.format(GlHelper.getString(context, "ui5_register_success_remind"), registeredName));
        builder.setPositiveButton(GlHelper.getString(context, "ui5_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A missing listener skips the report, but the activity is still finished. The
                // cast requires context to be an Activity.
                LoginListener listener = SharedManager.getInstance().getLoginListener();
                if (listener != null) {
                    listener.onSuccess(resultBean);
                }
                ((Activity) context).finish();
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
        // Resets the shared user-agreement flag to 0 every time the view is torn down.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // The account is saved with remember false, and the remember flag is also stored as false,
        // before the success dialog appears.
        aeLoginPresenter.afterAccountRegister(entity, username, password, false);
        DataManager.saveRememberEfPassword(mContext, false);
        showLoginDialog(mContext, username, password, entity);
    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void showCaptcha() {
        // Records that a captcha is required and retries at once, so the captcha dialog opens.
        needCaptcha = true;
        captchaRegister();
    }

    @Override
    public void showBehavior(String url) {
        // Stores the check URL first, because captchaRegister passes it to the behavior dialog.
        needBehaviorCaptcha=true;
        behaviorUrl=url;
        captchaRegister();
    }

    @Override
    public void onAnnouncement(String message) {
        // The message is ignored, and the announcement is fetched fresh.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void accountCancel(String accountName, String msg, String token) {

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
        // As on the login screen, an allowLogin of 0 hides the form until the dialog reports
        // finish or allow-login.
        if(bean.getData().getAllowLogin()==0){
            accountRegisterView.setVisibility(View.GONE);
            LoginAnnouncementDialog announcementDialog=new LoginAnnouncementDialog(
                    mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    accountRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    accountRegisterView.setVisibility(View.VISIBLE);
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
        // Both the login presenter and the announcement presenter are detached here.
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    /**
     * Same selection as on the login screen, but with the register scene and purpose. A failed or
     * cancelled dialog sends nothing.
     */
    private void captchaRegister() {
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "EFUN_REGISTER", behaviorUrl,
                    username, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String behaviorStr) {
                    register(behaviorStr);
                }

                @Override
                public void onFailed() {

                }
            }).show();


        } else if (needCaptcha) {
            CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext,
                    GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String captcha) {
                    register(captcha);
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

    private void register(String captcha) {
        // Sends the username and password from the last register click along with the captcha or
        // behavior string, and null as the last argument.
        aeLoginPresenter.register(username, password, captcha, null);
    }
}
