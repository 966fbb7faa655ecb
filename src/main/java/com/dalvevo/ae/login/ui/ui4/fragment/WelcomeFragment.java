/*
 * Greets a returning user by their last login type and then signs them in again with saved
 * credentials or a saved third-party id. A countdown runs the sign-in on its own, and the login
 * button runs it at once. The switch button clears saved third-party sessions and returns to
 * IndexFragment. loginProcessor records platform, thirdId, account and password before calling a
 * presenter, and the presenter's callbacks to this fragment read those fields to choose the next
 * step. Several failure paths fall back to IndexFragment. Presenters are attached in initViews and
 * detached in onDestroy.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.WelcomeView;
import com.dalvevo.ae.login.ui.ui4.view.base.TimerCount;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorContract;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.HonorUser;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;
import com.dalvevo.util.dialog.EsdkProgressDialog;

import java.util.HashMap;

/**
 * Implements five presenter view contracts so each presenter can report back here. Callbacks with
 * empty bodies leave the screen unchanged for that outcome.
 */
public class WelcomeFragment extends BaseFragment implements ThirdLoginContract.View, LoginContract.View,
        PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {

    /**
     * Set once in initViews by casting mView, so it is null before that method runs.
     */
    private WelcomeView welcomeView;
    /**
     * Created and started in initViews. It is cancelled on either button click and in onDestroy,
     * so the timed sign-in cannot fire after a manual choice or after the fragment is gone.
     */
    private TimerCount countDownTimer;
    /**
     * Read from the "loginType" argument, defaulting to "" when the key is missing. It selects
     * both the greeting text and the sign-in branch in loginProcessor.
     */
    private String loginType;
    private boolean state;
    /**
     * Filled from saved credentials only for the efun and phonelogin branches, and reused by
     * loginSucceed and setBaseUserInfo.
     */
    private String account;
    private String password;
    /**
     * Re-read from DataManager on every loginProcessor run, so a retry after an announcement uses
     * the current stored token.
     */
    private String accessToken;
    /**
     * Third-party user id recorded just before a third-party request, then passed to afterLogin on
     * success.
     */
    private String thirdId;

    /**
     * Each presenter is created with the fragment but only talks to it after attachView in
     * initViews.
     */
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    // 非首次登录，从欢迎页点登录后使用
    private String platform = "";


    @Override
    protected View getContentView() {
        // Built in code rather than inflated; initViews casts it back to WelcomeView.
        return new WelcomeView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32900");
        aeThirdLoginPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);

        // The cast assumes mView is the WelcomeView built by getContentView.
        welcomeView = (WelcomeView) mView;

        //获得上一次的登录方式并显示欢迎语
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        String welcome = "";
        // Builds the greeting from saved data. For phonelogin with saved values {"86", "5551234",
        // ...}, the member name becomes "86-5551234", the same joined form loginProcessor uses as
        // the account.
        switch (loginType) {
            case "efun": {
                String[] str = DataManager.getSavedEfunInfo(mContext);
                welcome = String.format(GlHelper.getString(mContext, "welcome_member"), str[0]);
                break;
            }
            case "phonelogin": {
                String[] str = DataManager.getSavedPhoneInfo(mContext);
                welcome = String.format(GlHelper.getString(mContext, "welcome_member"), str[0] + "-" + str[1]);
                break;
            }
            case "mac": {
                String userId = DataManager.getUserId(mContext);
                welcome = String.format(GlHelper.getString(mContext, "welcome_visitor"), userId);
                break;
            }
            // Covers third-party types, which are greeted by user id. "fb" is shown as "facebook",
            // and any other type such as "google" is shown as stored.
            default: {
                String userId = DataManager.getUserId(mContext);
                if ("fb".equals(loginType)) {
                    welcome = String.format(GlHelper.getString(mContext, "welcome_third_user"), "facebook", userId);
                } else {
                    welcome = String.format(GlHelper.getString(mContext, "welcome_third_user"), loginType, userId);
                }
            }
        }
        welcomeView.getTvWelcome().setText(welcome);
        //开启倒计时
        countDownTimer = new TimerCount(4000, 1000, welcomeView.getTvCountdown(), new WelcomeCallback() {
            @Override
            public void onFinish() {
                GlApmHelper.logEvent(getContext(), "s32901");
                loginProcessor();
            }
        });
        countDownTimer.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Both buttons share onClick, which tells them apart by comparing view identity.
        welcomeView.getBtnLogin().setOnClickListener(this);
        welcomeView.getBtnSwitch().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == welcomeView.getBtnLogin()) {
            GlApmHelper.logEvent(getContext(), "s32902");

            // Cancelling first stops the timer's finish callback from starting a second sign-in.
            countDownTimer.cancel();
            loginProcessor();
        } else if (v == welcomeView.getBtnSwitch()) {
            GlApmHelper.logEvent(getContext(), "s32903");
            GlApmHelper.reportApmHeartbeat(getContext());

            countDownTimer.cancel();
            // Marks the user as logged out so the next start does not treat the stored session as
            // active.
            SPUtil.putInt(mContext, "Efun.db", "login_status", GlConstants.LoginStatus.HAS_LOGINOUT);
            // Clears the saved ids for all five types, so a later welcome page for any of them
            // finds an empty id and falls back through goLogin. Only the VK, Google and Facebook
            // SDK sessions are logged out below.
            String[] thirdTypes =
                    {"fb", "google", "vk", "twitter", "hms"};
            for (String type : thirdTypes) {
                DataManager.saveThirdId(mContext, type, "");
            }
            if (VkProxy.isAvailable(mContext)) {
                VkProxy.logout(mContext);
            }
            if (GoogleProxy.isAvailable(mContext)) {
                GoogleProxy.logout(mContext);
            }
            if (FacebookProxy.isAvailable(mContext)) {
                FacebookProxy.logout(mContext);
            }
            startFragment(new IndexFragment(), "index_fragment");
        }
    }

    /**
     * Dispatches on loginType to the right presenter using stored data. Results come back
     * asynchronously through the contract callbacks, and loginSucceed completes the flow.
     */
    private void loginProcessor() {
        //上一次登录后更新的accessToken
        accessToken = DataManager.getAccessToken(mContext);

        HashMap<String, String> params = new HashMap<>();
        // The token is added only when non-empty, so third-party requests carry no blank
        // accessToken entry.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("accessToken", accessToken);
        }
        // Each id-based third-party case logs in only when a saved id exists and otherwise drops
        // to goLogin. The fb case also sends the business token and ids stored under "Efun.db".
        switch (loginType) {
            case "fb":
                String fbId = DataManager.getThirdId(mContext, "fb");
                String fbblToken = SPUtil.getString(mContext, "Efun.db", "facebook_business_token");
                String fbblId = SPUtil.getString(mContext, "Efun.db", "facebook_business_ids");
                if (!TextUtils.isEmpty(fbId)) {
                    platform = "fb";
                    thirdId = fbId;
                    aeThirdLoginPresenter.facebookLogin(fbId, fbblToken, fbblId, "", params);
                } else {
                    goLogin();
                }
                break;
            case "google":
                String gId = DataManager.getThirdId(mContext, "google");
                if (!TextUtils.isEmpty(gId)) {
                    platform = "google";
                    thirdId = gId;
                    aeThirdLoginPresenter.thirdLogin("google", gId, "", "", "", params);
                } else {
                    goLogin();
                }
                break;
            case "vk":
                String vkId = DataManager.getThirdId(mContext, "vk");
                if (!TextUtils.isEmpty(vkId)) {
                    platform = "vk";
                    thirdId = vkId;
                    aeThirdLoginPresenter.thirdLogin("vk", vkId, "", "", "", params);
                } else {
                    goLogin();
                }
                break;
            case "twitter":
                String twtrId = DataManager.getThirdId(mContext, "twitter");
                if (!TextUtils.isEmpty(twtrId)) {
                    platform = "twitter";
                    thirdId = twtrId;
                    aeThirdLoginPresenter.thirdLogin("twitter", twtrId, "", "", "", params);
                } else {
                    goLogin();
                }
                break;
            // Does not sign in here. It hands loginType to IndexFragment in a bundle so that
            // screen knows the previous type.
            case "mac":
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new IndexFragment(), "index_fragment", bundle);
                break;
            // Saved account info holds the account at index 0 and the password at index 1.
            // accessToken is passed directly, even when empty.
            case "efun":
                String[] str = DataManager.getSavedEfunInfo(mContext);
                account = str[0];
                password = str[1];
                platform = "efun";
                aeLoginPresenter.login(account, password, "", accessToken, null);
                break;
            case "phonelogin":
                // Index 2 holds the password, and the account is rebuilt as "<index0>-<index1>" to
                // match the greeting.
                str = DataManager.getSavedPhoneInfo(mContext);
                account = str[0] + "-" + str[1];
                password = str[2];
                platform = "phonelogin";
                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
                break;
            case "hms":
                // Asynchronous. platform and thirdId are only set when HMS succeeds. The inner
                // params map replaces the outer one and always includes accessToken, along with
                // unionId and playerId.
                HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                    @Override
                    public void onSuccess(HmsUser user) {
                        platform = "hms";
                        thirdId = user.getUnionId();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("unionId", user.getUnionId());
                        params.put("playerId", user.getPlayerId());
                        params.put("accessToken", accessToken);
                        aeThirdLoginPresenter.thirdLogin(platform, thirdId, "", user.getAccessToken(), "", params);
                    }

                    @Override
                    public void onFailure(String msg) {
                        goLogin();
                    }
                });
                break;
            case "honor":
                // The progress dialog covers the silent login and is dismissed in both callbacks
                // before continuing.
                EsdkProgressDialog progressDialog = new EsdkProgressDialog(mContext);
                progressDialog.setText(GlHelper.getString(mContext, "progress_msg"));
                progressDialog.show();
                HonorProxy.silentLogin(getActivity(), new HonorContract.LoginCallback() {
                    @Override
                    public void onSuccess(HonorUser user) {
                        GlApmHelper.logEvent(getContext(), "s32999", "honor");

                        progressDialog.dismiss();
                        platform = "honor";
                        thirdId = user.getUnionId();
                        String openId = user.getOpenId();
                        String authorizationCode = user.getIdToken();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("openId", openId);
                        // The user's id token goes in the token argument, and params carries only
                        // openId without accessToken.
                        aeThirdLoginPresenter.thirdLogin(platform, thirdId, "", authorizationCode, "", params);
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        goLogin();
                    }
                });
                break;
            // An unrecognised type, including "", logs and opens IndexFragment without passing the
            // type.
            default:
                LogUtil.e("can not identify loginType =" + loginType);
                startFragment(new IndexFragment(), "index_fragment");
                break;
        }
    }

    /**
     * Shared fallback whenever a stored-credential sign-in cannot proceed: send the user to
     * IndexFragment to choose a login manually.
     */
    private void goLogin() {
        LogUtil.d("quickly login failed!");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void onPasswordWrong(String account) {

    }

    @Override
    public void onAccountBlocked(String freezeTime) {

    }

    @Override
    public void onAnnouncement(String message) {
        // Only requests the announcement. The result arrives in onAnnouncementSuccess, which may
        // run loginProcessor again.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void accountCancel(String accountId, String accountName, String token) {
        // Confirming asks the presenter to undo the cancellation with the given token. Declining
        // falls back to IndexFragment. undoCancelSucceed is empty, so nothing further happens here
        // after a successful undo.
        new CancelLogoutUserDialog(mContext, accountName, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {
                goLogin();
            }
        }).show();
    }

    @Override
    public void undoCancelSucceed(String token) {

    }

    @Override
    public void undoCancelFailed(String info) {

    }


    @Override
    public void showCaptcha() {
        // A captcha cannot be answered on this screen, so the token sign-in is abandoned for
        // IndexFragment.
        LogUtil.d("accessToken login failed");
        startFragment(new IndexFragment(), "index_fragment");
    }


    @Override
    public void loadCaptcha(byte[] imageBytes) {

    }


    @Override
    public void showBehavior(String checkId) {
        // Behaviour checks are likewise not handled here; checkId is ignored and the user goes to
        // IndexFragment.
        startFragment(new IndexFragment(), "index_fragment");
    }


    @Override
    public void loginSucceed(LoginResultBean loginResult) {
        // For a "mac" result with status eaa036 or eaa037 (case-insensitive), the server message
        // is shown and the post-login step is skipped.
        if ("mac".equals(loginResult.getLoginType())) {
            String code = loginResult.getStatus();
            if ("eaa036".equalsIgnoreCase(code) || "eaa037".equalsIgnoreCase(code)) {
                ToastUtil.show(mContext, loginResult.getMessage());
                startFragment(new IndexFragment(), "index_fragment");
                return;
            }
        }
        // Account and phone logins pass the saved credentials and the matching remember-password
        // flag to the presenter's follow-up step. Third-party types pass thirdId and platform
        // instead.
        switch (platform) {
            case "phonelogin":
                boolean rememberPhone = DataManager.isRememberPhonePassword(mContext);
                aePhoneLoginPresenter.afterPhoneLogin(loginResult, account, password, rememberPhone);
                break;
            case "efun":
                boolean remember = DataManager.isRememberEfPassword(mContext);
                aeLoginPresenter.afterAccountLogin(loginResult, account, password, remember);
                break;
            case "mac":
            case "google":
            case "fb":
            case "twitter":
            case "vk":
            case "hms":
            case "honor":
                aeThirdLoginPresenter.afterLogin(loginResult, thirdId, platform);
                break;
            default:
                LogUtil.e("无法识别的第三方方式：" + platform);
                break;
        }
    }

    @Override
    public void loginFailed(String info) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check because initViews, which creates the timer, may not have run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Mirrors the five attachView calls in initViews.
        aeThirdLoginPresenter.detachView();
        aeLoginPresenter.detachView();
        aePhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        // email为空，需引导绑定
        if (TextUtils.isEmpty(baseUserInfoBean.getEmail())) {
            LogUtil.d("esg login failed");
            startFragment(new IndexFragment(), "index_fragment");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        }
        // email有值，继续登录
        else {
            // With an email present, the same efun or phonelogin request is repeated from the
            // stored fields. Any other loginType does nothing here.
            if (loginType.equals("efun")) {
                aeLoginPresenter.login(account, password, "", accessToken, null);
            } else if (loginType.equals("phonelogin")) {
                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
            }
        }
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // Only an announcement whose data reports allowLogin == 0 blocks the screen. For a null
        // bean, null data or any other value, this method does nothing.
        if (announcementBean != null && announcementBean.getData() != null &&
                announcementBean.getData().getAllowLogin() == 0) {
            // The welcome view is hidden while the dialog is open. Both dialog callbacks restore
            // it and restart the sign-in, which re-reads the access token.
            welcomeView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    welcomeView.setVisibility(View.VISIBLE);
                    loginProcessor();
                }

                @Override
                public void onAllowLogin() {
                    welcomeView.setVisibility(View.VISIBLE);
                    loginProcessor();
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }
}
