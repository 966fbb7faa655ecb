/*
 * Runs an automatic login for the saved login type named by the "loginType" argument, and falls
 * back to the index screen whenever that login cannot finish. initViews attaches five presenters
 * to this fragment as their view, and then loginProcessor starts a third-party, phone, account or
 * HMS login depending on the type. The presenters answer through the contract callbacks below. The
 * platform, thirdId, account and password fields are set when a request is sent and read again in
 * loginSucceed and setBaseUserInfo, so they carry the attempt's state from the request to its
 * callback.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.ae.view.WelcomeView;
import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.ui.presenter.GlPhoneLoginPresenter;
import com.dalvevo.gl.login.ui.presenter.GlThirdLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;

public class WelcomeFragment extends BaseFragment implements ThirdLoginContract.View, LoginContract.View, PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {
    private GlThirdLoginPresenter glThirdLoginPresenter = new GlThirdLoginPresenter();
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();


    /**
     * loginType picks the branch in loginProcessor. platform records which flow was actually
     * started and picks the follow-up step in loginSucceed. Both start empty, and empty matches no
     * case.
     */
    private String loginType = "";
    private String platform = "";
    /**
     * These hold the credentials of the current attempt so that the post-login step and any
     * repeated login can reuse them.
     */
    private String thirdId;
    private String account;
    private String password;
    /**
     * Read again from DataManager on every run of loginProcessor, so a rerun after an announcement
     * picks up the latest stored token.
     */
    private String accessToken;


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View getContentView() {
        return new WelcomeView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32900",null);
        // The presenters are attached before loginProcessor runs so that their results have a view
        // to report to. onDestroy detaches them.
        glThirdLoginPresenter.attachView(this);
        glLoginPresenter.attachView(this);
        glPhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When there are no arguments loginType stays empty, and loginProcessor then falls
            // back to the index screen.
            loginType = bundle.getString("loginType", "");
        }
        loginProcessor();
    }

    private void loginProcessor() {
        accessToken = DataManager.getAccessToken(mContext);
        // The map gets an accessToken entry only when a token is stored. An empty token leaves the
        // map empty for the fb, google, vk and twitter branches.
        HashMap<String, String> extraParams = new HashMap<>();
        if (!TextUtils.isEmpty(accessToken)) {
            extraParams.put("accessToken", accessToken);
        }
        // Each third-party case needs a stored third id for its platform and calls goLogin when
        // there is none. The phonelogin and efun cases log in with their saved data without
        // checking it first.
        switch (loginType) {
            case "fb": {
                // This local thirdId shadows the field. The field is set only when a login is
                // actually sent, so loginSucceed always sees the id of the attempt that was
                // started.
                String thirdId = DataManager.getThirdId(mContext, "fb");
                // The Facebook login also sends the business token and ids saved in the "Efun.db"
                // preference file.
                String fb_accessToken = SPUtil.getString(mContext, "Efun.db", "facebook_business_token");
                String fb_ids = SPUtil.getString(mContext, "Efun.db", "facebook_business_ids");
                if (!TextUtils.isEmpty(thirdId)) {
                    platform = "fb";
                    this.thirdId = thirdId;
                    glThirdLoginPresenter.facebookLogin(thirdId, fb_accessToken,fb_ids, "", extraParams);
                } else {
                    goLogin();
                }
                break;
            }
            case "google": {
                String thirdId = DataManager.getThirdId(mContext, "google");
                if (!TextUtils.isEmpty(thirdId)) {
                    platform = "google";
                    this.thirdId = thirdId;
                    glThirdLoginPresenter.thirdLogin(platform, thirdId, "", "", "", extraParams);
                } else {
                    goLogin();
                }
                break;
            }
            case "vk": {
                String thirdId = DataManager.getThirdId(mContext, "vk");
                // VK passes its saved id token as the fourth argument. Google and Twitter pass an
                // empty string there.
                String vkAccessToken = SPUtil.getString(mContext, "Efun.db", "vk_id_token");
                if (!TextUtils.isEmpty(thirdId)) {
                    platform = "vk";
                    this.thirdId = thirdId;
                    glThirdLoginPresenter.thirdLogin(platform, thirdId, "", vkAccessToken, "", extraParams);
                } else {
                    goLogin();
                }
                break;
            }
            case "twitter": {
                String thirdId = DataManager.getThirdId(mContext, "twitter");
                if (!TextUtils.isEmpty(thirdId)) {
                    platform = "twitter";
                    this.thirdId = thirdId;
                    glThirdLoginPresenter.thirdLogin(platform, thirdId, "", "", "", extraParams);
                } else {
                    goLogin();
                }
                break;
            }
            case "phonelogin":
                String[] phoneAccount = DataManager.getSavedPhoneInfo(mContext);
                // The saved phone info is read as three entries. The first two are joined with a
                // hyphen to form the account, so "a" and "b" give "a-b", and the third is the
                // password.
                account = phoneAccount[0] + "-" + phoneAccount[1];
                password = phoneAccount[2];
                platform = "phonelogin";
                glPhoneLoginPresenter.login(account, password,"", accessToken,null);
                break;
            case "efun":
                String[] efunAccount = DataManager.getSavedEfunInfo(mContext);
                account = efunAccount[0];
                password = efunAccount[1];
                platform = "efun";
                glLoginPresenter.login(account, password,"", accessToken,null);
                break;
            case "hms":
                // HMS login runs asynchronously. platform and thirdId are set only in onSuccess,
                // so a failure reaches goLogin without changing them.
                HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                    @Override
                    public void onSuccess(HmsUser hmsUser) {
                        platform = "hms";
                        thirdId = hmsUser.getUnionId();
                        // This map shadows the outer extraParams and always puts accessToken, even
                        // when it is empty, unlike the other third-party branches.
                        HashMap<String, String> extraParams = new HashMap<>();
                        extraParams.put("unionId", hmsUser.getUnionId());
                        extraParams.put("playerId", hmsUser.getPlayerId());
                        extraParams.put("accessToken", accessToken);
                        // The union id serves as the third id, and the HMS access token goes in
                        // the token argument.
                        glThirdLoginPresenter.thirdLogin(platform, thirdId, "", hmsUser.getAccessToken(), "", extraParams);
                    }

                    @Override
                    public void onFailure(String code) {
                        goLogin();
                    }
                });
                break;
            case "mac":
                // No login is sent for "mac" here. The type is passed on in a new bundle so that
                // IndexFragment receives it.
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new IndexFragment(), "index_fragment", bundle);
                break;
            default:
                // Any unknown value lands here, including the empty loginType left when there were
                // no arguments.
                LogUtil.e("can not identify loginType =" + loginType);
                startFragment(new IndexFragment(), "index_fragment");
                break;
        }
    }

    /**
     * Shared fallback for the failure paths. It opens the index screen under the same
     * "index_fragment" tag used by the other fallbacks.
     */
    private void goLogin() {
        LogUtil.d("quickly login failed!");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // When a "mac" type result arrives with status "eaa036" or "eaa037" (case ignored), the
        // server message is shown and the index screen opens instead of the post-login step.
        if ("mac".equals(loginResultBean.getLoginType())) {
            String loginStatus = loginResultBean.getStatus();
            if ("eaa036".equalsIgnoreCase(loginStatus)||"eaa037".equalsIgnoreCase(loginStatus)) {
                ToastUtil.show(mContext, loginResultBean.getMessage());
                startFragment(new IndexFragment(), "index_fragment");
                return;
            }
        }
        // The follow-up depends on platform, which is set when the request is sent, not on
        // loginType. The account flows also pass the remember-password setting for their kind of
        // login.
        switch (platform) {
            case "phonelogin":
                boolean isPhonePwdSaved = DataManager.isRememberPhonePassword(mContext);
                glPhoneLoginPresenter.afterPhoneLogin(loginResultBean, account, password, isPhonePwdSaved);
                break;
            case "efun":
                boolean isEfPwdSaved = DataManager.isRememberEfPassword(mContext);
                glLoginPresenter.afterAccountLogin(loginResultBean, account, password, isEfPwdSaved);
                break;
            case "google":
            case "fb":
            case "vk":
            case "twitter":
            case "hms":
            case "mac":
                glThirdLoginPresenter.afterLogin(loginResultBean, thirdId, platform);
                break;
            default:
                // An unrecognized platform is only logged, and no navigation follows.
                LogUtil.e("无法识别的第三方方式：" + platform);
                break;
        }
    }

    @Override
    public void loadCaptcha(byte[] data) {

    }

    @Override
    public void showCaptcha() {
        LogUtil.d("accessToken login failed");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void showBehavior(String token) {
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void loginFailed(String errMsg) {  }

    @Override
    public void onAccountBlocked(String errMsg) {
        goLogin();
    }

    @Override
    public void onAnnouncement(String errMsg) {
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void undoCancelSucceed(String msg) {
        goLogin();
    }

    @Override
    public void undoCancelFailed(String errMsg) {

    }

    @Override
    public void onPasswordWrong(String s) {
        goLogin();
    }

    @Override
    public void accountCancel(String content, String errMsg, final String userToken) {
        // Confirming calls undoCancel with the given userToken, and its success leads to
        // undoCancelSucceed. Cancelling goes straight to goLogin.
        new CancelLogoutUserDialog(mContext,errMsg,new  CancelDialogCallback(){
            @Override
            public void onConfirm() {
                glLoginPresenter.undoCancel(userToken);
            }

            @Override
            public void onCancel() {
                goLogin();
            }
        }).show();
    }

    @Override
    public void onTopUp(String s, boolean b) {
        // Closing the top-up dialog returns to the index screen, while finishing it closes the
        // whole activity.
        TopUpHelper.showTopUpDialog(mContext, s, b,new TopUpHelper.CallBack() {
            @Override
            public void onClosed() {
                goLogin();
            }
            @Override
            public void onFinished() {
                finishActivity();
            }
        });
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // The dialog is shown only when the data reports allowLogin as 0. Both of its callbacks
        // rerun loginProcessor, which reads the token again and repeats the login for the same
        // loginType. Any other result leaves the screen unchanged.
        if (announcementBean != null && announcementBean.getData() != null && announcementBean.getData().getAllowLogin() == 0) {
            new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    loginProcessor();
                }

                @Override
                public void onAllowLogin() {
                    loginProcessor();
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        // Without an email the user is sent to the index screen and then to email binding. The
        // bundle holding the account is passed on to email binding.
        String email = baseUserInfoBean.getEmail();
        // The index screen is started first and email binding second, so email binding goes on top
        // with the stored account in its bundle.
        if (TextUtils.isEmpty(email)) {
            LogUtil.d("esg login failed");
            startFragment(new IndexFragment(), "index_fragment");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        } else {
            //如果绑定了邮箱，无需进行邮箱验证
            if (loginType.equals("efun")) {
                glLoginPresenter.login(account, password,"", accessToken,null);
            } else if (loginType.equals("phonelogin")) {
                glPhoneLoginPresenter.login(account, password,"", accessToken,null);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the five presenters attached in initViews is detached here.
        glThirdLoginPresenter.detachView();
        glLoginPresenter.detachView();
        glPhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }
}
