/*
 * Binds an email address to the account passed in the arguments. Sending a code runs three steps:
 * the bind presenter verifies the email, verifySucceed asks the verify-code presenter for a code,
 * and that either starts a 60-second button countdown or shows a behaviour captcha whose token is
 * used to request the code again. Confirm checks the fields and binds, then opens a page showing
 * the account and email. The countdown's remaining time is saved when the view is destroyed and
 * resumed when the page is built again.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.ae.fragment.ShowBindInfoFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.BindEmailView;
import com.dalvevo.ae.login.ui.ui4.view.base.TimerCount;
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
    private TimerCount countDownTimer;
    /**
     * email is overwritten on each button click, so callbacks use the last address submitted.
     */
    private String account = "", email = "";
    private BindEmailPresenter bindEmailPresenter = new BindEmailPresenter();
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        //representing on userEnter Binding Email Page
        GlApmHelper.logEvent(getContext(), "s33120");

        bindEmailPresenter.attachView(this);
        mVerifyCodePresenter.attachView(this);

        bindEmailView = (BindEmailView) mView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account", "");
        }
        String tip = String.format(GlHelper.getString(mContext, "notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(tip);

        long lastTime = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long lastStart = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Remaining time is the saved time left minus the time since saving: 40,000 ms left and
        // reopened 15,000 ms later gives -25,000, so the countdown resumes from 25,000 ms. Zero or
        // above means it has already run out.
        long diffTime = System.currentTimeMillis() - lastStart - lastTime;
        if (diffTime < 0) {
            countDownTimer = new TimerCount(Math.abs(diffTime), 1000, bindEmailView.getBtnVercode());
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
            email = bindEmailView.getEtEmail().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                toast("toast_email_format");
                return;
            }
            //验证邮箱
            bindEmailPresenter.verify(account, "", email);
        } else if (v == bindEmailView.getBtnConfirmBind()) {
            //click confirm to bind email
            GlApmHelper.logEvent(getContext(), "s33129");

            // Read again here so the success page receives the address actually confirmed.
            email = bindEmailView.getEtEmail().getText().toString();
            String verCode = bindEmailView.getEtVercode().getText().toString();
            String password = bindEmailView.getEtPassword().getEt().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                toast("toast_email_format");
                return;
            }
            if (TextUtils.isEmpty(verCode)) {
                toast("toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }

            // The code and password are only checked for emptiness, with no format rule.
            bindEmailPresenter.bind(account, password, email, verCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the time left and the current clock so initViews can work out what remains on the
        // next visit.
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void emailBindSucceed(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("email", email);
        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
    }

    @Override
    public void verifySucceed() {
        // An empty third argument means no captcha token yet; showBehavior retries with one.
        mVerifyCodePresenter.authEmail(email, account, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindEmailPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void emailBinded(String email) {

    }

    @Override
    public void sendCodeSuccess(String id) {
        // A 60,000 ms countdown with 1,000 ms ticks, driving the code button.
        countDownTimer = new TimerCount(60000, 1000, bindEmailView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void showBehavior(String id) {
        BehaviorCaptchaDialog mCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), "EFUN_EMAIL_MESSAGE", id, email, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String validate) {
                mVerifyCodePresenter.authEmail(email, account, validate);
            }

            @Override
            public void onFailed() {

            }
        });
        mCaptchaDialog.show();
    }

    @Override
    public void onAnnouncement(String currentTime) {

    }
}
