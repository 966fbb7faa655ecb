/*
 * Binds an email address to the account passed as the "account" argument, using an emailed
 * verification code. Requesting a code checks the address and has bindEmailPresenter verify it.
 * verifySucceed then asks mVerifyCodePresenter to send the code, directly or, when showBehavior is
 * called, after a behavior captcha, and sendCodeSuccess starts a 60-second countdown on the code
 * button. Confirming checks every field and calls bind, and emailBindSucceed opens the bind-info
 * page with account and email. The countdown survives view recreation through two SPUtil values
 * written in onDestroyView and read back in initViews.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.aegb.view.BindEmailView;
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

public class BindEmailFragment extends BaseFragment implements BindEmailContract.View, VerifyCodeContract.View {

    private BindEmailView bindEmailView;
    private String account = "";
    private TimerCount countDownTimer;
    private BindEmailPresenter bindEmailPresenter = new BindEmailPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Set on each button press so that verifySucceed and the captcha callback send the code to the
     * address entered at that moment.
     */
    private String email = "";

    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initData() {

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
        String tipsStr = String.format(GlHelper.getString(mContext, "ui5_notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(tipsStr);


        long leftTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long currentTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        long timeSpace = System.currentTimeMillis() - currentTime;
        // Example: 45,000 ms left saved at time 100,000 and restored at 120,000 gives 45,000 minus
        // 20,000, so the countdown resumes with 25,000 ms; zero or less means it already ran out
        // and no timer is started.
        long countDownTimeLeft = leftTime - timeSpace;

        if (countDownTimeLeft > 0) {
            countDownTimer = new TimerCount(Math.abs(countDownTimeLeft), 1000, bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, bindEmailView.getWindowToken());

        if (v == bindEmailView.getBtnVercode()) {

            // 获取验证码
            email = bindEmailView.getEtEmail().getText().toString();

            if (TextUtils.isEmpty(email)) {

                toast("ui5_toast_empty_email");

                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {

                toast("ui5_toast_email_format");

                return;
            }

            // 验证邮箱
            bindEmailPresenter.verify(account, "", email);
        } else if (v == bindEmailView.getBtnConfirmBind()) {
            GlApmHelper.logEvent(getContext(), "s33129");
            email = bindEmailView.getEtEmail().getText().toString();
            String vercode = bindEmailView.getEtVercode().getText().toString();
            String password = bindEmailView.getEtPassword().getEt().getText().toString();
            if (TextUtils.isEmpty(email)) {

                toast("ui5_toast_empty_email");

                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {

                toast("ui5_toast_email_format");

                return;
            }
            if (TextUtils.isEmpty(vercode)) {

                toast("toast_empty_verCode");

                return;
            }
            if (TextUtils.isEmpty(password)) {

                toast("ui5_toast_empty_password");

                return;
            }
            bindEmailPresenter.bind(account, password, email, vercode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Saves the remaining time together with the moment of saving, the pair initViews
            // turns back into a remaining countdown.
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time",
                    countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time",
                    System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void emailBindSucceed(String loginType) {
        //邮箱绑定成功，跳转到绑定成功界面
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("email", email);
        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);

    }

    @Override
    public void emailBinded(String answerContent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindEmailPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void verifySucceed() {
        // 获取邮箱验证码
        mVerifyCodePresenter.authEmail(email, account, "");
    }



    @Override
    public void sendCodeSuccess(String msg) {
        // 60 * 1000 ms with a tick every 1000 ms gives the 60-second countdown on the code button.
        countDownTimer = new TimerCount(60 * 1000, 1000, bindEmailView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void onAnnouncement(String content) {

    }

    @Override
    public void showBehavior(String gt) {
        new BehaviorCaptchaDialog(getActivity(), "EFUN_EMAIL_MESSAGE", gt,
                email, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String result) {
                // The captcha result goes in as the third argument, which is empty in the direct
                // request from verifySucceed; a failed captcha sends nothing.
                mVerifyCodePresenter.authEmail(email, account, result);
            }

            @Override
            public void onFailed() {
            }
        }).show();
    }
}
