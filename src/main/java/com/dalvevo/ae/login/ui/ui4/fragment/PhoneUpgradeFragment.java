/*
 * Binds this device's identity (type "mac" with the device UUID) to the phone number passed in the
 * arguments. The user requests an SMS code, enters the code and a password, and ThirdBindPresenter
 * performs the bind. On bindSucceed the binding and phone credentials are stored, and a dialog
 * offers to log in with them through AePhoneLoginPresenter. Behavior checks return a token that
 * showBehavior routes back into the code request or the login, chosen by behaviorType. The code
 * countdown uses the same saved keys as PhoneRegisterFragment, and the typed code and password are
 * kept in values across view recreation.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.ae.fragment.UserAgreementFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.PhoneUpgradeView;
import com.dalvevo.ae.login.ui.ui4.view.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.ThirdBindPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;

public class PhoneUpgradeFragment extends BaseFragment implements ThirdBindContract.View,
        PhoneLoginContract.View, AnnouncementContract.View, VerifyCodeContract.View {

    private PhoneUpgradeView phoneUpgradeView;
    private TimerCount countDownTimer;
    private int sign;
    private String uid;
    /**
     * Phone number from the "account" argument; bindSucceed splits it on '-' and stores the first
     * two parts, so it must contain a '-'.
     */
    private String phoneNum;
    /**
     * The last password the user submitted, reused when a behavior check makes showBehavior repeat
     * the login.
     */
    private String password;
    private ThirdBindPresenter thirdBindPresenter = new ThirdBindPresenter();
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Null until the code button or the login dialog sets it; showBehavior ignores tokens for any
     * other value.
     */
    private String behaviorType;
    // 保存的验证码和密码输入
    private String[] values = new String[2];

    @Override
    protected View getContentView() {
        // Arguments are read here because sign and uid go into the PhoneUpgradeView constructor;
        // sign falls back to -1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            phoneNum = bundle.getString("account");
            uid = bundle.getString("uid");
        }
        return new PhoneUpgradeView(mContext, sign, uid);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33040");
        // Four presenters are attached before any request, and onDestroy detaches the same four.
        thirdBindPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        phoneUpgradeView = (PhoneUpgradeView) mView;
        phoneUpgradeView.getEtVercode().setText(values[0]);
        phoneUpgradeView.getEtPassword().setText(values[1]);
        // 读取上一次60秒倒计时剩余的时间
        long lastLeftTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_left_time");
        // 上一次保存倒计时时的系统时间(System.currentTimeMillis())
        long lastCurrentTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_current_time");
        // out < 0 表示上一次的倒计时还没有结束, 按剩余的时长继续倒计时
        long out = System.currentTimeMillis() - lastCurrentTime - lastLeftTime;
        // Same arithmetic as the register screen: out is now minus save time minus remaining time,
        // so -25,000 resumes a 25 s countdown and any value of 0 or more starts none.
        if (out < 0) {
            countDownTimer = new TimerCount(Math.abs(out), 1000, phoneUpgradeView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        phoneUpgradeView.getBtnVercode().setOnClickListener(this);
        phoneUpgradeView.getBtnProblem().setOnClickListener(this);
        phoneUpgradeView.getBtnRegister().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, phoneUpgradeView.getWindowToken());
        if (v == phoneUpgradeView.getBtnVercode()) {
            behaviorType = "EFUN_PHONE_MESSAGE";
            // The second argument is passed empty; the third holds the behavior token, empty on
            // the first try and filled in by showBehavior.
            mVerifyCodePresenter.authPhone(phoneNum, "", "");
        } else if (v == phoneUpgradeView.getBtnRegister()) {
            // Validation order matches the register screen (code, password empty, password rule,
            // agreement) and stops at the first failing check.
            String phoneCode = phoneUpgradeView.getEtVercode().getText().toString().trim();
            password = phoneUpgradeView.getEtPassword().getText().toString();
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
            if (phoneUpgradeView.getIvAgree() != null && !phoneUpgradeView.getIvAgree().isSelected()) {
                toast("toast_user_agreement");
                return;
            }
            GlApmHelper.logEvent(getContext(), "s33049");
            // Binds with type "mac" and the device UUID, sending the password, phone number and
            // code; the presenter answers through bindSucceed or bindFailed.
            thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), "",
                    password, "", phoneNum, phoneCode);
        } else if (v == phoneUpgradeView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == phoneUpgradeView.getTvAgreement()) { // 用户协议
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (v == phoneUpgradeView.getIvAgree()) { // 是否同意用户协议
            phoneUpgradeView.getIvAgree().setSelected(!phoneUpgradeView.getIvAgree().isSelected());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Activity被finish前, 保存60秒倒计时剩余的时间
        if (countDownTimer != null) {
            // Saves the remaining milliseconds and the current time under the keys shared with the
            // register screen.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time",
                    countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time",
                    System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Kept in values so initViews can refill the fields when the view is recreated.
        values[0] = phoneUpgradeView.getEtVercode().getText().toString();
        values[1] = phoneUpgradeView.getEtPassword().getText().toString();
        SharedManager.getInstance().setUserAgreement(0);
    }

    @Override
    public void loadCaptcha(byte[] res) {

    }

    @Override
    public void onAccountBlocked(String errorMsg) {

    }

    @Override
    public void onPasswordWrong(String errorMsg) {

    }

    @Override
    public void sendCodeSuccess(String code) {
        // Starts a 60,000 ms countdown with 1,000 ms ticks on the code button.
        countDownTimer = new TimerCount(60000, 1000, phoneUpgradeView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String token) {
        new BehaviorCaptchaDialog(getActivity(), behaviorType, token, phoneNum, "efun",
                new BehaviorDialogCallback() {
                    @Override
                    public void onSuccess(String token) {
                        // EFUN_PHONE_MESSAGE repeats the code request, and EFUN_LOGIN repeats the
                        // login with the same number and stored password; each now carries the
                        // token.
                        if ("EFUN_PHONE_MESSAGE".equals(behaviorType)) {
                            mVerifyCodePresenter.authPhone(phoneNum, "", token);
                        } else if ("EFUN_LOGIN".equals(behaviorType)) {
                            aePhoneLoginPresenter.login(phoneNum, password, token, "", null);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                }).show();
    }

    @Override
    public void showCaptcha() {
        // A captcha request is answered by moving to EnterPhonePasswordFragment with the phone
        // number instead of showing a captcha dialog.
        Bundle bundle = new Bundle();
        bundle.putString("account", phoneNum);
        startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
    }

    @Override
    public void loginSucceed(LoginResultBean data) {
        // Passes the login result to the presenter's phone-login step with the number and password
        // that were used.
        aePhoneLoginPresenter.afterPhoneLogin(data, phoneNum, password, false);
    }

    @Override
    public void onAnnouncement(String announcement) {
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void bindSucceed(String userId, final String userName, final String password) {
        // Records the binding, the bound user name and phone login as the native login type before
        // showing the dialog.
        MacBindInfo macInfo = new MacBindInfo(userName, true);
        SharedManager.getInstance().setMacBindInfo(macInfo);
        DataManager.saveBindUserName(mContext, userName);
        DataManager.saveNativeLoginType(mContext, "phonelogin");
        // This local array holds the '-' parts of the number; the first two are stored with the
        // new password, and remembering the password is turned off.
        String[] values = phoneNum.split("-");
        DataManager.savePhoneValuesByEfunDES(mContext, new String[]{values[0], values[1], password}, false);
        DataManager.saveRememberPhonePassword(mContext, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "remind"));
        builder.setMessage(String.format(GlHelper.getString(mContext, "mac_bind_phone_success"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Setting EFUN_LOGIN first lets showBehavior retry this login with a token if the
                // server asks for a behavior check.
                behaviorType = "EFUN_LOGIN";
                // password here is the one passed to bindSucceed, not the field.
                aePhoneLoginPresenter.login(phoneNum, password, "", "", null);
            }
        });
        builder.show();

    }

    @Override
    public void bindFailed(String message) {
        // Shows the server message as a short toast and leaves the form as it is.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thirdBindPresenter.detachView();
        mVerifyCodePresenter.detachView();
        aePhoneLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean result) {
        // With allowLogin 0 the form is hidden behind the announcement dialog. Both outcomes show
        // the form again and rerun bindSucceed with the stored number and password, which opens
        // the login dialog again.
        if (result != null && result.getData() != null && result.getData().getAllowLogin() == 0) {
            phoneUpgradeView.setVisibility(View.GONE);
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, result, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    phoneUpgradeView.setVisibility(View.VISIBLE);
                    bindSucceed("", phoneNum, password);
                }

                @Override
                public void onAllowLogin() {
                    phoneUpgradeView.setVisibility(View.VISIBLE);
                    bindSucceed("", phoneNum, password);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void accountCancel(String desc, String username, String attachTag) {

    }

    @Override
    public void undoCancelSucceed(String desc) {

    }

    @Override
    public void undoCancelFailed(String desc) {

    }
}
