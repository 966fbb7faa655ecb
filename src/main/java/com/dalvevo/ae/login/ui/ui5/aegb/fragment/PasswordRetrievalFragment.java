/*
 * Resets a password with a verification code sent to the account's phone or email. The arguments
 * are read in getContentView because the view is built with sign. initViews shows a masked
 * destination and resumes a countdown saved in SPUtil. The code button asks VerifyCodePresenter to
 * send a code; if a behavior captcha is required, showBehavior retries with its token, and
 * sendCodeSuccess starts a 60 second timer. Commit checks the inputs and calls changePassword.
 * changeSucceed then returns to the index screen and opens a login screen with the new password.
 * onDestroyView saves the timer state for the next visit.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.PasswordRetrievalView;
import com.dalvevo.ae.login.ui.ui5.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.ForgotPasswordContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.ForgotPasswordPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.util.SPUtil;

public class PasswordRetrievalFragment extends BaseFragment implements ForgotPasswordContract.View, VerifyCodeContract.View {

    private PasswordRetrievalView passwordRetrievalView;
    private ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    /**
     * -1 when missing; the value 4 sends changeSucceed to the account login screen instead of
     * phone login.
     */
    private int sign;
    private String account;
    private String phone;
    private String email;

    private String vercode;
    private String newPassword;

    private TimerCount countDownTimer;

    @Override
    protected View getContentView() {
        // Read here instead of in onCreate because the view constructor needs sign.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
            phone = bundle.getString("phone", "");
            email = bundle.getString("email", "");
        }
        return new PasswordRetrievalView(mContext, sign);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s33110");
        forgotPasswordPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        passwordRetrievalView = (PasswordRetrievalView) mView;

        // The tip is left as this placeholder when neither phone nor email was passed.
        String tip = "xxxxxxx";
        if (!TextUtils.isEmpty(phone)) {
            tip = GlHelper.getString(mContext, "ui5_phone_receive_vercode");
            // Masks the number after the "-": it keeps the first two and last two characters and
            // puts len-4 stars in the middle. For example, "5551234" gives "55" + "***" + "34".
            if (phone.contains("-")) {
                String[] phoneInfo = phone.split("-");
                // A value without exactly one "-" split, or with fewer than 4 digits after it, is
                // shown unmasked.
                if (phoneInfo.length == 2) {
                    if (phoneInfo[1].length() >= 4) {
                        phoneInfo[1] = phoneInfo[1].substring(0, 2)
                                + phoneInfo[1].replaceAll("\\d", "*").substring(4)
                                + phoneInfo[1].substring(phoneInfo[1].length() - 2);
                        tip = String.format(tip, phoneInfo[0] + "-" + phoneInfo[1]);
                    } else {
                        tip = String.format(tip,phone);
                    }
                } else {
                    tip = String.format(tip,phone);
                }
            } else {
                tip = String.format(tip,phone);
            }
        } else if (!TextUtils.isEmpty(email)) {
            tip = GlHelper.getString(mContext, "ui5_email_receive_vercode");
            if (email.contains("@")) {
                try {
                    int symbol = email.indexOf("@");
                    int keep = symbol > 4 ? 2 : 0;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 2 * keep; i < symbol; i++) {
                        sb.append("*");
                    }
                    // Keeps the first two and last two characters before "@" and stars the middle.
                    // A local part of 4 characters or fewer is starred in full.
                    tip = String.format(tip, email.substring(0, keep)+ sb.toString()+ email.substring(symbol - keep));
                } catch (Exception e) {
                    // If masking throws, the full email is shown instead.
                    e.printStackTrace();
                    tip = String.format(tip,email);
                }
            } else {
                tip = String.format(tip,email);
            }
        }
        passwordRetrievalView.getTvDesc().setText(tip);

        long countdown = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long startTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // A negative value is the time still left. For example, 40000 ms saved with 15000 ms
        // passed gives -25000, so the timer resumes at 25000 ms.
        long surplusTime = System.currentTimeMillis() - startTime - countdown;
        if (surplusTime < 0) {
            // TimerCount runs on the code button in one-second ticks.
            countDownTimer = new TimerCount(Math.abs(surplusTime), 1000, passwordRetrievalView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        passwordRetrievalView.getBtnVercode().setOnClickListener(this);
        passwordRetrievalView.getBtnProblem().setOnClickListener(this);
        passwordRetrievalView.getBtnCommit().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, passwordRetrievalView.getWindowToken());
        if (v == passwordRetrievalView.getBtnVercode()) {
            // Phone is preferred when present. The empty third argument means no captcha token on
            // this first attempt.
            String sendWay = "phone";
            if (TextUtils.isEmpty(phone)) {
                sendWay = "email";
            }
            mVerifyCodePresenter.updatePassword(account, sendWay, "");
        } else if (v == passwordRetrievalView.getBtnCommit()) {
            GlApmHelper.logEvent(getContext(),"s33119");
            vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            // Unlike the code, the new password is not trimmed, so spaces stay part of it.
            newPassword = passwordRetrievalView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                toast("ui5_toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("ui5_toast_empty_password");
                return;
            }
            // GlHelper.vaildPassword enforces the password rule; a failure shows the rule toast
            // and sends nothing.
            if (!GlHelper.vaildPassword(newPassword)) {
                toast("ui5_toast_password_rule");
                return;
            }
            forgotPasswordPresenter.changePassword(account, newPassword, vercode);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the remaining time and the current time so initViews can work out the time left
        // when the view is built again.
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void changeSucceed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        // The dialog message includes the new password.
        String message = String.format(GlHelper.getString(mContext, "ui5_retrieve_password_remind"), newPassword);
        builder.setMessage(message);
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_login_again")
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("account", account);
                        bundle.putString("password", newPassword);
                        bundle.putBoolean("passwordChanged", true);
                        // Returns to the index screen first, then opens the login screen.
                        // passwordChanged set to true makes EnterPhonePasswordFragment keep this
                        // new password instead of a remembered one.
                        backToFragment("index_fragment");
                        if (sign == 4) {  // 官方账号
                            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                        } else {
                            startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        forgotPasswordPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void sendCodeSuccess(String msg) {
        // 60000 ms in 1000 ms ticks on the code button.
        countDownTimer = new TimerCount(60000, 1000, passwordRetrievalView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String url) {
        // Uses the same choice as the code button: phone when present, else email. If both are
        // empty, the scene string stays "".
        final String sendWay = TextUtils.isEmpty(phone) ? "email" : "phone";
        String policyCodeScene = "";
        if (!TextUtils.isEmpty(phone)) {
            policyCodeScene = "EFUN_PHONE_MESSAGE";
        } else if (!TextUtils.isEmpty(email)) {
            policyCodeScene = "EFUN_EMAIL_MESSAGE";
        }
        new BehaviorCaptchaDialog(getActivity(), policyCodeScene, url, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String token) {
                // Sends the code request again, this time with the behavior token.
                mVerifyCodePresenter.updatePassword(account, sendWay, token);
            }

            @Override
            public void onFailed() {
                // ignore
            }
        }).show();
    }

    @Override
    public void handleBindState(BaseUserInfoResponse baseUserInfoResponse) {

    }

    @Override
    public void onAnnouncement(String BannedInfo) {

    }
}
