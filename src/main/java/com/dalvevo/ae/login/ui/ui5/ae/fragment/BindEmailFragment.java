/*
 * Screen that links an email address to the account passed in its arguments: the user asks for a
 * code, then sends it with the password, and BindEmailPresenter.bind does the binding. Asking for
 * a code takes two presenters. BindEmailPresenter.verify runs first, and its verifySucceed
 * callback has VerifyCodePresenter send the code, which may first need a behavior captcha whose
 * token is passed back in. The email field is shared state: each click sets it, and the later
 * callbacks read it. The resend countdown on the code button outlives the view because
 * onDestroyView saves its remaining time to preferences and initViews restores it.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.BindEmailView;
import com.dalvevo.ae.login.ui.ui5.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.BindEmailPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.util.SPUtil;

public class BindEmailFragment extends BaseFragment implements BindEmailContract.View, VerifyCodeContract.View
{
    private String account = "";
    private BindEmailView bindEmailView;
    private TimerCount countDownTimer;
    private BindEmailPresenter bindEmailPresenter = new BindEmailPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    private String email = "";
    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33120");
        // Both presenters are attached before any click can reach them and are detached in
        // onDestroy.
        mVerifyCodePresenter.attachView(this);
        bindEmailPresenter.attachView(this);
        bindEmailView = (BindEmailView) mView;
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            // With no arguments, account stays the empty string, and that is what is formatted
            // into the notice and sent to the presenters.
            account = bundle.getString("account", "");
        }
        String format = GlHelper.getString(mContext, "ui5_notice_bind_email");
        String notice = String.format(format, account);
        bindEmailView.getTvNotice().setText(notice);
        long leftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long currentTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Restores the countdown as follows: elapsed is now minus the saved save time, and differ
        // is elapsed minus the saved remaining time. For example, 40000 ms saved and 15000 ms
        // elapsed give differ = -25000, so the timer resumes for 25000 ms. A differ of zero or
        // more means the wait is over and no timer starts.
        long subTime = System.currentTimeMillis() - currentTime;
        long differ = subTime - leftTime;
        if (differ < 0)
        {
            countDownTimer = new TimerCount(Math.abs(differ), 1000, bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden on any click, before the checks run.
        GlHelper.hideSoftKeyboard(mContext, bindEmailView.getWindowToken());
        if(v == bindEmailView.getBtnVercode())
        {
            email = bindEmailView.getEtEmail().getText().toString();
            if(TextUtils.isEmpty(email))
            {
                toast("ui5_toast_empty_email");
                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
            {
                toast("ui5_toast_email_format");
                return;
            }
            // This call does not send the code. Success comes back through verifySucceed, which
            // has the verify-code presenter send it.
            bindEmailPresenter.verify(account, "", email);
        } else if (v == bindEmailView.getBtnConfirmBind())
        {
            GlApmHelper.logEvent(getContext(), "s33129");
            email = bindEmailView.getEtEmail().getText().toString();
            String verCode = bindEmailView.getEtVercode().getText().toString();
            String password = bindEmailView.getEtPassword().getEt().getText().toString();
            if(TextUtils.isEmpty(email))
            {
                toast("ui5_toast_empty_email");
                return;
            }
            // The checks run in order: email, format, code, password. The first one that fails
            // shows its toast and stops, so only one message appears.
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
            {
                toast("ui5_toast_email_format");
                return;
            }
            if(TextUtils.isEmpty(verCode))
            {
                toast("ui5_toast_empty_verCode");
                return;
            }
            if(TextUtils.isEmpty(password))
            {
                toast("ui5_toast_empty_password");
                return;
            }
            bindEmailPresenter.bind(account, password, email, verCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the remaining time and the moment of saving under the keys initViews reads, then
        // cancels the timer. With no timer running, earlier saved values are left as they were.
        if (countDownTimer != null)
        {
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void emailBinded(String result) {

    }

    @Override
    public void emailBindSucceed(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("email", email);
        // Passes the account and the email captured on this screen to the bind-info screen.
        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
    }

    @Override
    public void verifySucceed() {
        // The empty third argument asks for the code without a captcha token; showBehavior makes
        // the same call with one.
        mVerifyCodePresenter.authEmail(email, account, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindEmailPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void sendCodeSuccess(String text) {
        // Starts a 60000 ms countdown on the code button with 1000 ms steps. onDestroyView saves
        // this timer's remaining time if the user leaves.
        countDownTimer = new TimerCount(60 * 1000, 1000, bindEmailView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String url) {
        // The captcha result token takes the place of the empty third argument used in
        // verifySucceed when the code is requested again.
        BehaviorCaptchaDialog behaviorCaptchaDialog =  new BehaviorCaptchaDialog(getActivity(), "EFUN_EMAIL_MESSAGE", url, email, "efun",
                new BehaviorDialogCallback() {
                    @Override
                    public void onSuccess(String token) {
                        mVerifyCodePresenter.authEmail(email, account, token);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
        behaviorCaptchaDialog.show();
    }

    @Override
    public void onAnnouncement(String text) {

    }
}
