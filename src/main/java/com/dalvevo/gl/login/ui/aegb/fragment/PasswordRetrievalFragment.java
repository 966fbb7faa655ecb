/*
 * Resets a password with a verification code. It reads the account, target phone or email and sign
 * from the arguments, and shows a masked hint of where the code goes. The send button asks
 * VerifyCodePresenter for a code, by phone when a phone is present and by email otherwise. If a
 * behaviour captcha is required, showBehavior repeats that request with the captcha token. Commit
 * checks the code and the new password, then calls changePassword. On success, a dialog shows the
 * new password, returns to the index screen and reopens a login screen with the new credentials.
 * The send-code countdown is saved to SPUtil in onDestroyView and resumed in initViews.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.ForgotPasswordContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.ForgotPasswordPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.ui.aegb.view.PasswordRetrievalView;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.SPUtil;

public class PasswordRetrievalFragment extends BaseFragment implements ForgotPasswordContract.View, VerifyCodeContract.View {
    private PasswordRetrievalView passwordRetrievalView;
    private ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenter();
    private TimerCount countDownTimer;
    /**
     * sign defaults to -1 when the argument is missing. Only the value 4 changes behaviour here,
     * choosing the account login screen after a reset.
     */
    private int sign;
    private String account;
    private String phone;
    private String email;
    private String vercode;
    private String newPassword;
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    @Override
    protected View getContentView() {
        // The arguments are read here, not in onCreate, because sign is needed to build the view.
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
        String hint;
        // A phone takes priority over an email. With neither, a fixed placeholder is shown.
        if (!TextUtils.isEmpty(phone)) {
            String mobilePhone = phone;
            hint = GlHelper.getString(mContext, "gl_phone_receive_vercode");
            if (mobilePhone.contains("-")) {
                String[] mobile = mobilePhone.split("-");
                if (mobile.length == 2) {
                    if (mobile[1].length() >= 4) {
                        // Keeps the first two and last two characters and turns each digit between
                        // them into "*". For example, "86-12345678" becomes "86-12****78". A
                        // number part of exactly four characters comes out unchanged. A number
                        // without "-", with more than one "-", or with fewer than four characters
                        // is shown unmasked.
                        String code = mobile[1].substring(0, 2)
                                + mobile[1].replaceAll("\\d", "*").substring(4)
                                + mobile[1].substring(mobile[1].length() - 2);
                        mobilePhone = mobile[0] + "-" + code;

                        hint = String.format(hint, mobilePhone);
                    } else {
                        hint = String.format(hint, mobilePhone);

                    }
                } else {
                    hint = String.format(hint, mobilePhone);

                }
            } else {
                hint = String.format(hint, mobilePhone);

            }
        } else if (!TextUtils.isEmpty(email)) {
            hint = GlHelper.getString(mContext, "gl_email_receive_vercode");
            if (email.contains("@")) {
                try {
                    int atIndex = email.indexOf("@");
                    // Keeps the first and last two characters; 4 or fewer are all starred.
                    int keep = atIndex > 4 ? 2 : 0;
                    StringBuilder stars = new StringBuilder();
                    for (int i = 2 * keep; i < atIndex; i++) {
                        stars.append("*");
                    }
                    hint = String.format(hint, email.substring(0, keep) + stars.toString() + email.substring(atIndex - keep));
                } catch (Exception e) {
                    e.printStackTrace();
                    hint = String.format(hint, email);

                }
            } else {
                hint = String.format(hint, email);

            }
        } else {
            hint = "xxxxxxx";
        }

        passwordRetrievalView.getTvDesc().setText(hint);

        long lastLeftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long lastCurrentTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // The remaining time is the saved time left minus the time elapsed since saving. For
        // example, 40000 ms left, saved 10000 ms ago, gives -30000, so a 30000 ms countdown
        // resumes. A result of zero or more starts no timer.
        long curLeftTime = System.currentTimeMillis() - lastCurrentTime - lastLeftTime;
        if (curLeftTime < 0) {
            curLeftTime = Math.abs(curLeftTime);
            countDownTimer = new TimerCount(curLeftTime, 1000, passwordRetrievalView.getBtnVercode());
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
            // The first request carries an empty captcha token. If the server wants a behaviour
            // captcha, showBehavior sends the request again with a token.
            String sendWay = TextUtils.isEmpty(phone) ? "email" : "phone";
            mVerifyCodePresenter.updatePassword(account, sendWay, "");

        } else if (v == passwordRetrievalView.getBtnCommit()) {
            GlApmHelper.logEvent(getContext(), "s33119");
            // The code is trimmed but the password is not, so spaces count toward the password
            // rule.
            vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            newPassword = passwordRetrievalView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                toast("gl_toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("gl_toast_empty_password");
                return;
            }
            if (!GlHelper.vaildPassword(newPassword)) {
                toast("gl_toast_password_rule");
                return;
            }
            // Only changeSucceed is handled; it shows the result dialog and moves to login.
            forgotPasswordPresenter.changePassword(account, newPassword, vercode);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onAnnouncement(String data) {

    }

    @Override
    public void changeSucceed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        // The dialog message includes the new password in plain form.
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_retrieve_password_remind"), newPassword));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Bundle parameters = new Bundle();
                parameters.putString("account", account);
                parameters.putString("password", newPassword);
                parameters.putBoolean("passwordChanged", true);
                // The stack goes back to the index screen first, so the login screen opens on top
                // of it. passwordChanged makes EnterPhonePasswordFragment use this new password
                // instead of a saved one.
                backToFragment("index_fragment");
                if (sign == 4) {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, parameters);
                } else {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", parameters);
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
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Saves the time left and the moment it was saved, so initViews can resume the
            // countdown. Cancelling stops the timer from updating the button of a destroyed view.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void sendCodeSuccess(String data) {
        // Each successful send starts a fresh 60-second countdown on the send button, ticking once
        // a second.
        countDownTimer = new TimerCount(60000L, 1000, passwordRetrievalView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void handleBindState(BaseUserInfoResponse data) {

    }

    @Override
    public void showBehavior(String behaviorUrl) {
        // The captcha type follows the same channel choice as sendWay. With neither a phone nor an
        // email the type is empty.
        String sendWay = TextUtils.isEmpty(phone) ? "email" : "phone";
        String captchaType = "";
        if (!TextUtils.isEmpty(phone)) {
            captchaType = "EFUN_PHONE_MESSAGE";
        } else if (!TextUtils.isEmpty(email)) {
            captchaType = "EFUN_EMAIL_MESSAGE";
        }
        final String finalSendWay = sendWay;
        new BehaviorCaptchaDialog(getActivity(),
                captchaType,
                behaviorUrl,
                account,
                "efun",
                new BehaviorDialogCallback() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess(String captchaToken) {
                        // Repeats the send request with the token. On success it lands in
                        // sendCodeSuccess as usual.
                        mVerifyCodePresenter.updatePassword(account, finalSendWay, captchaToken);
                    }
                }).show();
    }
}
