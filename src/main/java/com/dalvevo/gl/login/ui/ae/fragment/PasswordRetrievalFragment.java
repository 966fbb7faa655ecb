/*
 * Lets a user reset a forgotten password with a code sent to the phone or email given in the
 * fragment arguments. getContentView reads the arguments. initViews masks the contact shown in the
 * description and resumes any resend countdown saved earlier. onClick either requests a code
 * through the verify-code presenter or submits the code and new password through the
 * forgot-password presenter. Presenter callbacks drive the rest: sendCodeSuccess starts a
 * 60-second countdown, showBehavior opens a captcha whose uuid resends the request, and
 * changeSucceed shows the new password and returns to a login screen. The countdown's remaining
 * time is written to preferences in onDestroyView and read back in initViews, so it outlives the
 * view.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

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
import com.dalvevo.gl.login.ui.ae.view.PasswordRetrievalView;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.SPUtil;

public class PasswordRetrievalFragment extends BaseFragment implements ForgotPasswordContract.View, VerifyCodeContract.View {
    /**
     * Cast from mView in initViews, so it is null until that has run.
     */
    private PasswordRetrievalView passwordRetrievalView;
    private ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenter();
    /**
     * Set only when a countdown starts; onDestroyView saves its remaining time, cancels it and
     * resets it to null.
     */
    private TimerCount countDownTimer;
    /**
     * newPassword is kept after commit because changeSucceed later shows it and forwards it to the
     * login screen.
     */
    private String vercode, newPassword;
    /**
     * Read from the "sign" argument, or -1 when absent; after a successful change, 4 routes to
     * AccountLoginFragment and any other value routes to EnterPhonePasswordFragment.
     */
    private int sign;
    /**
     * Empty strings when a key is missing, but null when there is no arguments bundle at all; the
     * TextUtils.isEmpty checks treat both the same.
     */
    private String account, phone, email;

    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    public PasswordRetrievalFragment() {
    }

    @Override
    protected View getContentView() {
        // Arguments are read here because the view needs sign at construction, and initViews later
        // relies on phone and email already being set.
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
        GlApmHelper.logEvent(getContext(), "s33110");
        forgotPasswordPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        passwordRetrievalView = (PasswordRetrievalView) mView;
        String desc;
        // Phone wins when both phone and email are present; if both are empty, a fixed placeholder
        // is shown instead.
        if (!TextUtils.isEmpty(phone)) {
            String template = GlHelper.getString(mContext, "gl_phone_receive_vercode");
            // Only a single-hyphen value is masked; no hyphen, more than one hyphen, or a number
            // part shorter than 4 characters is shown as given.
            if (phone.contains("-")) {
                String[] str = phone.split("-");
                if (str.length == 2) {
                    if (str[1].length() >= 4) {
                        // The first two and last two characters are kept and digits in between
                        // become stars, e.g. "86-13812345678" gives "86-13*******78" with the
                        // length unchanged.
                        str[1] = str[1].substring(0, 2)
                                + str[1].replaceAll("\\d", "*").substring(4)
                                + str[1].substring(str[1].length() - 2);
                        desc = String.format(template, str[0] + "-" + str[1]);
                    } else {
                        desc = String.format(template, phone);
                    }
                } else
                    desc = String.format(template, phone);
            } else
                desc = String.format(template, phone);
        } else if (!TextUtils.isEmpty(email)) {
            String template = GlHelper.getString(mContext, "gl_email_receive_vercode");
            if (email.contains("@")) {
                try {
                    int atIndex = email.indexOf("@");
                    int keep = atIndex > 4 ? 2 : 0;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 2 * keep; i < atIndex; i++) {
                        builder.append("*");
                    }
                    desc = String.format(template, email.substring(0, keep)
                            + builder.toString() + email.substring(atIndex - keep));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during masking falls back to showing the address unmasked.
                    desc = String.format(template, email);
                }
            } else
                desc = String.format(template, email);
        } else
            desc = "xxxxxxx";
        passwordRetrievalView.getTvDesc().setText(desc);
        long left_time = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long current_time = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // time is the milliseconds elapsed since the countdown was saved in onDestroyView.
        long time = System.currentTimeMillis() - current_time;
        // Negative means the saved countdown has not yet run out. For example, 40000 ms left when
        // saved and 15000 ms elapsed gives -25000, so the timer resumes for 25 seconds.
        long millis = time - left_time;
        if (millis < 0) {
            countDownTimer = new TimerCount(Math.abs(millis), 1000L, passwordRetrievalView.getBtnVercode());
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
            // Phone is used whenever it is non-empty, otherwise email. The first request carries
            // an empty uuid; showBehavior resends with a captcha uuid.
            String sendWay = TextUtils.isEmpty(phone) ? "email" : "phone";
            String uuid = "";
            mVerifyCodePresenter.updatePassword(account, sendWay, uuid);
        } else if (v == passwordRetrievalView.getBtnCommit()) {
            GlApmHelper.logEvent(getContext(), "s33119");
            // The code is trimmed but the password is not, so spaces at either end count as part
            // of the new password.
            vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            newPassword = passwordRetrievalView.getEtPassword().getText().toString();
            // Checks run in order (code present, password present, password rule), and the first
            // failure toasts and stops before any request.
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
            forgotPasswordPresenter.changePassword(account, newPassword, vercode);
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Saves the remaining time and the moment it was taken, which initViews combines to
            // resume the countdown.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void changeSucceed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        // The confirmation message embeds the new password that was submitted in onClick.
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_retrieve_password_remind"), newPassword));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("password", newPassword);
                bundle.putBoolean("passwordChanged", true);
                // Pops back to the index fragment first, so the login screen opens on top of it
                // rather than on top of this screen.
                backToFragment("index_fragment");
                if (sign == 4) {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                } else
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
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
    public void onAnnouncement(String json) {

    }

    @Override
    public void sendCodeSuccess(String result) {
        // A fresh 60-second countdown with 1-second ticks is bound to the send-code button,
        // replacing any earlier timer reference.
        countDownTimer = new TimerCount(60 * 1000L, 1000L, passwordRetrievalView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void handleBindState(BaseUserInfoResponse baseUserInfoResponse) {

    }

    @Override
    public void showBehavior(String mBehaviorScene) {
        // Same phone-over-email rule as onClick. msgType stays empty when both phone and email are
        // empty.
        String sendWay = TextUtils.isEmpty(phone) ? "email" : "phone";
        String msgType = "";
        if (!TextUtils.isEmpty(phone)) {
            msgType = "EFUN_PHONE_MESSAGE";
        } else if (!TextUtils.isEmpty(email)) {
            msgType = "EFUN_EMAIL_MESSAGE";
        }
        BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), msgType,
                mBehaviorScene, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String uuid) {
                // Repeats the code request, this time with the uuid returned by the captcha.
                mVerifyCodePresenter.updatePassword(account, sendWay, uuid);
            }

            @Override
            public void onFailed() {

            }
        });
        dialog.show();
    }
}
