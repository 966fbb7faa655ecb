/*
 * Logs in with a phone account passed in the arguments and a password that is either typed or
 * restored from saved data. The login button reads the password and the remember switch.
 * captchaPhoneLogin then chooses between a behavior captcha dialog, an image captcha dialog or a
 * direct call to AePhoneLoginPresenter.login. The presenter answers through PhoneLoginContract:
 * showBehavior and showCaptcha set flags and retry, and loginSucceed hands the result on together
 * with the remember state. A separate button fetches base user info to choose a password retrieval
 * path, and announcement callbacks may hide the screen behind a dialog.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.HelpCenterFragment;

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
import com.dalvevo.ae.login.ui.ui5.ae.view.EnterPhonePasswordView;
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

    /**
     * Account in code-number form from the arguments, used as the login name, the label text and
     * the key for the base-info lookup.
     */
    private String phoneNum;
    /**
     * Seeded from the arguments or the saved phone info in onCreate, then overwritten from the
     * field on each login click and in onDestroyView.
     */
    private String password;
    private EnterPhonePasswordView enterPhonePasswordView;

    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private String captcha = "";

    /**
     * Set by showBehavior. Neither captcha flag is ever reset, so once a captcha is requested,
     * every later attempt in this fragment goes through that captcha.
     */
    private String behaviorUrl;
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    /**
     * True when the arguments mark the password as just changed; it turns the remember state off
     * and keeps the password from the arguments.
     */
    private boolean passwordChanged;
    // 是否记住密码
    private boolean state = false;

    /**
     * Tags why base user info was requested so setBaseUserInfo can pick its branch; the
     * find-password button sets it to FIND_PASSWORD.
     */
    private String infoUse = "";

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

        // 判断用户是否勾选了记住密码，是否登录过该账号
        state = DataManager.isRememberPhonePassword(mContext);
        // Saved entries are joined the same way accounts are built from input. For example, {1,
        // 5550100, pw} gives 1-5550100, and only an exact match restores the saved password pw.
        String[] strings = DataManager.getSavedPhoneInfo(mContext);
        String account = strings[0] + "-" + strings[1];
        // A changed password wins over remembering: the switch starts off and the saved password
        // is ignored. Otherwise, the saved password is used only when remembering is on and the
        // saved account equals phoneNum.
        if (passwordChanged) {
            state = false;
        } else if (state && phoneNum.equals(account)) {
            password = strings[2];
            state = true;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(),"s32600");
        aePhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);
        enterPhonePasswordView = (EnterPhonePasswordView) mView;
        // Fills the views from the values settled in onCreate or captured in onDestroyView.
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
        GlHelper.hideSoftKeyboard(mContext, enterPhonePasswordView.getWindowToken());
        if (v == enterPhonePasswordView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(),"s32609");
            // Trimming happens before the empty check, so a password made only of spaces is
            // rejected.
            password = enterPhonePasswordView.getEtPassword().getText().toString().trim();
            // The switch is read at the click so loginSucceed later uses the state the user
            // submitted with.
            state = enterPhonePasswordView.getSeRemember().getSelectorState();
            if (TextUtils.isEmpty(password)) {
                toast("ui5_toast_empty_password");
                return;
            }
            captchaPhoneLogin();
        } else if (v == enterPhonePasswordView.getBtnPassword()) {
            // The tag is set before the request because setBaseUserInfo reads it when the answer
            // arrives.
            infoUse = "FIND_PASSWORD";
            baseUserInfoPresenter.getBaseUserInfo(phoneNum);
        } else if (v == enterPhonePasswordView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    private void showNotPwdRetrieveMethodDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(GlHelper.getString(context, "ui5_remind"));
        builder.setMessage(GlHelper.getString(context, "ui5_not_password_retrieve_method"));
        builder.setPositiveButton(GlHelper.getString(context, "ui5_btn_contact_cs")
                , new DialogInterface.OnClickListener() {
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
        // Keeps the typed text and switch state so initViews can restore them when the view is
        // rebuilt, for example after coming back from another fragment.
        password = enterPhonePasswordView.getEtPassword().getText().toString();
        state = enterPhonePasswordView.getSeRemember().getSelectorState();
    }

    // 基础用户信息接口返回
    @Override
    public void setBaseUserInfo(final BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        if ("FIND_PASSWORD".equals(infoUse)) {
            String email = baseUserInfoBean.getEmail();
            String phone = baseUserInfoBean.getTelephone();
            // Without email or telephone, the user can only contact customer service; otherwise
            // both are passed on, and one of them may be empty.
            if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
                showNotPwdRetrieveMethodDialog(mContext);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("account", phoneNum);
                bundle.putString("email",email);
                bundle.putString("phone",phone);
                startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", 1, bundle);
            }
        } else if ("ESG".equals(infoUse)) {
            // 判断是否绑定邮箱，未绑定需要绑定邮箱
            if (TextUtils.isEmpty(baseUserInfoBean.getEmail())) {
                Bundle bundle = new Bundle();
                bundle.putString("account", phoneNum);
                startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
            } else {
                aePhoneLoginPresenter.login(phoneNum, password, captcha, "", null);
            }
        }
    }

    private void captchaPhoneLogin() {
        // The behavior captcha is checked first, so it wins when both flags are set; with neither
        // flag, login runs with an empty captcha.
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "EFUN_LOGIN", behaviorUrl, phoneNum, "efun", new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String token) {
                    // The behavior token is sent in the captcha argument of the login call.
                    phoneLogin(token);
                }

                // On failure nothing is sent, so the user has to press login again.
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

                // Cancelling sends nothing, so the user has to press login again.
                @Override
                public void onCancel() {
                }
            }).show();
        } else {
            phoneLogin("");
        }
    }

    /**
     * 手机号登陆
     */
    private void phoneLogin(String captcha) {
        // Uses the password read at the last login click; the last two login arguments here are an
        // empty string and null.
        aePhoneLoginPresenter.login(phoneNum, password, captcha, "", null);
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // Forwards the remember state read at the click together with the account and password
        // that were used.
        aePhoneLoginPresenter.afterPhoneLogin(loginResultBean, phoneNum, password, state);
    }

    @Override
    public void showCaptcha() {
        // Setting the flag before retrying makes this attempt and every later one show the image
        // captcha, unless a behavior captcha is also required.
        needCaptcha = true;
        captchaPhoneLogin();
    }

    @Override
    public void onPasswordWrong(String errorMsg) {
        // ignore
    }

    @Override
    public void showBehavior(String url) {
        // The URL is stored before retrying because captchaPhoneLogin passes it to the behavior
        // dialog.
        needBehaviorCaptcha = true;
        behaviorUrl = url;
        captchaPhoneLogin();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {
        // ignore
    }

    @Override
    public void onAccountBlocked(String duration) {
        // ignore
    }

    @Override
    public void accountCancel(String reason, String finalTime, final String token) {
        // Shows the final time in a dialog. Confirming asks the presenter to undo with the token
        // from this callback, and cancelling does nothing.
        new CancelLogoutUserDialog(mContext, finalTime, new CancelDialogCallback() {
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
    public void undoCancelSucceed(String msg) {
        // ignore
    }

    @Override
    public void undoCancelFailed(String msg) {
        // ignore
    }

    /**
     * The login announcement is requested from AnnouncementPresenter, and its answer arrives in
     * onAnnouncementSuccess or onAnnouncementFail.
     */
    @Override
    public void onAnnouncement(String BannedInfo) {
        // 请求公告
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementFail() {
        // ignore
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // Only an announcement whose data has allowLogin 0 hides this screen; a null bean or null
        // data does nothing. Both dialog callbacks make the screen visible again.
        if (announcementBean != null
                && announcementBean.getData() != null
                && announcementBean.getData().getAllowLogin() == 0){
            enterPhonePasswordView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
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
    public void onDestroy() {
        super.onDestroy();
        // Detaches all three presenters attached in initViews.
        aePhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }
}
