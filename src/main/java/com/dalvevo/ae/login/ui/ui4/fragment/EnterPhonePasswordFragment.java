/*
 * Shows the password step of a phone login for an account number that was already entered. It
 * fills the password from the arguments or from the remembered password, then sends the phone
 * number, password and an optional verification code to AePhoneLoginPresenter. The presenter
 * replies through the view callbacks. showCaptcha and showBehavior set a flag and call
 * captchaPhoneLogin again, so the retry first goes through a captcha dialog, and loginSucceed
 * passes the result back together with the remember choice. The forgot-password button asks
 * BaseUserInfoPresenter for the account's contact details, and infoUse tells setBaseUserInfo which
 * flow made the request. All three presenters are attached in initViews and detached in onDestroy.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.EnterPhonePasswordView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;

public class EnterPhonePasswordFragment extends BaseFragment implements PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {
    private EnterPhonePasswordView enterPhonePasswordView;

    /**
     * The presenters are created along with the fragment, so they exist before initViews attaches
     * this view to them.
     */
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    private String phoneNum;
    private String password;
    private String captcha = "";
    private String behaviorUrl;

    private boolean passwordChanged;
    /**
     * The presenter sets these flags through showCaptcha and showBehavior. captchaPhoneLogin
     * checks the behavior flag first, so when both are set the behavior captcha is the one shown.
     */
    private boolean needCaptcha = false;
    private boolean needBehaviorCaptcha = false;
    /**
     * The remember-password choice. It starts from DataManager, is copied from the switch on each
     * login tap and in onDestroyView, and is handed to afterPhoneLogin.
     */
    private boolean state = false;
    /**
     * Tags a base-user-info request so setBaseUserInfo knows which flow asked for it. With any
     * other value, including the initial empty one, the reply is ignored.
     */
    private String infoUse = "";

    @Override
    protected void initData() {
    }

    @Override
    protected View getContentView() {
        return new EnterPhonePasswordView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("account", "");
            password = bundle.getString("password", "");
            passwordChanged = bundle.getBoolean("passwordChanged", false);
        }

        // The saved phone info is read by index. Items 0 and 1 are joined with a hyphen to form
        // the account key, and item 2 is used as the password. For example, "81" and "5551234"
        // give "81-5551234".
        state = DataManager.isRememberPhonePassword(mContext);
        String[] phoneInfo = DataManager.getSavedPhoneInfo(mContext);
        String savedPhoneNumber = phoneInfo[0] + "-" + phoneInfo[1];

        // The remembered password is only filled in for the saved phone account
        if (passwordChanged) {
            // When the caller sets passwordChanged, the password from the arguments is kept and
            // the remember switch starts off.
            state = false;
        } else if (state && phoneNum.equals(savedPhoneNumber)) {
            password = phoneInfo[2];
            state = true;
        }
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32600");
        aePhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);

        // mView holds the view built by getContentView, which is why the cast is valid.
        enterPhonePasswordView = (EnterPhonePasswordView) mView;
        enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);
        enterPhonePasswordView.getEtPassword().setText(password);
        enterPhonePasswordView.getSeRemember().setSelectorState(state);
    }

    @Override
    protected void initListeners() {
        enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
        enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
        enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, before the branch on which button was pressed.
        GlHelper.hideSoftKeyboard(mContext, enterPhonePasswordView.getWindowToken());

        if (v == enterPhonePasswordView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(), "s32609");
            // The input is trimmed first, so a password made only of spaces counts as empty and
            // shows the toast instead of logging in.
            password = enterPhonePasswordView.getEtPassword().getText().toString().trim();
            state = enterPhonePasswordView.getSeRemember().getSelectorState();
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
            } else {
                captchaPhoneLogin();
            }
        } else if (v == enterPhonePasswordView.getBtnPassword()) {
            infoUse = "FIND_PASSWORD";
            // The reply comes back later in setBaseUserInfo, which reads infoUse to choose the
            // password-retrieval branch.
            baseUserInfoPresenter.getBaseUserInfo(phoneNum);
        } else if (v == enterPhonePasswordView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * Used when the account has neither an email nor a phone. Its only button leads to the
     * customer-service screen.
     */
    private void showNotPwdRetrieveMethodDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "remind"));
        builder.setMessage(GlHelper.getString(context, "not_password_retrieve_method"));
        builder.setPositiveButton(GlHelper.getString(context, "btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field values are copied back before the view is rebuilt from the back stack, so
        // initViews can refill them. Unlike a login tap, this copy is not trimmed.
        password = enterPhonePasswordView.getEtPassword().getText().toString();
        state = enterPhonePasswordView.getSeRemember().getSelectorState();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean data) {
        // With no email on the account, the user is sent to bind one. Otherwise the login is sent
        // straight away using the stored password and captcha fields.
        if ("ESG".equals(infoUse)) {
            if (TextUtils.isEmpty(data.getEmail())) {
                Bundle bundle = new Bundle();
                bundle.putString("account", phoneNum);
                startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
            } else {
                aePhoneLoginPresenter.login(phoneNum, password, captcha, "", null);
            }
        } else if ("FIND_PASSWORD".equals(infoUse)) {
            String email = data.getEmail();
            String telephone = data.getTelephone();

            // The dialog appears only when both contact details are empty. If either is present,
            // the method screen receives both, one of which may be empty.
            if (TextUtils.isEmpty(email) && TextUtils.isEmpty(telephone)) {
                showNotPwdRetrieveMethodDialog(mContext);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("account", phoneNum);
                bundle.putString("email", email);
                bundle.putString("phone", telephone);
                startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", 1, bundle);
            }
        }
    }

    private void captchaPhoneLogin() {
        // The login tap and the presenter callbacks all come through here. A behavior captcha
        // takes priority, then an image captcha, and only with neither does the request go out
        // with an empty code.
        if (needBehaviorCaptcha) {
            BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, phoneNum, "efun",
                    new BehaviorDialogCallback() {
                        @Override
                        public void onSuccess(String behaviorToken) {
                            phoneLogin(behaviorToken);
                        }

                        // If a dialog fails or is cancelled, nothing happens; the user has to tap
                        // login again.
                        @Override
                        public void onFailed() {
                        }
                    });
            dialog.show();
        } else if (needCaptcha) {
            CaptchaAlertDialog dialog = new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String captchaCode) {
                    phoneLogin(captchaCode);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            phoneLogin("");
        }
    }

    private void phoneLogin(String verifyCode) {
        aePhoneLoginPresenter.login(phoneNum, password, verifyCode, "", null);
    }

    @Override
    public void loginSucceed(LoginResultBean response) {
        // The remember choice saved in state travels with the result, so the presenter receives
        // the switch value read on the last login tap.
        aePhoneLoginPresenter.afterPhoneLogin(response, phoneNum, password, state);
    }

    @Override
    public void showCaptcha() {
        // Setting the flag and calling captchaPhoneLogin at once reopens the login as a captcha
        // dialog, without the user tapping again.
        needCaptcha = true;
        captchaPhoneLogin();
    }

    @Override
    public void loadCaptcha(byte[] captcha) {

    }

    @Override
    public void showBehavior(String behaviorUrl) {
        needBehaviorCaptcha = true;
        // The URL is stored before the call because captchaPhoneLogin reads it when it builds the
        // dialog.
        this.behaviorUrl = behaviorUrl;
        captchaPhoneLogin();
    }

    @Override
    public void accountCancel(String userId, String userName, final String token) {
        // A confirmed dialog asks the presenter to undo the cancellation with the captured token.
        // The undoCancel result callbacks below do nothing.
        new CancelLogoutUserDialog(mContext, userName, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aePhoneLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void onPasswordWrong(String data) {

    }

    @Override
    public void undoCancelSucceed(String message) {

    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void onAccountBlocked(String message) {

    }

    /**
     * The announcement payload passed in is not used; a new announcement request is made instead.
     */
    @Override
    public void onAnnouncement(String data) { announcementPresenter.loginAnnouncement(); }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean data) {
        // Only when allowLogin is 0 is the form hidden behind the announcement. Either callback
        // from the dialog makes it visible again.
        if (data != null && data.getData() != null && data.getData().getAllowLogin() == 0) {
            enterPhonePasswordView.setVisibility(View.GONE);
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, data, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    enterPhonePasswordView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    enterPhonePasswordView.setVisibility(View.VISIBLE);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching happens in onDestroy rather than onDestroyView, so presenter replies can still
        // arrive while the view is being rebuilt.
        aePhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }
}
