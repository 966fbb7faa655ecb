/*
 * Binds an email to the signed-in user, or replaces the bound one when the from argument is
 * modify_email. The code button validates the address and asks mVerifyCodePresenter to send a
 * code. If the presenter calls showBehavior, a captcha dialog runs and the request is sent again
 * with its result. The confirm button validates address and code and calls bindEmailPresenter; on
 * success a dialog closes the activity, opens the bound info page or pops this page. onDestroyView
 * saves the resend countdown to shared preferences and initViews resumes it, so it survives
 * reopening the page.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.BindEmailPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.BindEmailView;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.SPUtil;

public class BindEmailFragment extends BaseFragment implements BindEmailContract.View, VerifyCodeContract.View {

    private BindEmailPresenter bindEmailPresenter = new BindEmailPresenter();
    private BindEmailView bindEmailView;

    // 发送验证码类
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    private TimerCount countDownTimer;

    /**
     * from defaults to bind_email and needClose to false when no arguments are given. initViews
     * reads both.
     */
    private String email = "", from = "bind_email";
    private boolean needClose = false;

    @Override
    public void verifySucceed() {

    }

    @Override
    protected void initData() {

    }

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
        Bundle arguments = getArguments();
        if (arguments != null) {
            from = arguments.getString("from", "bind_email");
            needClose = arguments.getBoolean("needClose", false);
        }
        String desKey = "modify_email".equals(from) ? "gl_bind_modify_email" : "gl_bind_email";
        String desc = GlHelper.getString(mContext, desKey);
        bindEmailView.getTvNotice().setText(desc);
        long duration = SPUtil.getLong(mContext, "Efun.db", "phone_register_left_time");
        long time = SPUtil.getLong(mContext, "Efun.db", "phone_register_current_time");
        // Elapsed time since saving minus the saved left time. Left 40000 ms saved 15000 ms ago
        // gives 15000 - 40000 = -25000, so a 25000 ms countdown resumes. After 50000 ms the result
        // is positive and no timer starts.
        long millisInFuture = System.currentTimeMillis() - time - duration;
        if (millisInFuture < 0) {
            countDownTimer = new TimerCount(Math.abs(millisInFuture), 1000, bindEmailView.getBtnVerCode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVerCode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, bindEmailView.getWindowToken());
        if (v == bindEmailView.getBtnVerCode()) {
            email = bindEmailView.getEtEmail().getText().toString();

            if (TextUtils.isEmpty(email))
                toast("gl_toast_empty_email");
            else if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
                toast("gl_toast_email_format");
            else {
                if ("modify_email".equals(from)) {
                    String userId = DataManager.getUserId(mContext);
                    // The empty last argument carries no captcha result yet. showBehavior repeats
                    // this call with the result in that position.
                    mVerifyCodePresenter.updateEmail(userId, email, "");
                } else {
                    mVerifyCodePresenter.authEmail(email, "", "");
                }
            }
        } else if (v == bindEmailView.getBtnConfirmBind()) {
            GlApmHelper.logEvent(getContext(), "s33129");
            email = bindEmailView.getEtEmail().getText().toString();
            String code = bindEmailView.getEtVerCode().getText().toString();

            if (TextUtils.isEmpty(email))
                toast("gl_toast_empty_email");
            else if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
                toast("gl_toast_email_format");
            else if (TextUtils.isEmpty(code))
                toast("gl_toast_empty_verCode");

            else {
                String userId = DataManager.getUserId(mContext);
                String accessToken = DataManager.getAccessToken(mContext);

                // Changing an email calls rebindEmail without the access token, while a first bind
                // sends both the user id and the token.
                if ("modify_email".equals(from))
                    bindEmailPresenter.rebindEmail(userId, email, code);
                else
                    bindEmailPresenter.bindEmailWithUid(userId, accessToken, email, code);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindEmailPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void sendCodeSuccess(String code) {
        // Starts a fresh 60 s countdown on the code button, ticking each second. This is the timer
        // that onDestroyView saves.
        countDownTimer = new TimerCount(60000, 1000, bindEmailView.getBtnVerCode());
        countDownTimer.start();
    }

    @Override
    public void emailBinded(String msg) {
    }

    @Override
    public void emailBindSucceed(String msg) {
        // The SharedManager bind callback gets two empty strings. OK then closes the activity when
        // needClose is set, shows the masked new email when modifying, or pops this page after a
        // first bind.
        BindCallback bindCallback = SharedManager.getInstance().getmBindCallback();
        if (bindCallback != null) {
            bindCallback.bindSuccess("", "");
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        dialogBuilder.setMessage(GlHelper.getString(mContext, "gl_bind_success"));
        dialogBuilder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (needClose)
                    getActivity().finish();
                else {
                    if ("modify_email".equals(from)) {
                        Bundle args = new Bundle();
                        args.putString("email", GlHelper.maskEmail(email));
                        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", args);
                    } else
                        finishFragment();
                }
            }
        });
        dialogBuilder.show();
    }

    @Override
    public void showBehavior(String from) {
        new BehaviorCaptchaDialog(getActivity(), "EFUN_EMAIL_MESSAGE", from, this.email, DataManager.getLoginType(mContext),
                new BehaviorDialogCallback() {
                    @Override
                    public void onSuccess(String v) {
                        if ("modify_email".equals(BindEmailFragment.this.from)) {
                            String userId = DataManager.getUserId(mContext);
                            mVerifyCodePresenter.updateEmail(userId, email, v);
                        } else {
                            mVerifyCodePresenter.authEmail(email, "", v);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                }).show();
    }

    @Override
    public void onDestroyView() {
        // Saves the remaining time and the current time under the keys initViews reads, then
        // cancels and drops the timer.
        super.onDestroyView();
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onAnnouncement(String announcement) {

    }
}
