/*
 * Registers a phone account from a verification code, a password and, when the view has one, an
 * agreement checkbox. Three presenters do the work: one sends the code, one registers, and one
 * fetches a login announcement. Each reports back through the contract callbacks below. A
 * behaviour captcha can interrupt either request, and the behaviorType field decides which request
 * is retried once it is solved. The code's resend countdown and the typed input are saved when the
 * view is destroyed and restored when it is rebuilt. A successful registration shows a dialog
 * whose button reports the login and finishes the activity.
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
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.aegb.view.PhoneRegisterView;
import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.util.SPUtil;

public class PhoneRegisterFragment extends BaseFragment implements
        PhoneLoginContract.View, AnnouncementContract.View,VerifyCodeContract.View {

    private PhoneRegisterView phoneRegisterView;
    /**
     * Read from the arguments in onCreate, with -1 when the key is missing, and passed with uid to
     * the view constructor. Fragments call onCreate before the content view is built, so both are
     * set by then.
     */
    private int sign;
    private String uid;
    private String account;
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    private TimerCount countDownTimer;
    /**
     * These hold the typed code and password while the view is rebuilt. onDestroyView fills them
     * and initViews writes them back into the fields.
     */
    private String phoneCode = "";
    private String password = "";
    /**
     * Records which request started the current behaviour captcha, so showBehavior can retry the
     * right one. It is set just before each request is sent.
     */
    private String behaviorType = "EFUN_REGISTER";
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    @Override
    protected View getContentView() {
        return new PhoneRegisterView(mContext, sign, uid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account");
            uid = bundle.getString("uid");
        }
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32500");
        mVerifyCodePresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        phoneRegisterView = (PhoneRegisterView) mView;
        phoneRegisterView.getEtVercode().setText(phoneCode);
        phoneRegisterView.getEtPassword().setText(password);
        phoneRegisterView.getTvPhoneNumber().setText(account);
        // Together with the stored remaining time, this tells how much of the last countdown is
        // left. Both values are written in onDestroyView.
        long leftMillis = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long createTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Subtracting the stored remaining time from the elapsed time gives a negative value while
        // the countdown is still running. Example: 40000 ms were left when the view was destroyed,
        // and it is rebuilt 15000 ms later. The diff is 15000 - 40000 = -25000, so the timer
        // resumes with 25000 ms. A diff of zero or more means the countdown has ended and the
        // button stays enabled.
        long diffValue = System.currentTimeMillis() - createTime - leftMillis;
        if (diffValue < 0) {
            countDownTimer = new TimerCount(Math.abs(diffValue), 1000, phoneRegisterView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        phoneRegisterView.getIvAgree().setOnClickListener(this);
        phoneRegisterView.getTvAgreement().setOnClickListener(this);
        phoneRegisterView.getBtnVercode().setOnClickListener(this);
        phoneRegisterView.getBtnProblem().setOnClickListener(this);
        phoneRegisterView.getBtnRegister().setOnClickListener(this);
        // The bottom register button may not exist in this view, so it gets the shared listener
        // only when present.
        BaseButton btnBottomRegister = phoneRegisterView.getBtnBottomRegister();
        if(btnBottomRegister != null){
            btnBottomRegister.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, phoneRegisterView.getWindowToken());
        if (v == phoneRegisterView.getBtnVercode()) {
            GlApmHelper.logEvent(getContext(),"s32501");
            behaviorType =  "EFUN_PHONE_MESSAGE";
            // The first send uses an empty behaviour code. If a captcha is needed, showBehavior
            // resends it with the solved code.
            mVerifyCodePresenter.register(account, "");
        } else if (v == phoneRegisterView.getBtnRegister() || v == phoneRegisterView.getBtnBottomRegister()) {
            GlApmHelper.logEvent(getContext(),"s32509");
            phoneCode = phoneRegisterView.getEtVercode().getText().toString().trim();
            // The password is not trimmed, unlike the code, so leading and trailing spaces count
            // toward the password rule.
            password = phoneRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(phoneCode)) {
                toast("ui5_toast_empty_verCode");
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
            // When the view has no agreement checkbox, this check is skipped and registration goes
            // ahead.
            if (phoneRegisterView.getIvAgree() != null && !phoneRegisterView.getIvAgree().isSelected()) {
                toast("ui5_toast_user_agreement");
                return;
            }
            behaviorType = "EFUN_REGISTER";
            phoneRegister("");
        } else if (v == phoneRegisterView.getBtnProblem()) {
            // 帮助中心
            HelpCenterFragment helpCenterFragment = new HelpCenterFragment();
            startFragment(helpCenterFragment, "help_center_fragment");
        } else if (v == phoneRegisterView.getTvAgreement()) {
            // 用户协议
            UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
            startFragment(userAgreementFragment, "user_agreement_fragment");
        } else if (v == phoneRegisterView.getIvAgree()) {
            // 是否同意协议
            boolean state = !phoneRegisterView.getIvAgree().isSelected();
            phoneRegisterView.getIvAgree().setSelected(state);
        }
    }


    private void showLoginDialog(final Context mContext, final String loginName, String password, final LoginResultBean entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        String msg = GlHelper.getString(mContext, "ui5_register_success_remind");
        // The message template gets the entered password filled into its format placeholder.
        builder.setMessage(String.format(msg, password));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginListener listener = SharedManager.getInstance().getLoginListener();
                // The session token is saved even when no listener is set. The activity is
                // finished and success reported only when a listener exists.
                DataManager.saveSessionToken(mContext, entity.getSessionToken());
                if (listener != null) {
                    ((Activity) mContext).finish();
                    listener.onSuccess(entity);
                }
            }
        });
        // Only the positive button reports the login and closes the activity, so the dialog cannot
        // be dismissed another way.
        builder.setCancelable(false);
        builder.show();
    }

    private void phoneRegister(String behaviorCode) {
        // The image or behaviour code is passed through unchanged. Callers pass an empty string
        // for a first attempt and a solved code on retry.
        aePhoneLoginPresenter.register(account, password, phoneCode, behaviorCode, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // The time left and the moment it was saved are stored so initViews can resume the
            // countdown. The timer is then cancelled and cleared so it cannot update the destroyed
            // button.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The field contents are captured as the view is torn down, so a rebuilt view shows what
        // the user had typed.
        phoneCode = phoneRegisterView.getEtVercode().getText().toString();
        password = phoneRegisterView.getEtPassword().getText().toString();
        // The user-agreement state is cleared each time this view is destroyed.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // The presenter's post-registration step runs first, then the dialog offers to log in with
        // the new account.
        aePhoneLoginPresenter.afterPhoneRegister(entity, account, password,true);
        showLoginDialog(mContext, account, password, entity);
    }
    @Override
    public void onAccountBlocked(String message) {

    }
    @Override
    public void accountCancel(String account, String cancelTime, String reason) {

    }
    @Override
    public void undoCancelSucceed(String username) {

    }
    @Override
    public void undoCancelFailed(String message) {

    }
    @Override
    public void onPasswordWrong(String message) {

    }
    @Override
    public void loadCaptcha(byte[] data) {

    }

    @Override
    public void showCaptcha() {
        // A solved image captcha retries registration with that code. Cancelling leaves the form
        // as it is.
        new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String imageCode) {
                phoneRegister(imageCode);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void showBehavior(String behaviorCaptcha) {
        new BehaviorCaptchaDialog(getActivity(), behaviorType, behaviorCaptcha, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String behaviorCode) {
                // The phone-message type was set by the code button, so the solved code goes to
                // resending the verification code. Any other type retries registration.
                if ("EFUN_PHONE_MESSAGE".equals(behaviorType)) {
                    mVerifyCodePresenter.register(account, behaviorCode);
                } else {
                    phoneRegister(behaviorCode);
                }
            }

            @Override
            public void onFailed() {

            }
        }).show();
    }

    @Override
    public void sendCodeSuccess(String message) {
        // Each successful send starts a fresh 60-second countdown on the code button, ticking once
        // per second. It replaces any timer already held.
        countDownTimer = new TimerCount(60000, 1000, phoneRegisterView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void onAnnouncement(String message) {
        // This callback does not use its message. It always asks the announcement presenter for
        // the login announcement.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        // An allowLogin value of 0 hides the form while the announcement dialog is open. Either
        // dialog callback shows the form again. Any other value leaves the form visible and shows
        // no dialog.
        if (bean.getData().getAllowLogin() == 0) {
            phoneRegisterView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three presenters attached in initViews are detached here, so their pending callbacks
        // stop reaching this fragment.
        aePhoneLoginPresenter.detachView();
        announcementPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }
}
