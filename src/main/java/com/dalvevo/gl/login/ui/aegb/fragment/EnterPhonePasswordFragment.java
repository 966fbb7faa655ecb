/*
 * Runs a phone-number password login screen. onCreate takes the account and password from the
 * fragment arguments, and may replace the password with the saved one when remembering is on. A
 * login tap checks the password, then captchaPhoneLogin runs a behaviour captcha, a code captcha
 * or neither, and passes the result to the phone login presenter. The presenter callbacks
 * showCaptcha and showBehavior set flags and re-enter that same path; no shown code clears the
 * flags, so every later attempt keeps asking. The password button fetches base user info and, from
 * it, opens a retrieval-method screen or a contact-support prompt.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.aegb.view.EnterPhonePasswordView;
import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlPhoneLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.TopUpHelper;

public class EnterPhonePasswordFragment extends BaseFragment implements PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private EnterPhonePasswordView enterPhonePasswordView;
    /**
     * The account is shown but not edited here. password may be replaced by the saved one in
     * onCreate, by the edit text on a login tap, and by the untrimmed field text in onDestroyView.
     */
    private String phoneNum, password;
    private String captcha = "";
    private boolean needCaptcha = false;
    private String behaviorUrl;
    private boolean needBehaviorCaptcha = false;
    /**
     * passwordChanged arrives true after a successful reset in PasswordRetrievalFragment. state
     * ends true only when remembering is on and no reset happened.
     */
    private boolean passwordChanged;
    private boolean state = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("account", "");
            password = bundle.getString("password", "");
            passwordChanged = bundle.getBoolean("passwordChanged", false);
        }
        state = DataManager.isRememberPhonePassword(mContext);
        // The saved entry is read as three parts: the first two, joined by "-", form the account
        // to compare, and the third is the password.
        String[] phoneInfo = DataManager.getSavedPhoneInfo(mContext);
        String phone = phoneInfo[0] + "-" + phoneInfo[1];
        // After a reset the argument password is the new one, so it wins over any remembered
        // password.
        if (passwordChanged) {
            state = false;
        } else {
            // The saved password is used only on an exact string match. For example, saved parts
            // "86" and "12345" match only the account argument "86-12345".
            if (state && phoneNum.equals(phone)) {
                password = phoneInfo[2];
                state = true;
            }
        }
    }

    @Override
    protected View getContentView() {
        return new EnterPhonePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32600");
        glPhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);
        enterPhonePasswordView = (EnterPhonePasswordView) mView;
        enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);
        // Fills in the resolved password, which may be the remembered one or the text kept by
        // onDestroyView.
        enterPhonePasswordView.getEtPassword().setText(password);

    }

    @Override
    protected void initListeners() {
        enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
        enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
        enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any of the three button actions.
        GlHelper.hideSoftKeyboard(mContext, enterPhonePasswordView.getWindowToken());
        if (v == enterPhonePasswordView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(), "s32609");
            // The input is trimmed, so a whitespace-only password counts as empty: it shows a
            // toast and sends no request.
            password = enterPhonePasswordView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
                return;
            }
            captchaPhoneLogin();
        } else if (v == enterPhonePasswordView.getBtnPassword()) {
            // The reply arrives in setBaseUserInfo, which decides where the forgot-password flow
            // goes.
            baseUserInfoPresenter.getBaseUserInfo(phoneNum);
        } else if (v == enterPhonePasswordView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * The behaviour captcha is checked before the code captcha. Each success path calls phoneLogin
     * with the token or code. A failed or cancelled dialog does nothing, so the user must tap
     * login again.
     */
    private void captchaPhoneLogin() {
        if (needBehaviorCaptcha) {
            // 需要行为验证码
            new BehaviorCaptchaDialog(getActivity(),
                    "EFUN_LOGIN",
                    behaviorUrl,
                    phoneNum,
                    "efun",
                    new BehaviorDialogCallback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(String captchaToken) {
                            phoneLogin(captchaToken);
                        }
                    }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(String code) {
                    phoneLogin(code);
                }
            }).show();
        } else {
            // With neither flag set, login is sent with an empty code.
            phoneLogin("");
        }
    }

    private void phoneLogin(String code) {
        // Uses the password captured at the last login tap, not whatever the field holds now.
        glPhoneLoginPresenter.login(phoneNum, password, code, "", null);
    }

    @Override
    public void loginSucceed(LoginResultBean bean) {

        // Hands the result back to the presenter together with the same account and password, for
        // its after-login handling.
        glPhoneLoginPresenter.afterPhoneLogin(bean, phoneNum, password, true);
    }

    @Override
    public void onTopUp(TopUpBean topUpBean) {
        TopUpHelper.showTopUpDialog(mContext, topUpBean, false, null);
    }

    @Override
    public void onAnnouncement(String data) {
        // The announcement is fetched separately; its result arrives in onAnnouncementSuccess or
        // onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAccountBlocked(String data) {

    }

    @Override
    public void accountCancel(String data, final String msg, final String token) {
        // Confirming calls undoCancel with the server token. Its replies, undoCancelSucceed and
        // undoCancelFailed, are empty here, so the user has to log in again.
        new CancelLogoutUserDialog(mContext, msg, new CancelDialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                glPhoneLoginPresenter.undoCancel(token);
            }
        }).show();
    }

    @Override
    public void onPasswordWrong(String data) {

    }

    @Override
    public void showCaptcha() {
        // Sets the flag, then retries at once so the captcha appears without another tap. The flag
        // then stays set for later attempts.
        needCaptcha = true;
        captchaPhoneLogin();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void showBehavior(String url) {
        // The URL is stored so that later retries through captchaPhoneLogin reuse it.
        needBehaviorCaptcha = true;
        behaviorUrl = url;
        captchaPhoneLogin();
    }


    @Override
    public void undoCancelSucceed(String msg) {

    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean user) {
        String userEmail = user.getEmail();
        String userPhone = user.getTelephone();
        // With no email and no phone there is no way to recover the password, so only contact
        // support is offered. Otherwise both values are passed on, and
        // PasswordRetrievalMethodFragment disables the button for the one that is empty.
        if (TextUtils.isEmpty(userEmail) && TextUtils.isEmpty(userPhone)) {
            //拿不到密保方式 提示 联系客服
            showNotPwdRetrieveMethodDialog(mContext);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", phoneNum);
            bundle.putString("email", userEmail);
            bundle.putString("phone", userPhone);
            startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", 1, bundle);
        }
    }

    private void showNotPwdRetrieveMethodDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "gl_remind"));
        builder.setMessage(GlHelper.getString(context, "gl_not_password_retrieve_method"));
        // The single button dismisses the dialog and opens the contact-support screen. Closing the
        // dialog another way just stays on this screen.
        builder.setPositiveButton(GlHelper.getString(context, "gl_btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean data) {
        // Only allowLogin == 0 hides the form while the announcement shows, and either callback
        // brings it back. Null data or any other value leaves the form as it is.
        if (data != null && data.getData() != null && data.getData().getAllowLogin() == 0) {
            enterPhonePasswordView.setVisibility(View.GONE);

            new LoginAnnouncementDialog(mContext, data, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    enterPhonePasswordView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    enterPhonePasswordView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        glPhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the field text when the view is torn down, so initViews refills it if the view is
        // rebuilt.
        password = enterPhonePasswordView.getEtPassword().getText().toString();
    }
}
