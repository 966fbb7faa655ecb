/*
 * Binds an email address to the account passed in the "account" argument. Tapping the code button
 * validates the email and asks BindEmailPresenter to verify it. verifySucceed then asks
 * VerifyCodePresenter to send a code. If the server asks for a behavior check, showBehavior opens
 * a captcha dialog and retries with its data. sendCodeSuccess starts a 60-second countdown on the
 * code button. Confirm validates all fields and calls bind, and emailBindSucceed opens
 * ShowBindInfoFragment. A running countdown is saved in SPUtil under two keys when the view is
 * destroyed, and resumed in initViews.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.BindEmailPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.ui.ae.view.BindEmailView;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.SPUtil;

public class BindEmailFragment extends BaseFragment implements
        BindEmailContract.View, VerifyCodeContract.View {
    private BindEmailView bindEmailView;
    private BindEmailPresenter bindEmailPresenter = new BindEmailPresenter();
    /**
     * Stays empty when there are no arguments. It is used in the notice text and in every
     * presenter call.
     */
    private String account = "";
    /**
     * Null while no countdown runs; onDestroyView saves and clears it only when it is set.
     */
    private TimerCount countDownTimer;
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Set on each button click and read by the later callbacks (verifySucceed, showBehavior,
     * emailBindSucceed), so they use the address typed at the last click.
     */
    private String email = "";

    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33120");
        mVerifyCodePresenter.attachView(this);
        bindEmailPresenter.attachView(this);

        bindEmailView = (BindEmailView) mView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account", "");
        }

        String notice = String.format(GlHelper.getString(mContext, "gl_notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(notice);

        long leftTime;
        long currentTime;
        long actuallyLeftTime;

        // Resume a countdown that was still running when the view was destroyed
        leftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        currentTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_current_time");
        // Elapsed time since saving, minus the time that was left. Example: 40000 ms left, saved
        // 15000 ms ago gives 15000 - 40000 = -25000, so the timer restarts with 25000 ms. Saved
        // 50000 ms ago gives +10000, and no timer starts.
        actuallyLeftTime = System.currentTimeMillis() - currentTime - leftTime;
        if (actuallyLeftTime < 0) {
            countDownTimer = new TimerCount(Math.abs(actuallyLeftTime), 1000L, bindEmailView
                    .getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        GlHelper.hideSoftKeyboard(mContext, bindEmailView.getWindowToken());
        if (view == bindEmailView.getBtnVercode()) {
            email = bindEmailView.getEtEmail().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("gl_toast_empty_email");
            } else {
                String regstr = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
                if (!email.matches(regstr)) {
                    toast("gl_toast_email_format");
                } else {
                    // Only verifies the address here; the code is requested later, from
                    // verifySucceed.
                    bindEmailPresenter.verify(account, "", email);
                }
            }
        } else if (view == bindEmailView.getBtnConfirmBind()) {
            GlApmHelper.logEvent(getContext(), "s33129");
            email = bindEmailView.getEtEmail().getText().toString();
            String vercode = bindEmailView.getEtVercode().getText().toString();
            String password = bindEmailView.getEtPassword().getEt().getText().toString();

            if (TextUtils.isEmpty(email)) {
                toast("gl_toast_empty_email");
            } else {
                String regstr = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
                if (!email.matches(regstr)) {
                    toast("gl_toast_email_format");
                } else if (TextUtils.isEmpty(vercode)) {
                    toast("gl_toast_empty_verCode");
                } else if (TextUtils.isEmpty(password)) {
                    toast("gl_toast_empty_password");
                } else {
                    // Reached only when the email is non-empty and matches the pattern, and the
                    // code and password are non-empty; the first failing check shows its toast and
                    // stops.
                    bindEmailPresenter.bind(account, password, email, vercode);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the remaining time and the moment of saving under the keys initViews reads, so a
        // recreated view can resume the countdown. Cancelling and clearing the timer keeps it from
        // ticking on the destroyed button.
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db",
                    "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db",
                    "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void emailBindSucceed(String email){
        Bundle bundle = new Bundle();
        bundle.putString("account",account);
        bundle.putString("email",this.email);
        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
    }

    @Override
    public void emailBinded(String result) {
    }

    @Override
    public void verifySucceed() {
        // The empty last argument is the behavior data; showBehavior repeats this call with real
        // data after the captcha passes.
        this.mVerifyCodePresenter.authEmail(this.email, this.account, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindEmailPresenter.detachView();
        this.mVerifyCodePresenter.detachView();
    }

    @Override
    public void sendCodeSuccess(String codeld) {
        // A fresh 60000 ms countdown with 1000 ms ticks; the field now refers to this timer.
        countDownTimer = new TimerCount(60000L, 1000L, this.bindEmailView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String dataJson) {
        // On success, authEmail is retried with the captcha's behaviorData; on failure nothing
        // happens and the user can tap again.
        new BehaviorCaptchaDialog(getActivity(),
                "EFUN_EMAIL_MESSAGE", dataJson, this.email, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String behaviorData) {
                BindEmailFragment.this.mVerifyCodePresenter.authEmail(BindEmailFragment.this.email,
                        BindEmailFragment.this.account, behaviorData);
            }

            @Override
            public void onFailed() {

            }
        }).show();
    }

    @Override
    public void onAnnouncement(String announcement) {

    }

    @Override
    protected void initData() {

    }
}
