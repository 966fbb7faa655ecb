/*
 * Runs the phone-number registration screen. The account comes from the fragment arguments, and
 * the user requests an SMS code, then enters the code and a password. Code requests go through
 * VerifyCodePresenter, and sendCodeSuccess starts a 60-second TimerCount on the code button.
 * Registration goes through AePhoneLoginPresenter and ends in a dialog that hands the result to
 * the shared LoginListener. When the server asks for a captcha or a behavior check, the token
 * obtained is fed back into the same request, chosen by behaviorType. The countdown and the typed
 * code and password are saved in onDestroyView and restored in initViews, so they survive the view
 * being recreated.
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

import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.PhoneRegisterView;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.TimerCount;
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

public class PhoneRegisterFragment extends BaseFragment implements PhoneLoginContract.View,
        AnnouncementContract.View, VerifyCodeContract.View {

    private PhoneRegisterView phoneRegisterView;
    private TimerCount countDownTimer;
    /**
     * Read from the "sign" argument, -1 when absent, and passed with uid to the PhoneRegisterView
     * constructor, so it must be set before getContentView builds the view.
     */
    private int sign;
    private String uid;
    private String account;
    /**
     * These two fields hold the typed password and code between view instances: onDestroyView
     * copies the inputs into them and initViews writes them back, and they are empty on first
     * show.
     */
    private String password = "";
    private String phoneCode = "";
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Selects what a behavior-check token is used for in showBehavior: "EFUN_PHONE_MESSAGE"
     * retries the SMS code request, and any other value retries registration; each button path
     * sets it before calling a presenter.
     */
    private String behaviorType = "EFUN_REGISTER";

    @Override
    protected View getContentView() {
        return new PhoneRegisterView(mContext, sign, uid);
    }

    @Override
    protected void initData() {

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
        // Presenters are attached before any request is sent from this screen and are detached in
        // onDestroy.
        aePhoneLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        phoneRegisterView = (PhoneRegisterView) mView;
        phoneRegisterView.getEtVercode().setText(phoneCode);
        phoneRegisterView.getEtPassword().setText(password);
        phoneRegisterView.getTvPhoneNumber().setText(account);
        // 读取上一次60秒倒计时剩余的时间
        long lastLeftTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_left_time");
        // 上一次保存倒计时时的系统时间(System.currentTimeMillis())
        long lastCurrentTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_current_time");
        // out < 0 表示上一次的倒计时还没有结束, 按剩余的时长继续倒计时
        long out = System.currentTimeMillis() - lastCurrentTime - lastLeftTime;
        // Example: saved at 1,000,000 ms with 40,000 ms left and reopened at 1,015,000 gives out =
        // -25,000, so the button counts down the remaining 25 s; reopened at 1,050,000 gives out =
        // 10,000 and no timer starts. The keys are shared with PhoneUpgradeFragment, so a
        // countdown from either screen carries over.
        if (out < 0) {
            countDownTimer = new TimerCount(Math.abs(out), 1000, phoneRegisterView.getBtnVercode());
            countDownTimer.start();
        }
        GlApmHelper.logEvent(getContext(), "s32500");
    }

    @Override
    protected void initListeners() {
        phoneRegisterView.getIvAgree().setOnClickListener(this);
        phoneRegisterView.getTvAgreement().setOnClickListener(this);

        phoneRegisterView.getBtnVercode().setOnClickListener(this);
        phoneRegisterView.getBtnProblem().setOnClickListener(this);
        phoneRegisterView.getBtnRegister().setOnClickListener(this);
        BaseButton btnBottomRegister = phoneRegisterView.getBtnBottomRegister();
        // The bottom register button may be absent from this layout; when present it triggers the
        // same register path as btnRegister.
        if (btnBottomRegister != null) {
            btnBottomRegister.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the clicked view is matched.
        GlHelper.hideSoftKeyboard(mContext, phoneRegisterView.getWindowToken());
        if (v == phoneRegisterView.getBtnVercode()) {
            GlApmHelper.logEvent(getContext(), "s32501");
            behaviorType = "EFUN_PHONE_MESSAGE";
            // Empty token on the first request; if the server requires a behavior check,
            // showBehavior repeats this call with the token it gets.
            mVerifyCodePresenter.register(account, "");
        } else if (v == phoneRegisterView.getBtnRegister() || v == phoneRegisterView.getBtnBottomRegister()) {
            GlApmHelper.logEvent(getContext(), "s32509");
            // The code is trimmed but the password is not, so spaces count as password characters.
            // Checks run in the order code empty, password empty, password rule, agreement, and
            // the first failure shows its toast and stops.
            phoneCode = phoneRegisterView.getEtVercode().getText().toString().trim();
            password = phoneRegisterView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(phoneCode)) {
                toast("toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            if (!GlHelper.vaildPassword(password)) {
                toast("toast_password_rule");
                return;
            }
            // 是否同意用户协议
            if (phoneRegisterView.getIvAgree() != null && !phoneRegisterView.getIvAgree().isSelected()) {
                toast("toast_user_agreement");
                return;
            }
            behaviorType = "EFUN_REGISTER";
            // Empty token for the first attempt; showCaptcha and showBehavior call phoneRegister
            // again with the code or token they obtain.
            phoneRegister("");
        } else if (v == phoneRegisterView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == phoneRegisterView.getTvAgreement()) { // 用户协议
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (v == phoneRegisterView.getIvAgree()) { // 是否同意用户协议
            // The icon's selected state is the agreement flag read by the register check.
            phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
        }
    }

    /**
     * 注册成功后弹出提示框
     *
     * @param context  Context
     * @param username 注册的账号
     * @param password 注册设置的密码
     * @param entity   LoginResultBean
     */
    private void showLoginDialog(final Context context, String username, String password,
                                 final LoginResultBean entity) {
        // The message is register_success_remind formatted with the password. The context is cast
        // to Activity when the button is pressed, so callers must pass an Activity context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "remind"));
        builder.setMessage(String.format(GlHelper.getString(context, "register_success_remind"), password));
        builder.setPositiveButton(GlHelper.getString(context, "btn_login_immediately"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 通知登录结果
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

    private void phoneRegister(String behaviorToken) {
        // The last argument is passed as null; behaviorToken carries either a behavior-check token
        // or a captcha code.
        aePhoneLoginPresenter.register(account, password, phoneCode, behaviorToken, null);
    }

    @Override
    public void accountCancel(String desc, String username, String attachTag) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Activity被finish前, 保存60秒倒计时剩余的时间
        if (countDownTimer != null) {
            // The remaining milliseconds are stored together with the current time so initViews
            // can subtract the time elapsed since.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time",
                    countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time",
                    System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Copying the inputs here lets initViews refill them when the view is recreated from the
        // back stack.
        phoneCode = phoneRegisterView.getEtVercode().getText().toString();
        password = phoneRegisterView.getEtPassword().getText().toString();
        // Resets the shared user-agreement value to 0 whenever this view goes away.
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void onAccountBlocked(String errorMsg) {

    }

    @Override
    public void onPasswordWrong(String errorMsg) {

    }

    @Override
    public void loginSucceed(LoginResultBean data) {
        // The presenter's post-registration step runs first, then the dialog shows the password
        // that was sent.
        aePhoneLoginPresenter.afterPhoneRegister(data, account, password, false);
        showLoginDialog(mContext, account, password, data);
    }

    @Override
    public void showCaptcha() {
        // Used when the presenter asks for an image captcha: the entered code is sent as the token
        // of a new register call, and cancelling does nothing.
        new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_REGISTER,
                new CaptchaDialogCallback() {
                    @Override
                    public void onSuccess(String code) {
                        phoneRegister(code);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    @Override
    public void undoCancelSucceed(String desc) {

    }

    @Override
    public void undoCancelFailed(String desc) {

    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void sendCodeSuccess(String desc) {
        // Each successful send starts a 60,000 ms countdown ticking every 1,000 ms on the code
        // button.
        countDownTimer = new TimerCount(60000, 1000, phoneRegisterView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String token) {
        // behaviorType, set by the last button tap, tells the dialog which action it guards and
        // decides in onSuccess which request receives the token; a failed check does nothing.
        new BehaviorCaptchaDialog(getActivity(), behaviorType, token, account, "efun",
                new BehaviorDialogCallback() {
                    @Override
                    public void onSuccess(String token) {
                        if ("EFUN_PHONE_MESSAGE".equals(behaviorType)) {
                            mVerifyCodePresenter.register(account, token);
                        } else {
                            phoneRegister(token);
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

        // Presenters are released once the fragment itself is destroyed, not when only its view
        // goes away.
        aePhoneLoginPresenter.detachView();
        announcementPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void onAnnouncement(String attachTag) {
        // The presenter calls this when the login flow needs an announcement check; the tag is
        // ignored and the announcement is fetched.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean result) {
        // Only an announcement with allowLogin equal to 0 hides the form behind the dialog. Either
        // dialog outcome shows the form again, and any other result leaves the screen unchanged.
        if (result != null && result.getData() != null && result.getData().getAllowLogin() == 0) {
            phoneRegisterView.setVisibility(View.GONE);
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, result, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    phoneRegisterView.setVisibility(View.VISIBLE);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

}
