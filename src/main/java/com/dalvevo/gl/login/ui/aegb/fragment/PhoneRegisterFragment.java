/*
 * Drives a phone registration screen in which the user asks for a verification code, then enters
 * the code and a password, accepts the agreement and registers. Sending the code goes through
 * VerifyCodePresenter, and registering goes through GlPhoneLoginPresenter. When either request
 * needs a captcha or a behavior check, the matching dialog runs and then repeats the request with
 * its result. The shared behaviorType field records which of the two requests to repeat. While the
 * view is destroyed and rebuilt, the countdown on the code button is kept by saving its remaining
 * time and a timestamp with SPUtil. The entered code and password are kept in fields and put back
 * into the view. After a successful registration, a non-cancelable dialog shows the password, and
 * its button saves the session token and reports the login.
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
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.PhoneRegisterView;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlPhoneLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.SPUtil;

public class PhoneRegisterFragment extends BaseFragment implements PhoneLoginContract.View, AnnouncementContract.View, VerifyCodeContract.View {
    /**
     * Read from the arguments in onCreate and passed to the view's constructor; it is -1 when the
     * arguments lack it.
     */
    private int sign;
    private String uid;
    /**
     * Stays null when no countdown runs. It is created by sendCodeSuccess or when initViews
     * resumes a countdown, and it is cancelled and cleared in onDestroyView.
     */
    private TimerCount countDownTimer;
    private PhoneRegisterView phoneRegisterView;
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Holds the typed code, and password below holds the typed password, across view recreation.
     * onDestroyView stores both and initViews writes them back into the new view.
     */
    private String phoneCode = "";
    private String password = "";
    private String account;
    /**
     * Either "EFUN_REGISTER" or "EFUN_PHONE_MESSAGE". It is set before each request so that
     * showBehavior repeats the request that asked for the check.
     */
    private String behaviorType = "EFUN_REGISTER";

    @Override
    protected View getContentView() {
        // Relies on onCreate having already read sign and uid from the arguments.
        return new PhoneRegisterView(mContext, sign, uid);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32500");
        mVerifyCodePresenter.attachView(this);
        glPhoneLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        phoneRegisterView = (PhoneRegisterView) mView;
        phoneRegisterView.getEtVercode().setText(phoneCode);
        phoneRegisterView.getEtPassword().setText(password);
        phoneRegisterView.getTvPhoneNumber().setText(account);
        // Resume a verification-code countdown that was still running when the view was destroyed
        long savedLeftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long savedCurrentTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // For example, if 30000 ms were left when the time was saved and the view comes back 10000
        // ms later, time is 10000 - 30000 = -20000, so a 20000 ms countdown resumes. If 30000 ms
        // or more have passed, time is not negative and the button is left alone.
        long time = System.currentTimeMillis() - savedCurrentTime - savedLeftTime;
        if (time < 0) {
            countDownTimer = new TimerCount(Math.abs(time), 1000, phoneRegisterView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        phoneRegisterView.getIvAgree().setOnClickListener(this);
        phoneRegisterView.getTvAgreement().setOnClickListener(this);
        phoneRegisterView.getBtnVercode().setOnClickListener(this);
        phoneRegisterView.getBtnProblem().setOnClickListener(this);
        phoneRegisterView.getBtnRegister().setOnClickListener(this);
        // This button can be missing from the view, so its listener is attached only when it
        // exists.
        BaseButton bottomRegisterButton = phoneRegisterView.getBtnBottomRegister();
        if (bottomRegisterButton != null) {
            bottomRegisterButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        GlHelper.hideSoftKeyboard(mContext, phoneRegisterView.getWindowToken());
        if (view == phoneRegisterView.getBtnVercode()) {
            GlApmHelper.logEvent(getContext(), "s32501");
            // Marks the code request, so a behavior check raised by it resends the code rather
            // than registering.
            behaviorType = "EFUN_PHONE_MESSAGE";
            // The empty second argument sends the first attempt without a behavior-check result;
            // showBehavior resends with one.
            mVerifyCodePresenter.register(account, "");
        } else if (view == phoneRegisterView.getBtnRegister() || view == phoneRegisterView.getBtnBottomRegister()) {
            GlApmHelper.logEvent(getContext(), "s32509");
            phoneCode = phoneRegisterView.getEtVercode().getText().toString().trim();
            // Unlike the code, the password is not trimmed, so leading or trailing spaces stay
            // part of it.
            password = phoneRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(phoneCode)) {
                toast("gl_toast_empty_verCode");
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
            // The checks run in order, and the first one that fails shows its toast and stops the
            // click. The agreement is checked only when its checkbox view exists.
            if (phoneRegisterView.getIvAgree() != null && !phoneRegisterView.getIvAgree().isSelected()) {
                toast("gl_toast_user_agreement");
                return;
            }
            behaviorType = "EFUN_REGISTER";
            // The first attempt goes without a captcha; showCaptcha or showBehavior repeats the
            // call with the value the user gives.
            phoneRegister("");
        } else if (view == phoneRegisterView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (view == phoneRegisterView.getTvAgreement()) {
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (view == phoneRegisterView.getIvAgree()) {
            phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            sign = data.getInt("sign", -1);
            account = data.getString("account");
            uid = data.getString("uid");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        glPhoneLoginPresenter.detachView();
        announcementPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // The remaining time and the current time are saved together so that initViews can
            // subtract the time that has passed since then.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Read back here so that the next initViews can restore what the user typed.
        phoneCode = phoneRegisterView.getEtVercode().getText().toString();
        password = phoneRegisterView.getEtPassword().getText().toString();
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // Passes the same account and password used in the request, along with the result, before
        // the reminder dialog is shown.
        glPhoneLoginPresenter.afterPhoneRegister(entity, account, password, true);
        showLoginDialog(mContext, account, password, entity);
    }

    @Override
    public void showCaptcha() {
        // A successful captcha repeats the registration with the entered code; cancelling does
        // nothing, and the user can tap register again.
        new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String verifyCode) {
                phoneRegister(verifyCode);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void onAccountBlocked(String userId) {

    }

    @Override
    public void undoCancelSucceed(String response) {

    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void accountCancel(String cancelDate, String validityDays, String userId) {

    }

    @Override
    public void onPasswordWrong(String account) {

    }

    @Override
    public void onAnnouncement(String response) {
        // Ignores the response text and asks the presenter for the login announcement, whose
        // answer arrives in onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean entity) {
        // Only an announcement whose allowLogin is 0 hides the form and shows the dialog; a null
        // entity, missing data or any other value leaves the screen as it is.
        if (entity != null
                && entity.getData() != null
                && entity.getData().getAllowLogin() == 0) {
            // Both dialog callbacks make the form visible again, so it reappears whichever way the
            // dialog ends.
            phoneRegisterView.setVisibility(View.GONE);
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, entity, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onTopUp(TopUpBean entity) {

    }

    @Override
    public void showBehavior(String validateParam) {
        // A successful check repeats either the code request or the registration, chosen by
        // behaviorType; a failed check does nothing.
        BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), behaviorType, validateParam, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String result) {
                if ("EFUN_PHONE_MESSAGE".equals(behaviorType)) {
                    mVerifyCodePresenter.register(account, result);
                } else {
                    phoneRegister(result);
                }
            }

            @Override
            public void onFailed() {

            }
        });
        dialog.show();
    }

    @Override
    public void sendCodeSuccess(String data) {
        // Gives a 60-second countdown on the code button that updates every 1000 ms.
        countDownTimer = new TimerCount(60000, 1000, phoneRegisterView.getBtnVercode());
        countDownTimer.start();
    }

    private void phoneRegister(String captcha) {
        // Uses the stored fields, so the code and password are the ones captured at the last
        // register click, even when a captcha dialog calls this later.
        glPhoneLoginPresenter.register(account, password, phoneCode, captcha, null);
    }

    private void showLoginDialog(final Context context, String account, String password, final LoginResultBean entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "gl_remind"));
        // String.format puts the new password into the localized reminder text.
        String content = String.format(GlHelper.getString(context, "gl_register_success_remind"), password);
        builder.setMessage(content);
        builder.setPositiveButton(GlHelper.getString(context, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The session token is saved on every tap, but the activity is finished and
                // success is reported only when a login listener is set. The cast requires the
                // context to be an Activity.
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                DataManager.saveSessionToken(context, entity.getSessionToken());
                if (loginListener != null) {
                    ((Activity) context).finish();
                    loginListener.onSuccess(entity);
                }
            }
        });
        // Only the positive button reports the login and closes the activity, so the dialog cannot
        // be dismissed another way.
        builder.setCancelable(false);
        builder.show();
    }
}
