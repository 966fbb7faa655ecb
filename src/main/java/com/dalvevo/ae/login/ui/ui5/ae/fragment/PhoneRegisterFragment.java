/*
 * Runs the phone-number registration screen: the user asks for an SMS code, enters it with a
 * password, accepts the agreement and registers through AePhoneLoginPresenter. Three presenters
 * report back through this fragment's view callbacks, which may open an image captcha or a
 * behaviour check and then retry the right request, or show a blocking announcement. The resend
 * countdown and the typed code and password are saved when the view is destroyed and restored when
 * it is rebuilt. After a successful registration a dialog finishes the activity and hands the
 * result to the shared LoginListener.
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

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.ae.view.PhoneRegisterView;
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

/**
 * <p>Description: 注册界面</p>
 */
public class PhoneRegisterFragment extends BaseFragment implements PhoneLoginContract.View, AnnouncementContract.View, VerifyCodeContract.View {

    private PhoneRegisterView phoneRegisterView;

    /**
     * Read from the arguments and passed, with uid, to the view in getContentView; it is -1 when
     * the argument is absent.
     */
    private int sign;

    /**
     * Copied from the input fields in onDestroyView and written back in initViews, so typed text
     * survives the view being rebuilt while this fragment instance lives on.
     */
    private String phoneCode = "";
    private String password = "";
    /**
     * The phone number from the arguments; it is used both to request the SMS code and to
     * register.
     */
    private String account;
    private String uid;

    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    /**
     * Records which request is running, so that a behaviour check in showBehavior retries the code
     * request or the registration.
     */
    private String behaviorType = "EFUN_REGISTER";

    /**
     * Non-null only while a resend countdown is running on the code button.
     */
    private TimerCount countDownTimer;


    @Override
    protected View getContentView() {
        // Depends on sign and uid, so it relies on onCreate having read the arguments first.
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
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32500");
        aePhoneLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        mVerifyCodePresenter.attachView(this);
        // The cast assumes mView is the view built by getContentView.
        phoneRegisterView = (PhoneRegisterView) mView;
        phoneRegisterView.getEtVercode().setText(phoneCode);
        phoneRegisterView.getEtPassword().setText(password);
        phoneRegisterView.getTvPhoneNumber().setText(account);
        long curLeftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long removeTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Time passed since the view was destroyed, minus the countdown left at that moment; a
        // negative value means the countdown is not finished. Example: 40000 ms left and 15000 ms
        // passed gives -25000, so a 25000 ms timer resumes.
        long countTime = System.currentTimeMillis() - removeTime - curLeftTime;
        if (countTime < 0) {
            countDownTimer = new TimerCount(Math.abs(countTime), 1000, phoneRegisterView.getBtnVercode());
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
        // Runs for every click before the click is routed.
        GlHelper.hideSoftKeyboard(mContext, phoneRegisterView.getWindowToken());
        if (v == phoneRegisterView.getBtnVercode()) {//验证码
            GlApmHelper.logEvent(getContext(), "s32501");
            // Set before the request so a behaviour check raised by it resends the code.
            behaviorType = "EFUN_PHONE_MESSAGE";
            mVerifyCodePresenter.register(account, "");

        } else if (v == phoneRegisterView.getBtnRegister() || v == phoneRegisterView.getBtnBottomRegister()) {//注册按钮
            GlApmHelper.logEvent(getContext(), "s32509");
            // The code is trimmed but the password is kept exactly as typed.
            phoneCode = phoneRegisterView.getEtVercode().getText().toString().trim();
            password = phoneRegisterView.getEtPassword().getText().toString();
            // Checks run in order (code, password, password rule, agreement), and the first
            // failure shows a toast and stops.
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
            // The agreement check is skipped when the view has no agree box.
            if (phoneRegisterView.getIvAgree() != null) {
                if (!phoneRegisterView.getIvAgree().isSelected()) {
                    toast("ui5_toast_user_agreement");
                    return;
                }
            }
            behaviorType = "EFUN_REGISTER";
            // The first attempt carries an empty captcha; showCaptcha and showBehavior call this
            // again with a code or challenge.
            phoneRegister("");
        } else if (v == phoneRegisterView.getBtnProblem()) {//帮助按钮
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == phoneRegisterView.getTvAgreement()) {//用户协议
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (v == phoneRegisterView.getIvAgree()) {//同意协议选择框
            phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
        }
    }

    private void showLoginDialog(final Context context, String account, String password, final LoginResultBean loginResultBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "ui5_remind"));
        // The password is formatted into the reminder message.
        builder.setMessage(String.format(GlHelper.getString(context, "ui5_register_success_remind"), password));
        builder.setPositiveButton(GlHelper.getString(context, "ui5_btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity is finished before the listener gets the result; with no listener
                // set, the click only closes the dialog.
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                if (loginListener != null) {
                    ((Activity) context).finish();
                    loginListener.onSuccess(loginResultBean);
                }
            }
        });
        // Only the positive button reports the login and closes the activity, so the dialog cannot
        // be dismissed another way.
        builder.setCancelable(false);
        builder.show();
    }

    private void phoneRegister(String captcha) {
        // Uses the phoneCode and password fields, so they must be read from the inputs before this
        // runs.
        aePhoneLoginPresenter.register(account, password, phoneCode, captcha, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Stores the time left and the save time, which initViews uses to resume the
            // countdown.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            // Cancelled so the timer does not keep updating a button whose view is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        phoneCode = phoneRegisterView.getEtVercode().getText().toString();
        password = phoneRegisterView.getEtPassword().getText().toString();

        // Resets the shared user-agreement value to 0 each time the view is torn down.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // Runs the presenter's post-registration step before the success dialog is shown.
        aePhoneLoginPresenter.afterPhoneRegister(loginResultBean, account, password, false);
        showLoginDialog(mContext, account, password, loginResultBean);
    }

    /**
     * Nothing is drawn from the captcha bytes here.
     */
    @Override
    public void loadCaptcha(byte[] bitmapBytes) {

    }

    @Override
    public void showCaptcha() {
        // A correct code retries the registration with it; cancelling leaves the form as it is.
        CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER,
                new CaptchaDialogCallback() {
                    @Override
                    public void onSuccess(String code) {
                        phoneRegister(code);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        captchaAlertDialog.show();
    }

    @Override
    public void onAccountBlocked(String msgKey) {
    }

    @Override
    public void onPasswordWrong(String errorMsg) {

    }

    @Override
    public void sendCodeSuccess(String result) {
        // Starts a 60000 ms countdown on the code button, ticking every 1000 ms.
        countDownTimer = new TimerCount(60000, 1000, phoneRegisterView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String gt) {
        BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), behaviorType, gt, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String challenge) {
                // The field is read when the check passes, so the retry follows the most recent
                // request type.
                if ("EFUN_PHONE_MESSAGE".equals(behaviorType)) {
                    mVerifyCodePresenter.register(account, challenge);
                } else {
                    phoneRegister(challenge);
                }
            }

            @Override
            public void onFailed() {

            }
        });
        behaviorCaptchaDialog.show();
    }

    @Override
    public void onAnnouncement(String msgKey) {
        // Fetches the announcement, which comes back in onAnnouncementSuccess or
        // onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // Only an announcement with allowLogin equal to 0 hides the form; null data is ignored.
        if (bean != null && bean.getData() != null && bean.getData().getAllowLogin() == 0) {
            phoneRegisterView.setVisibility(View.GONE);
            LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    // Both callbacks show the form again.
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }
            });
            loginAnnouncementDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters attached in initViews are detached only when the fragment itself is
        // destroyed, not when its view is.
        aePhoneLoginPresenter.detachView();
        announcementPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void accountCancel(String deleteRequestDay, String deleteEffectDay, String msgKey) {

    }

    @Override
    public void undoCancelFailed(String errorMsg) {

    }

    @Override
    public void undoCancelSucceed(String accountStatus) {

    }

}
