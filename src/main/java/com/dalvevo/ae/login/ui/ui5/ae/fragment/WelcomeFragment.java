/*
 * Logs in again automatically, using the login type from the arguments and the credentials saved
 * for that type. loginProcessor sends one request through the third-party, account or phone
 * presenter. The result comes back through the View callbacks implemented here. loginSucceed hands
 * it to the matching after-login step, chosen by the platform field that loginProcessor set.
 * Captcha requests, unusable saved data, failed HMS sign-in and unknown types all open the index
 * page instead. Presenters are attached in initViews and detached in onDestroy, so callbacks only
 * reach this fragment between those two points.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.ae.view.WelcomeView;
import com.dalvevo.gl.login.utils.GlApmHelper;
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
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;

/**
 * Logs in again automatically with the saved login type,
 * falling back to the index page when that is not possible.
 */
public class WelcomeFragment extends BaseFragment implements ThirdLoginContract.View, LoginContract.View,
        PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {

    /**
     * Each fragment instance owns its own presenters, and each presenter reports back to this
     * fragment through attachView.
     */
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * platform starts empty and is set only just before a login request is sent, because
     * loginSucceed picks its branch from it. account and password are kept so that the after-login
     * steps and setBaseUserInfo can reuse them.
     */
    private String platform = "", loginType, account, password, thirdId, accessToken;

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s32900", null);

        aeThirdLoginPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }

        // Presenters must be attached before this call, because login results may arrive through
        // the View callbacks.
        loginProcessor();
    }

    @Override
    protected View getContentView() {
        return new WelcomeView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aeThirdLoginPresenter.detachView();
        aeLoginPresenter.detachView();
        aePhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }

    private void loginProcessor() {
        // The access token is read again each time this runs, including reruns from the
        // announcement dialog. It is added to the shared params only when it is non-empty.
        accessToken = DataManager.getAccessToken(mContext);

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("accessToken", accessToken);
        }

        switch (loginType) {
            case "google":
                String googleId = DataManager.getThirdId(mContext, "google");
                // A third-party login is tried only when an id was saved for that platform.
                // Otherwise the index page opens.
                if (!TextUtils.isEmpty(googleId)) {
                    platform = "google";
                    thirdId = googleId;
                    aeThirdLoginPresenter.thirdLogin("google", googleId, "",
                            "", "", params);
                } else {
                    goLogin();
                }
                break;
            case "hms":
                // HMS sign-in is asynchronous. platform and thirdId are set only in onSuccess, so
                // a failure leaves them unchanged and goes to the index page.
                HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                    @Override
                    public void onSuccess(HmsUser user) {
                        platform = "hms";
                        thirdId = user.getUnionId();
                        // This local map hides the outer params. Unlike the other branches, it
                        // always puts accessToken, even when that token is empty.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("unionId", user.getUnionId());
                        params.put("playerId", user.getPlayerId());
                        params.put("accessToken", accessToken);
                        aeThirdLoginPresenter.thirdLogin(platform, thirdId, "",
                                user.getAccessToken(), "", params);
                    }

                    @Override
                    public void onFailure(String msg) {
                        goLogin();
                    }
                });
                break;
            case "fb":
                String fbId = DataManager.getThirdId(mContext, "fb");
                // The Facebook business token and ids are read from the "Efun.db" preferences.
                // They are passed even when empty; only the saved Facebook id decides whether a
                // login is tried.
                String fbBusinessToken = SPUtil.getString(mContext, "Efun.db",
                        "facebook_business_token");
                String fbBusinessIds = SPUtil.getString(mContext, "Efun.db",
                        "facebook_business_ids");
                if (!TextUtils.isEmpty(fbId)) {
                    platform = "fb";
                    thirdId = fbId;
                    aeThirdLoginPresenter.facebookLogin(fbId, fbBusinessToken, fbBusinessIds, "", params);
                } else {
                    goLogin();
                }
                break;
            case "twitter":
                String twitterId = DataManager.getThirdId(mContext, "twitter");
                if (!TextUtils.isEmpty(twitterId)) {
                    platform = "twitter";
                    thirdId = twitterId;
                    aeThirdLoginPresenter.thirdLogin("twitter", twitterId, "",
                            "", "", params);
                } else {
                    goLogin();
                }
                break;
            case "vk":
                String vkId = DataManager.getThirdId(mContext, "vk");
                if (!TextUtils.isEmpty(vkId)) {
                    platform = "vk";
                    thirdId = vkId;
                    aeThirdLoginPresenter.thirdLogin("vk", vkId, "",
                            "", "", params);
                } else {
                    goLogin();
                }
                break;
            case "phonelogin":
                String[] phoneInfo = DataManager.getSavedPhoneInfo(mContext);
                // The first two saved phone fields are joined with a dash to form the account, and
                // the third is the password. For example, {"86", "1234", "pw"} gives the account
                // "86-1234".
                account = phoneInfo[0] + "-" + phoneInfo[1];
                password = phoneInfo[2];
                platform = "phonelogin";
                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
                break;
            case "efun":
                String[] efunInfo = DataManager.getSavedEfunInfo(mContext);
                account = efunInfo[0];
                password = efunInfo[1];
                platform = "efun";
                aeLoginPresenter.login(account, password, "", accessToken, null);
                break;
            //如果先登录过mac跳转到主页面
            case "mac":
                // No login request is sent here. The index page receives loginType in a bundle and
                // handles the rest.
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new IndexFragment(), "index_fragment", bundle);
                break;
            default:
                LogUtil.e("can not identify loginType =" + loginType);
                startFragment(new IndexFragment(), "index_fragment");
                break;
        }
    }

    /**
     * A captcha request means the silent login cannot finish here, so the flow gives up and shows
     * the index page.
     */
    @Override
    public void showCaptcha() {
        LogUtil.d("accessToken login failed");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void showBehavior(String token) {
        startFragment(new IndexFragment(), "index_fragment");
    }

    /**
     * Shared fallback for unusable saved data, HMS failure, undo-cancel success and declining the
     * cancellation dialog.
     */
    private void goLogin() {
        LogUtil.d("quickly login failed!");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void loadCaptcha(byte[] data) {

    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void onAccountBlocked(String errMsg) {

    }

    @Override
    public void onAnnouncement(String msg) {
        // Fetches the login announcement. The result comes back in onAnnouncementSuccess or
        // onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    /**
     * 取消成功
     */
    @Override
    public void undoCancelSucceed(String reason) {
        goLogin();
    }

    /**
     * 取消失败
     *
     * @param msg 失败消息
     */
    @Override
    public void undoCancelFailed(String msg) {

    }

    /**
     * 注销
     *
     * @param status 状态
     */
    @Override
    public void accountCancel(String userName, String status, String token) {
        // Confirming asks the presenter to undo the account cancellation with the given token.
        // Success reaches undoCancelSucceed, which opens the index page. Dismissing the dialog
        // opens the index page straight away.
        new CancelLogoutUserDialog(mContext, status, new CancelDialogCallback() {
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

    /**
     * 登陆公告
     */
    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        if (announcementBean != null && announcementBean.getData() != null) {
            // A dialog is shown only when allowLogin is 0. Other values, or a missing bean or
            // data, do nothing. Either dialog callback reruns loginProcessor, which re-reads the
            // token and sends the request again.
            if (announcementBean.getData().getAllowLogin() == 0) {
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
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void loginSucceed(LoginResultBean userInfo) {
        // A "mac" result with status eaa036 or eaa037, in any letter case, shows the server
        // message and opens the index page without any after-login step.
        if ("mac".equals(userInfo.getLoginType())) {
            String status = userInfo.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                //走注销逻辑
                ToastUtil.show(mContext, userInfo.getMessage());
                startFragment(new IndexFragment(), "index_fragment");
                return;
            }
        }

        // Third-party platforms finish through afterLogin with the saved thirdId. Phone and
        // account logins pass the stored credentials together with the matching remember-password
        // setting.
        switch (platform) {
            case "google":
            case "hms":
            case "fb":
            case "twitter":
            case "vk":
            case "mac":
                aeThirdLoginPresenter.afterLogin(userInfo, thirdId, platform);
                break;
            case "phonelogin":
                boolean isRemember = DataManager.isRememberPhonePassword(mContext);
                aePhoneLoginPresenter.afterPhoneLogin(userInfo, account, password, isRemember);
                break;
            case "efun":
                // isRemember was declared in the phonelogin case. All switch cases share one
                // scope, so this case reuses the name by assigning it again.
                isRemember = DataManager.isRememberEfPassword(mContext);
                aeLoginPresenter.afterAccountLogin(userInfo, account, password, isRemember);
                break;
            default:
                LogUtil.e("无法识别的第三方方式：" + platform);
                break;
        }
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        String email = baseUserInfoBean.getEmail();
        // With no email the index page is opened and then the bind email page. The bundle holding
        // the account is passed to it.
        if (TextUtils.isEmpty(email)) {
            LogUtil.d("esg login failed");
            startFragment(new IndexFragment(), "index_fragment");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        } else {
            // With an email present, the stored credentials are sent again only for "efun" or
            // "phonelogin". Any other login type does nothing here.
            if (loginType.equals("efun")) {
                aeLoginPresenter.login(account, password,
                        "", accessToken, null);
            } else if (loginType.equals("phonelogin")) {
                aePhoneLoginPresenter.login(account, password,
                        "", accessToken, null);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
