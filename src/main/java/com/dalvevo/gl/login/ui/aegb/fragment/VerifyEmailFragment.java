/*
 * Verifies the user's email with a code before moving on to email binding. During setup it
 * attaches itself to a VerifyCodePresenter, asks the presenter to send a code for the current
 * user, and shows the target email taken from the fragment arguments. Tapping next submits the
 * typed code. The presenter answers through sendCodeSuccess, or through showBehavior when a
 * behavior captcha is needed; a solved captcha asks for the code again. The isConfirmByVerifyCode
 * flag tells these callbacks whether the latest request was the automatic send or the user's code
 * check.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.aegb.view.VerifyEmailView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;

/**
 * 验证邮箱。
 */
public class VerifyEmailFragment extends BaseFragment implements VerifyCodeContract.View {

    /**
     * Created together with the fragment and detached only in onDestroy, so it lives across view
     * rebuilds.
     */
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();

    private VerifyEmailView verifyEmailView;
    private String email;
    /**
     * False while the automatic send is pending and true once the user has submitted a code;
     * sendCodeSuccess navigates only when it is true.
     */
    private boolean isConfirmByVerifyCode = false;

    @Override
    protected View getContentView() {
        return new VerifyEmailView(mContext);
    }

    @Override
    protected void initViews() {

        GlApmHelper.logEvent(getContext(), "s33120");

        // Attaching has to happen before the automatic confirmUser call below, so that the
        // presenter's callbacks reach this fragment.
        mVerifyCodePresenter.attachView(this);

        //发送验证码使用
        isConfirmByVerifyCode = false;
        //自动发送验证码
        mVerifyCodePresenter.confirmUser(DataManager.getUserId(mContext), "email", "");

        // The cast relies on mView holding the VerifyEmailView built by getContentView.
        verifyEmailView = (VerifyEmailView) mView;

        // 获取邮箱。
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives an empty string; with no arguments at all, email stays null and
            // String.format prints it as "null".
            email = bundle.getString("email", "");
        }

        String noticeText = String.format(GlHelper.getString(mContext, "gl_bind_send_ver_code"), email);
        verifyEmailView.getTvNotice().setText(noticeText);

    }

    @Override
    protected void initListeners() {
        verifyEmailView.getBtnNext().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, before the view is checked.
        GlHelper.hideSoftKeyboard(mContext, verifyEmailView.getWindowToken());

        if (view == verifyEmailView.getBtnNext()) {
            // 验证用户验证码。
            String verCode = verifyEmailView.getEtVerCode().getText().toString();
            if (TextUtils.isEmpty(verCode)) {
                toast("gl_toast_empty_verCode");
                return;
            }
            // Set before the request so the success callback knows the reply belongs to the user's
            // code check.
            isConfirmByVerifyCode = true;
            mVerifyCodePresenter.confirmByVerifyCode(DataManager.getUserId(mContext), verCode, "email");
        }
    }


    @Override
    public void showBehavior(String text) {
        new BehaviorCaptchaDialog(getActivity(), "EFUN_EMAIL_MESSAGE", text,
                DataManager.getUserId(mContext), DataManager.getLoginType(mContext),
                new BehaviorDialogCallback() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Passes the captcha result as the third argument, where the automatic
                        // send uses an empty string; the flag is left unchanged.
                        mVerifyCodePresenter.confirmUser(DataManager.getUserId(mContext), "email", data);
                    }
                }).show();
    }

    @Override
    public void sendCodeSuccess(String msg) {
        // A success from the automatic send is ignored here; only a confirmed code moves on.
        if (isConfirmByVerifyCode) {
            Bundle bundle = new Bundle();
            if (getArguments() != null) {
                // Keeps every incoming argument, such as email, and adds from=modify_email for
                // BindEmailFragment.
                bundle.putAll(getArguments());
            }
            bundle.putString("from", "modify_email");
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        }
    }

    @Override
    public void onAnnouncement(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVerifyCodePresenter.detachView();
    }
}
