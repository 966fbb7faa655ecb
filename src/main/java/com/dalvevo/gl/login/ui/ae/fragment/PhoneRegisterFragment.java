/*
 * Drives phone-number registration: the account, uid and sign come from the fragment arguments,
 * the form is a PhoneRegisterView, and user clicks either request an SMS code through
 * VerifyCodePresenter or submit the registration through GlPhoneLoginPresenter. Server replies
 * arrive through the three contract View callbacks implemented here, which may ask for an image
 * captcha or a behavior check and then resend the same request with the token added. The
 * behaviorType field records which action was last started, so a behavior check resumes the right
 * request. The SMS countdown and the typed code and password are saved when the view is destroyed
 * and restored when it is rebuilt.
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
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.PhoneRegisterView;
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
    private PhoneRegisterView phoneRegisterView;
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Keep the typed code and password across view recreation; onDestroyView writes them and
     * initViews puts them back into the fields.
     */
    private String phoneCode = "";
    private String password = "";
    private String account;
    private String uid;
    /**
     * Stays 0 when the fragment has no arguments, and becomes -1 when the arguments lack a "sign"
     * entry.
     */
    private int sign;

    /**
     * Null whenever no countdown is running; onDestroyView checks this before saving the remaining
     * time.
     */
    private TimerCount countDownTimer;

    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    //login behavior
    private String behaviorType = "EFUN_REGISTER";


    @Override
    protected void initData() {

    }


    @Override
    protected View getContentView() {
        // Depends on onCreate having already read sign and uid from the arguments, since both are
        // passed into the view here.
        return new PhoneRegisterView(mContext, sign, uid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign", -1);
            account = arguments.getString("account");
            uid = arguments.getString("uid");
        }
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32500");
        glPhoneLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        // The cast works only because mView holds the PhoneRegisterView built in getContentView.
        phoneRegisterView = (PhoneRegisterView) mView;
        phoneRegisterView.getEtVercode().setText(phoneCode);
        phoneRegisterView.getEtPassword().setText(password);
        phoneRegisterView.getTvPhoneNumber().setText(account);

        long curLeftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long curTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Saved left time minus elapsed time, negated: with 40000 ms left saved and 15000 ms
        // passed, offset is -25000, so a 25000 ms countdown resumes; after 50000 ms offset is
        // 10000 and no timer starts.
        long offset = System.currentTimeMillis() - curTime - curLeftTime;
        if (offset < 0) {
            countDownTimer = new TimerCount(Math.abs(offset), 1000, phoneRegisterView.getBtnVercode());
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
        BaseButton btnBottomRegister = phoneRegisterView.getBtnBottomRegister();
        if (btnBottomRegister != null) {
            btnBottomRegister.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Hides the keyboard on every click before dispatching on the clicked view.
        GlHelper.hideSoftKeyboard(mContext, phoneRegisterView.getWindowToken());
        if (v == phoneRegisterView.getBtnVercode()) {//获取验证码
            GlApmHelper.logEvent(getContext(), "s32501");

            // Marks the pending action as an SMS request, so a behavior check triggered by this
            // call resends the code instead of registering.
            behaviorType = "EFUN_PHONE_MESSAGE";
            // First attempt carries an empty behavior token; showBehavior's callback repeats the
            // call with a real one.
            mVerifyCodePresenter.register(account, "");
        } else if (v == phoneRegisterView.getBtnRegister() || v == phoneRegisterView.getBtnBottomRegister()) {//注册
            GlApmHelper.logEvent(getContext(), "s32509");

            // The code is trimmed but the password is not, so surrounding spaces count toward the
            // password rule.
            phoneCode = phoneRegisterView.getEtVercode().getText().toString().trim();
            password = phoneRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(phoneCode)) {
                toast("gl_toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
                return;
            }
            boolean isVaild = GlHelper.vaildPassword(password);
            if (!isVaild) {
                toast("gl_toast_password_rule");
                return;
            }
            // When the view has no agree checkbox, the agreement check is skipped.
            if (phoneRegisterView.getIvAgree() != null && !phoneRegisterView.getIvAgree().isSelected()) {
                toast("gl_toast_user_agreement");
                return;
            }
            // Reset here because an earlier SMS request may have left the field set to the SMS
            // action.
            behaviorType = "EFUN_REGISTER";
            phoneRegister("");
        } else if (v == phoneRegisterView.getBtnProblem()) {//帮助中心
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == phoneRegisterView.getTvAgreement()) {//用户协议
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (v == phoneRegisterView.getIvAgree()) {
            // The checkbox's selected state alone holds whether the agreement was accepted.
            phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
        }
    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog(final Context context, final String account, String password, final LoginResultBean entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "gl_remind"));
        // The format string receives the new password, so the dialog shows it to the user.
        builder.setMessage(String.format(GlHelper.getString(context, "gl_register_success_remind"), password));
        builder.setPositiveButton(GlHelper.getString(context, "gl_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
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

    private void phoneRegister(String behaviorCaptcha) {
        // Sends the values captured by the last register click; behaviorCaptcha is empty on the
        // first try and holds the captcha or behavior token on retries.
        glPhoneLoginPresenter.register(account, password, phoneCode, behaviorCaptcha, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Stores the remaining time together with the wall-clock time of saving, which
            // initViews needs to compute how much countdown is left.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            // Cleared so a later onDestroyView with no running timer does not overwrite the saved
            // values.
            countDownTimer = null;
        }
        // Unlike the register click, the code is saved untrimmed.
        phoneCode = phoneRegisterView.getEtVercode().getText().toString();
        password = phoneRegisterView.getEtPassword().getText().toString();
        // Resets the stored user agreement flag each time this view is torn down.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean entity) {
        // Post-register handling runs before the dialog, using the password captured at the
        // register click.
        glPhoneLoginPresenter.afterPhoneRegister(entity, account, password, false);
        showLoginDialog(mContext, account, password, entity);
    }


    @Override
    public void accountCancel(String msg, String type, String time) {

    }

    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void loadCaptcha(byte[] captchaBytes) {

    }

    @Override
    public void showCaptcha() {
        // A successful captcha resends the registration with the captcha text; cancelling drops
        // the attempt.
        new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String captcha) {
                phoneRegister(captcha);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void onTopUp(String msg, boolean failed) {

    }

    @Override
    public void onAnnouncement(String msg) {
        // A login announcement reply triggers a separate fetch, whose result arrives in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }


    @Override
    public void onAnnouncementSuccess(AnnouncementBean entity) {
        // Only an announcement that forbids login (allowLogin of 0) hides the form; it becomes
        // visible again when the dialog finishes or allows login.
        if (entity != null && entity.getData() != null && entity.getData().getAllowLogin() == 0) {
            phoneRegisterView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, entity, new LoginAnnouncementCallback() {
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
    public void sendCodeSuccess(String msg) {
        // A fresh 60-second countdown with one-second ticks, bound to the verification code
        // button.
        countDownTimer = new TimerCount(60000, 1000,
                phoneRegisterView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String behaviorType) {
        // this.behaviorType is the action recorded on click, passed alongside the server-supplied
        // check type held in the parameter of the same name.
        new BehaviorCaptchaDialog(getActivity(), this.behaviorType, behaviorType, account, "efun", new BehaviorDialogCallback() {

            @Override
            public void onSuccess(String behaviorCaptcha) {
                // The recorded action decides the retry: an SMS request is resent with the token;
                // anything else repeats the registration.
                if ("EFUN_PHONE_MESSAGE".equals(PhoneRegisterFragment.this.behaviorType)) {
                    mVerifyCodePresenter.register(account, behaviorCaptcha);
                } else {
                    phoneRegister(behaviorCaptcha);
                }
            }

            @Override
            public void onFailed() {

            }
        }).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy, not onDestroyView, so the presenters stay attached while the view
        // is off screen on the back stack.
        glPhoneLoginPresenter.detachView();
        announcementPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }
}
