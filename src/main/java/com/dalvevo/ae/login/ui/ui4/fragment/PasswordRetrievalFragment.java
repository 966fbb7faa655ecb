/*
 * Drives the reset-password screen: it shows a masked copy of where the code is sent, requests a
 * verification code, checks the code and new password, and submits them. The arguments read in
 * getContentView feed every later step, and a non-empty phone always wins over email. Both
 * presenters are attached in initViews and detached in onDestroy. Their callbacks start the resend
 * countdown, open a captcha that repeats the code request with its result, or show the success
 * dialog that returns to login. onDestroyView saves the countdown and initViews restores it, so
 * reopening the screen keeps the remaining wait.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.PasswordRetrievalView;
import com.dalvevo.ae.login.ui.ui4.view.base.TimerCount;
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
    private String account;
    private String phone;
    private String email;
    private String newPassword;
    /**
     * Resend countdown bound to the code button; null when none is running or after onDestroyView
     * has cancelled it.
     */
    private TimerCount countDownTimer;
    /**
     * Variant passed to the view and used in changeSucceed to pick the login screen; 4 selects
     * account login.
     */
    private int sign;
    private String vercode;

    @Override
    protected View getContentView() {
        // Arguments must be read here, before the view is built, because the view takes sign. With
        // no arguments, sign stays 0 and the strings stay null, which the later TextUtils.isEmpty
        // checks treat as empty.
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
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33110");
        forgotPasswordPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        passwordRetrievalView = (PasswordRetrievalView) mView;

        // Kept as the description when both phone and email are empty; otherwise it is replaced by
        // a localized format that takes the destination as its argument.
        String text = "xxxxxxx";
        if (!TextUtils.isEmpty(phone)) {
            text = GlHelper.getString(mContext, "phone_receive_vercode");
            // Only a phone of the form code-number is masked, and only when it has exactly one
            // dash and a number of at least four characters; every other shape is shown unchanged.
            if (phone.contains("-")) {
                String[] str = phone.split("-");
                if (str.length == 2) {
                    String midPhone = str[1];
                    if (midPhone.length() >= 4) {
                        // keep the first and last two digits, mask the rest
                        String prefix = midPhone.substring(0, 2);
                        // Digits become stars and the first four characters are dropped, leaving
                        // length minus four stars, so the total length is kept. For example,
                        // "12345678" gives "12" + "****" + "78" = "12****78", and a four-character
                        // number gives no stars.
                        String maskedMiddle = midPhone.replaceAll("\\d", "*").substring(4);
                        String suffix = midPhone.substring(midPhone.length() - 2);
                        midPhone = prefix + maskedMiddle + suffix;
                        text = String.format(text, str[0] + "-" + midPhone);
                    } else {
                        text = String.format(text, phone);
                    }
                } else {
                    text = String.format(text, phone);
                }
            } else {
                text = String.format(text, phone);
            }
        } else if (!TextUtils.isEmpty(email)) {
            text = GlHelper.getString(mContext, "email_receive_vercode");
            if (email.contains("@")) {
                try {
                    int index = email.indexOf("@");
                    int keep = index > 4 ? 2 : 0;
                    StringBuilder s = new StringBuilder();
                    for (int i = 2 * keep; i < index; i++) {
                        s.append("*");
                    }
                    text = String.format(text, email.substring(0, keep) + s.toString() + email.substring(index - keep));
                } catch (Exception e) {
                    e.printStackTrace();
                    text = String.format(text, email);
                }
            } else {
                text = String.format(text, email);
            }
        }
        passwordRetrievalView.getTvDesc().setText(text);

        // Restores a countdown saved by onDestroyView: left is the remaining time and current is
        // the moment it was saved.
        long time_left = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long time_current = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // A negative value means the saved wait has not run out yet, and its absolute value is
        // what remains. For example, 40000 ms left saved 10000 ms ago gives -30000, so a 30000 ms
        // timer starts with 1000 ms ticks.
        long time_goneByFromOpen = System.currentTimeMillis() - time_current - time_left;
        if (time_goneByFromOpen < 0) {
            countDownTimer = new TimerCount(java.lang.Math.abs(time_goneByFromOpen), 1000, passwordRetrievalView.getBtnVercode());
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
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, passwordRetrievalView.getWindowToken());
        if (v == passwordRetrievalView.getBtnVercode()) {
            // The channel follows the same phone-first rule as the description. The empty third
            // argument means there is no captcha result yet; showBehavior supplies one on retry.
            String messageType = TextUtils.isEmpty(phone) ? "email" : "phone";
            mVerifyCodePresenter.updatePassword(account, messageType, "");
        } else if (v == passwordRetrievalView.getBtnCommit()) {
            GlApmHelper.logEvent(getContext(), "s33119");
            // Checks run in the order code, empty password, then password rule, and the first
            // failure shows its toast and stops. Only the code is trimmed, so spaces in the
            // password are kept.
            vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            newPassword = passwordRetrievalView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                toast("toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("toast_empty_password");
                return;
            }
            if (!GlHelper.vaildPassword(newPassword)) {
                toast("toast_password_rule");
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
        // Saves the remaining time and the save moment before cancelling, which is what initViews
        // reads back. The field is then cleared, so a second call does nothing.
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void changeSucceed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(GlHelper.getString(mContext, "remind"));
        // The message shows the new password, kept in the field from the last commit.
        dialog.setMessage(String.format(GlHelper.getString(mContext, "retrieve_password_remind"), newPassword));
        dialog.setPositiveButton(GlHelper.getString(mContext, "login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("password", newPassword);
                bundle.putBoolean("passwordChanged", true);
                // Pops back to the index screen first, then opens a login screen prefilled through
                // the bundle. Sign 4 goes to account login, and every other value goes to
                // phone-and-password entry.
                backToFragment("index_fragment");
                if (sign == 4) {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                } else {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void handleBindState(BaseUserInfoResponse bean) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        forgotPasswordPresenter.detachView();
        // These detach calls mirror the attach calls in initViews.
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void sendCodeSuccess(String data) {
        // Starts a fresh 60-second countdown on the code button, ticking each second.
        countDownTimer = new TimerCount(60000, 1000, passwordRetrievalView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String data) {
        // Chooses the channel and captcha message type with phone first. With neither set, the
        // channel stays email and the type stays empty.
        String sendWay = "email";
        String messageType = "";
        if (!TextUtils.isEmpty(phone)) {
            sendWay = "phone";
            messageType = "EFUN_PHONE_MESSAGE";
        } else if (!TextUtils.isEmpty(email)) {
            sendWay = "email";
            messageType = "EFUN_EMAIL_MESSAGE";
        }
        final String sendWay2 = sendWay;
        // On captcha success, the code request is repeated with the captcha result. A failure does
        // nothing and leaves the user on this screen.
        BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), messageType, data, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String code) {
                mVerifyCodePresenter.updatePassword(account, sendWay2, code);
            }

            @Override
            public void onFailed() {
            }
        });
        dialog.show();
    }

    @Override
    public void onAnnouncement(String data) {

    }
}
