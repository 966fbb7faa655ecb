/*
 * Verifies a password reset by a one-time code sent to the account's phone or email, then sets a
 * new password. The launch bundle supplies sign, account and one contact value, read in
 * getContentView before initViews masks that contact for display and attaches both presenters.
 * Sending a code starts a one-minute resend cooldown whose remaining time is saved in
 * onDestroyView and resumed by the next initViews. A captcha request is answered by resending with
 * the captcha token, and a successful change returns to the index screen and opens the matching
 * login screen with the new credentials.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.HelpCenterFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.PasswordRetrievalView;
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

    /**
     * Runs the password change itself; its result arrives through changeSucceed.
     */
    private ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenter();
    /**
     * Requests the code, and is attached and detached together with forgotPasswordPresenter in
     * initViews and onDestroy.
     */
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    private PasswordRetrievalView passwordRetrievalView;
    /**
     * Holds the resend cooldown on the code button; it stays null until a countdown starts.
     */
    private TimerCount countDownTimer;
    private String vercode;
    private String newPassword;
    /**
     * Chooses which login screen follows a successful change: 4 opens AccountLoginFragment, any
     * other value opens EnterPhonePasswordFragment; -1 when the bundle omits it.
     */
    private int sign;
    private String account;
    private String phone;
    private String email;

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are read here rather than in initViews because the view's layout depends
            // on sign; missing strings default to empty so later isEmpty checks pick the branch.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
            phone = bundle.getString("phone", "");
            email = bundle.getString("email", "");
        }
        return new PasswordRetrievalView(mContext, sign);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s33110");
        forgotPasswordPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);
        passwordRetrievalView = (PasswordRetrievalView) mView;

        String msg;
        // Phone takes priority over email when both are present, and the same rule picks the
        // "phone" type when a code is requested.
        if (!TextUtils.isEmpty(phone)) {
            String template = GlHelper.getString(mContext, "ui5_phone_receive_vercode");
            if(phone.contains("-")){
                //提取号码，并去除隐私信息
                String[] phoneInfo = phone.split("-");
                if(phoneInfo.length==2) {
                    if(phoneInfo[1].length() >= 4){
                        // Keeps the first two and last two characters and stars the rest, so the
                        // length is unchanged. For example, 13812345678 gives 13 + seven
                        // characters from the starred copy + 78, which is 13*******78. A number of
                        // exactly four characters shows in full.
                        String temp = phoneInfo[1].substring(0,2) + phoneInfo[1].replaceAll("\\d","*").substring(4) + phoneInfo[1].substring(phoneInfo[1].length()-2);
                        temp = String.format(template,phoneInfo[0] + "-" + temp);
                        msg = temp;
                    }else{
                        msg =String.format(template, phone);
                    }
                }else{
                    msg =String.format(template, phone);
                }
            }else{
                msg =String.format(template, phone);
            }
        } else if(!TextUtils.isEmpty(email)){
            String template = GlHelper.getString(mContext, "ui5_email_receive_vercode");
            if(email.contains("@")){
                // mask the part before "@"
                try {
                    int length = email.indexOf("@");
                    // Keeps the first and last two characters; 4 or fewer are all starred.
                    int keep = length > 4 ? 2 : 0;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 2 * keep; i < length; i++) {
                        builder.append("*");
                    }
                    msg = String.format(template, email.substring(0, keep) + builder.toString() + email.substring(length - keep));
                }catch (Exception e){
                    e.printStackTrace();
                    // On any exception the address is shown unmasked.
                    msg = String.format(template, email);
                }
            } else {
                msg = String.format(template, email);
            }
        } else {
            // Shown when neither phone nor email was passed.
            msg = "xxxxxxx";
        }

        passwordRetrievalView.getTvDesc().setText(msg);
        // Both values are written only by onDestroyView: the remaining countdown and the time it
        // was saved.
        long left = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long current = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // millis is negative while the last cooldown is still running. For example, 40000 ms left
        // saved 15000 ms ago gives -25000, so the button resumes a 25 s countdown.
        long millis = System.currentTimeMillis() - current - left;
        if (millis < 0) {
            // Math.abs turns the negative overdue value into the milliseconds still to wait,
            // ticking each second.
            countDownTimer = new TimerCount(Math.abs(millis), 1000, passwordRetrievalView.getBtnVercode());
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
        // The first request carries an empty token; showBehavior's retry passes the captcha token
        // instead.
        if (v == passwordRetrievalView.getBtnVercode()) {
            String type = TextUtils.isEmpty(phone) ? "email" : "phone";
            mVerifyCodePresenter.updatePassword(account, type, "");
        }else if (v == passwordRetrievalView.getBtnCommit()) {
            GlApmHelper.logEvent(getContext(),"s33119");
            vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            newPassword = passwordRetrievalView.getEtPassword().getText().toString();
            // Checks run in this order and only the first failure is toasted; the code is trimmed
            // but the password is used exactly as typed.
            if (TextUtils.isEmpty(vercode)) {
                toast("ui5_toast_empty_verCode");
            } else if (TextUtils.isEmpty(newPassword)) {
                toast("ui5_toast_empty_password");
            } else if (!GlHelper.vaildPassword(newPassword)) {
                toast("ui5_toast_password_rule");
            } else {
                forgotPasswordPresenter.changePassword(account, newPassword, vercode);
            }
        } else if (v == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Saving the remaining time with the current time lets the next initViews work out how
            // much cooldown is left.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            // Nulling the timer prevents a second save if the view is destroyed again before a new
            // countdown starts.
            countDownTimer = null;
        }
    }

    @Override
    public void onAnnouncement(String id) {

    }

    @Override
    public void changeSucceed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        // The message shows the new password, filled into the resource template.
        builder.setMessage(String.format(GlHelper.getString(mContext, "ui5_retrieve_password_remind"), newPassword));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle data = new Bundle();
                data.putString("account", account);
                data.putString("password", newPassword);
                data.putBoolean("passwordChanged", true);
                // The stack is unwound to the index screen before the login screen opens, so the
                // retrieval screens are not left behind it.
                backToFragment("index_fragment");
                if (sign == 4) {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, data);
                } else {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", data);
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
    public void sendCodeSuccess(String data) {
        // A fresh 60000 ms cooldown with one-second ticks, saved and restored across view
        // recreation.
        countDownTimer = new TimerCount(60000, 1000, passwordRetrievalView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String data) {
        String type = TextUtils.isEmpty(phone) ? "email" : "phone";
        String eventId = "";
        // The captcha event follows the same phone-first priority as the code type above.
        if (!TextUtils.isEmpty(phone)) {
            eventId = "EFUN_PHONE_MESSAGE";
        } else if (!TextUtils.isEmpty(email)) {
            eventId = "EFUN_EMAIL_MESSAGE";
        }
        new BehaviorCaptchaDialog(getActivity(), eventId, data, account, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String token) {
                // Resends the code request with the captcha token; a failed captcha does nothing
                // and leaves the user on this screen.
                mVerifyCodePresenter.updatePassword(account, type, token);
            }

            @Override
            public void onFailed() {
            }
        }).show();
    }

    @Override
    public void handleBindState(BaseUserInfoResponse baseUserInfoResponse) {

    }
}
