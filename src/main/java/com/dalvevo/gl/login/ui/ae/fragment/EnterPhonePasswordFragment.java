/*
 * Second step of phone login: it shows the phone number from the arguments and a password that was
 * either passed in or restored from saved credentials, then logs in through GlPhoneLoginPresenter.
 * The presenter answers through the contract callbacks below. These can ask for an image or
 * behavior captcha and retry, offer to undo an account cancellation, show a top-up dialog, or
 * fetch a login announcement. The forgot-password button first loads base user info, and
 * setBaseUserInfo routes on infoUse. The three presenters are attached in initViews and detached
 * in onDestroy.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.ae.view.EnterPhonePasswordView;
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

/**
 * 输入密码界面
 */
public class EnterPhonePasswordFragment extends BaseFragment implements PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {

    private EnterPhonePasswordView enterPhonePasswordView;
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private String phoneNum;
    private String password;
    private String captcha = "";
    /**
     * Both flags are only ever set to true, by showCaptcha and showBehavior, so once the server
     * asks for a captcha every later login attempt from this fragment goes through the captcha
     * dialog.
     */
    private boolean needCaptcha = false;
    private boolean needBehaviorCaptcha = false;
    /**
     * Remember-password choice: loaded from saved preferences in onCreate, read from the selector
     * on the login tap and in onDestroyView, and handed to afterPhoneLogin so the presenter can
     * decide whether to store the credentials.
     */
    private boolean state = false;
    private String behaviorUrl;
    private boolean passwordChanged;
    /**
     * Tells setBaseUserInfo which flow asked for the user info, because that callback is shared;
     * it must be set before getBaseUserInfo is called.
     */
    private String infoUse = "";

    @Override
    protected View getContentView() {
        return new EnterPhonePasswordView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            phoneNum = bundleData.getString("account", "");
            password = bundleData.getString("password", "");
            passwordChanged = bundleData.getBoolean("passwordChanged", false);
        }
        // When remembering is on and the saved account matches, the saved password replaces the
        // one from the arguments; for saved entries "a" and "b", the phone number must equal
        // "a-b". A passwordChanged flag turns remembering off, so a stale saved password is not
        // prefilled.
        state = DataManager.isRememberPhonePassword(mContext);
        String[] infoArr = DataManager.getSavedPhoneInfo(mContext);
        String acc = infoArr[0] + "-" + infoArr[1];
        if (passwordChanged) {
            state = false;
        } else if (state && phoneNum.equals(acc)) {
            password = infoArr[2];
            state = true;
        }
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32600");
        glPhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);

        enterPhonePasswordView = (EnterPhonePasswordView) mView;
        enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);
        enterPhonePasswordView.getEtPassword().setText(password);
        enterPhonePasswordView.getSeRemember().setSelectorState(state);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
        enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
        enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlHelper.hideSoftKeyboard(mContext, enterPhonePasswordView.getWindowToken());
        if (v == enterPhonePasswordView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(),"s32609");
            // The password is trimmed before the empty check, so input made only of spaces shows a
            // toast and no request is sent.
            password = enterPhonePasswordView.getEtPassword().getText().toString().trim();
            state = enterPhonePasswordView.getSeRemember().getSelectorState();
            if (TextUtils.isEmpty(password)) {
                toast("gl_toast_empty_password");
            } else {
                captchaPhoneLogin();
            }
        } else if (v == enterPhonePasswordView.getBtnPassword()) {
            infoUse = "FIND_PASSWORD";
            baseUserInfoPresenter.getBaseUserInfo(phoneNum);
        } else if (v == enterPhonePasswordView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    private void showNotPwdRetrieveMethodDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "gl_remind"));
        builder.setMessage(GlHelper.getString(context, "gl_not_password_retrieve_method"));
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
    public void onDestroyView() {
        super.onDestroyView();
        // Saved when the view is torn down so that, if the view is rebuilt later, initViews
        // refills the field and selector with what the user last entered instead of the original
        // values.
        password = enterPhonePasswordView.getEtPassword().getText().toString();
        state = enterPhonePasswordView.getSeRemember().getSelectorState();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo) {
        // The response content alone does not show which flow is running, so the branch is chosen
        // by the infoUse marker set before the request.
        if ("ESG".equals(infoUse)) {
            if (TextUtils.isEmpty(baseUserInfo.getEmail())) {
                //telephone login step2 bind email
                Bundle bundle = new Bundle();
                bundle.putString("account",phoneNum);
                startFragment(new BindEmailFragment(), "bind_email_fragment",bundle);
            } else {
                glPhoneLoginPresenter.login(phoneNum, password, captcha, "", null);
            }
        } else if ("FIND_PASSWORD".equals(infoUse)) {
            //retrieve password
            String email = baseUserInfo.getEmail();
            String telephone = baseUserInfo.getTelephone();
            // Only when both email and telephone are empty is there no way to recover the
            // password, and the user is pointed to customer service; otherwise both values,
            // possibly one empty, go to the method picker.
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
        // The behavior captcha is checked first, so it wins when both flags are set; with neither
        // flag set, login goes out with an empty captcha.
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, phoneNum, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String captcha) {
                    phoneLogin(captcha);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String captcha) {
                    phoneLogin(captcha);
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else {
            phoneLogin("");
        }

    }

    private void phoneLogin(String captcha) {
        glPhoneLoginPresenter.login(phoneNum, password, captcha, "", null);
    }

    @Override
    public void loginSucceed(LoginResultBean resultBean) {
        // The remember state read on the login tap decides how the presenter handles the
        // successful result along with the number and password.
        glPhoneLoginPresenter.afterPhoneLogin(resultBean,phoneNum,password,state);
    }

    @Override
    public void loadCaptcha(byte[] bytes) {
    }

    @Override
    public void showCaptcha() {
        // Called by the presenter when the server requires an image captcha; setting the flag
        // first makes captchaPhoneLogin open the captcha dialog and retry right away.
        needCaptcha = true;
        captchaPhoneLogin();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void showBehavior(String url) {
        // The URL is stored before retrying because captchaPhoneLogin passes behaviorUrl to the
        // behavior dialog.
        needBehaviorCaptcha = true;
        this.behaviorUrl = url;
        captchaPhoneLogin();
    }

    @Override
    public void accountCancel(String gameId, String account, String cancelToken) {
        // Confirming sends the server's cancel token back to undo the account cancellation;
        // declining just closes the dialog.
        new CancelLogoutUserDialog(mContext, account, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                glPhoneLoginPresenter.undoCancel(cancelToken);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void undoCancelSucceed(String msg) {
    }

    @Override
    public void undoCancelFailed(String msg) {
    }

    @Override
    public void onAccountBlocked(String msg) {

    }

    @Override
    public void onAnnouncement(String orderId) {
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onTopUp(String orderId, boolean taskSuccess) {
        TopUpHelper.showTopUpDialog(mContext, orderId, taskSuccess, null);
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // Only an announcement whose allowLogin is 0 is shown, and the login view is hidden while
        // it is open; both dialog outcomes make the view visible again.
        if (bean != null && bean.getData() != null && bean.getData().getAllowLogin() == 0) {
            enterPhonePasswordView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    enterPhonePasswordView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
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
        // The presenters are detached here, not in onDestroyView, so a callback that arrives
        // between the two still reaches the fragment.
        glPhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }
}
