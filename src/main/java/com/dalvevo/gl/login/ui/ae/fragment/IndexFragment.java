/*
 * Drives a login entry screen: the view's buttons lead to account, phone or help screens, to
 * third-party sign-in through provider proxies, or to a device-UUID login under the platform key
 * "mac". Provider and mac paths both fill the shared fields thirdPlatform and thirdId, then go
 * through captchaThirdLogin, which picks a behavior captcha, an image captcha or none from flags
 * the presenter sets via showBehavior and showCaptcha, and thirdLogin then sends the request. The
 * mac path may first ask for storage permission, then queries bind status, and setBindMessage
 * chooses between the bound dialog, the remind dialog and a direct login. The four presenters are
 * attached in initViews and detached in onDestroy, and their results arrive on this fragment's
 * contract callbacks.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.view.IndexView;
import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.ui.presenter.GlThirdLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.VkUser;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;

/**
 * One fragment acts as the view for four presenter contracts, so bind checks, third-party logins,
 * announcements and account-cancel results all come back to methods of this class.
 */
public class IndexFragment extends BaseFragment implements CheckBindContract.View, ThirdLoginContract.View, AnnouncementContract.View, LoginContract.View {
    /**
     * Null until initViews casts mView into it; initListeners, onClick and onAnnouncementSuccess
     * all dereference it.
     */
    private IndexView indexView;

    /**
     * Created with the fragment, but their results only reach this fragment after attachView in
     * initViews.
     */
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private GlThirdLoginPresenter glThirdLoginPresenter = new GlThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    // 行为验证码
    private boolean needBehaviorCaptcha = false;
    /**
     * Set by showBehavior; once set, it and needBehaviorCaptcha stay in place for the rest of the
     * fragment's life, so later third-party attempts also go through the captcha.
     */
    private String behaviorUrl;

    // 图片验证码
    private boolean needCaptcha = false;

    /**
     * Read from the arguments in onCreate; stays null when no arguments bundle was given.
     */
    private String loginType;

    /**
     * Platform key of the current attempt, one of "fb", "google", "vk", "hms" or "mac"; thirdLogin
     * switches on it and loginSucceed and loginFailed read it back.
     */
    private String thirdPlatform;
    private String thirdAccessToken;
    /**
     * Only the Facebook success path writes this field and businessId, and only the "fb" branch of
     * thirdLogin reads them.
     */
    private String fbTokenBusiness;
    private String businessId;
    private String thirdId;
    /**
     * Only the HMS path writes these two; thirdLogin sends them as the extra map.
     */
    private String hmsUnionId;
    private String hmsPlayerId;

    @Override
    protected View getContentView() {
        // The content view is built in code rather than inflated.
        return new IndexView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bundle, loginType stays null; TextUtils.isEmpty(null) is true, so the mac check
        // below is skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        // Example: arguments carry loginType "mac" and no bind info is cached, or the cached info
        // reports isHasBound false, so the remind dialog opens as soon as the fragment is created.
        if (!TextUtils.isEmpty(loginType) && "mac".equals(loginType)) {
            MacBindInfo info = SharedManager.getInstance().getMacBindInfo();
            if (info == null || !info.isHasBound()) {
                showRemindDialog();
            }
        }
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s32100");
        // Attach before any click can start a request; the matching detachView calls are in
        // onDestroy.
        checkBindPresenter.attachView(this);
        glThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        glLoginPresenter.attachView(this);
        indexView = (IndexView) mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Each button is null-checked because the view may not supply every one; the fragment
        // itself is the click listener, and onClick tells the buttons apart by identity.
        if (indexView.getBtnEfunLogin() != null) {
            indexView.getBtnEfunLogin().setOnClickListener(this);
        }

        if (indexView.getBtnPhoneLogin() != null) {
            indexView.getBtnPhoneLogin().setOnClickListener(this);
        }

        if (indexView.getBtnMacLogin() != null) {
            indexView.getBtnMacLogin().setOnClickListener(this);
        }

        if (indexView.getBtnFbLogin() != null) {
            indexView.getBtnFbLogin().setOnClickListener(this);
        }

        if (indexView.getBtnVkLogin() != null) {
            indexView.getBtnVkLogin().setOnClickListener(this);
        }

        if (indexView.getBtnGoogleLogin() != null) {
            indexView.getBtnGoogleLogin().setOnClickListener(this);
        }

        if (indexView.getBtnHmsLogin() != null) {
            indexView.getBtnHmsLogin().setOnClickListener(this);
        }

        if (indexView.getBtnHelp() != null) {
            indexView.getBtnHelp().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so one press cannot start two logins or open two screens.
        if (isFastDoubleClick()) {
            return;
        }
        if (indexView.getBtnMacLogin() != null && v == indexView.getBtnMacLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "mac");
            // Once setBindMessage has stored the first-login flag as true, later mac taps show a
            // reminder whose OK button continues to the same bind check.
            if (!SPUtil.getBoolean(mContext, "Efun.db", "is_mac_first_login")) {
                checkMacHasBound();
            } else {
                showMacLoginRemindDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkMacHasBound();
                    }
                });
            }
        } else if (indexView.getBtnEfunLogin() != null && v == indexView.getBtnEfunLogin()) {
            // The numeric third argument is passed through to startFragment as given.
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if (indexView.getBtnPhoneLogin() != null && v == indexView.getBtnPhoneLogin()) {
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (indexView.getBtnFbLogin() != null && v == indexView.getBtnFbLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "fb");
            // On success the id, business token, business ids and access token are kept for
            // thirdLogin; the business token and ids are also written to preferences. On failure
            // only the error code is toasted.
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "fb");
                    thirdPlatform = "fb";
                    thirdId = user.getId();
                    fbTokenBusiness = user.getBusinessToken();
                    businessId = user.getBusinessIds();
                    thirdAccessToken = user.getToken();
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_token",
                            fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_ids",
                            businessId);
                    // 调起验证码界面
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String errorCode) {
                    ToastUtil.show(mContext, errorCode);
                }
            });
        } else if (indexView.getBtnGoogleLogin() != null && v == indexView.getBtnGoogleLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "google");
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = user.getId();
                    // Only the id is used for Google; the token is emptied so a value left by an
                    // earlier provider is not sent.
                    thirdAccessToken = "";
                    // 调起验证码界面
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String errorCode) {
                    ToastUtil.show(mContext, errorCode);
                }
            });
        } else if (indexView.getBtnVkLogin() != null && v == indexView.getBtnVkLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "vk");
            // Unlike the other providers this one takes the context rather than the activity; its
            // id token serves as the access token and is also saved to preferences.
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onSuccess(VkUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = user.getUserId();
                    thirdAccessToken = user.getIdToken();
                    SPUtil.putString(mContext, "Efun.db", "vk_id_token",
                            user.getIdToken());
                    // 调起验证码界面
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String errorCode) {
                    ToastUtil.show(mContext, errorCode);
                }
            });
        } else if (indexView.getBtnHmsLogin() != null && v == indexView.getBtnHmsLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "hms");
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser hmsUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    // The union id doubles as thirdId and as the unionId entry of the extra map
                    // sent by thirdLogin.
                    thirdId = hmsUser.getUnionId();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    thirdAccessToken = hmsUser.getAccessToken();
                    // 调起验证码界面
                    captchaThirdLogin();
                }

                // This provider's callback names its failure method onFailure.
                @Override
                public void onFailure(String errorCode) {
                    ToastUtil.show(mContext, errorCode);
                }
            });
        } else if (indexView.getBtnHelp() != null && v == indexView.getBtnHelp()) {
            // 帮助与客服
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    // 检测Mac id是否已有绑定的account
    private void checkMacHasBound() {
        // 未使用私有UUID并且未获取过存储权限则弹权限申请框
        if (!DeviceUtil.isPrivateUUID(mContext) && !PermissionHelper.hasSelfPermission(mContext, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {
            // The answer arrives in onRequestPermissionsResult under this request code, which
            // resumes the bind check when granted.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT);
        } else {
            // Bind status is looked up by device UUID with type "mac"; the result comes back in
            // setBindMessage.
            checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
        }
    }

    // 第三方登录再次确认
    private void captchaThirdLogin() {
        // 如果需要行为验证码
        if (needBehaviorCaptcha) {
            // The behavior captcha wins over the image captcha when both flags are set; it
            // receives the current thirdId and platform, and the token it returns becomes the
            // verify token. A failed captcha does nothing, leaving the user on this screen.
            new BehaviorCaptchaDialog(getActivity(), "THIRD", behaviorUrl, thirdId,
                    thirdPlatform, new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String token) {
                    thirdLogin(token);
                }

                @Override
                public void onFailed() {

                }
            }).show();
        } else if (needCaptcha) {
            // 如果需要图片验证码
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String captcha) {
                    // The entered captcha is sent as the verify token in place of a behavior
                    // token.
                    thirdLogin(captcha);
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else {
            // 不需要验证码，直接请求服务
            thirdLogin("");
        }
    }

    private void thirdLogin(String verifyToken) {
        // thirdPlatform must already be set by a provider callback or a mac path before this runs.
        switch (thirdPlatform) {
            case "fb":
                // Facebook uses its own presenter call that takes the business token and ids, with
                // no extra map.
                glThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, verifyToken, null);
                break;
            case "hms":
                // HMS sends the union id and player id in an extra map on top of the generic
                // arguments.
                HashMap<String, String> map = new HashMap<>();
                map.put("unionId", hmsUnionId);
                map.put("playerId", hmsPlayerId);
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, verifyToken, map);
                break;
            default:
                // Google, VK and mac use the generic call with an empty second argument and no
                // extras.
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, verifyToken, null);
                break;
        }

    }

    // 已绑定弹框
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The bound user name fills the format placeholder of the localized message.
        builder.setMessage(String.format(GlHelper.getString(mContext, "gl_dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_login_immediately"), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);
                // A name of digits, a hyphen and digits, such as "12-3456", opens the phone
                // password screen; any other name, such as "player01", opens account login. Both
                // get the name under "account".
                if (userName.matches("^\\d+-\\d+$")) {
                    // 手机号登录
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                } else {
                    // 账号登录
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4,
                            bundle);
                }
            }
        });
        // Assumes mContext is an Activity, since the cast throws otherwise; the dialog is skipped
        // when that activity is no longer alive.
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    private void showRemindDialog() {
        // Offers two ways forward: the negative button opens the bind-method screen with the
        // current loginType, the positive button logs in straight away with the device UUID.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        builder.setMessage(GlHelper.getString(mContext, "gl_warning_message"));
        builder.setNegativeButton(GlHelper.getString(mContext, "gl_become_member"), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0, bundle);
            }
        });
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_start_game"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Same direct mac login as in setBindMessage: device UUID as thirdId, then the
                // captcha check.
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                captchaThirdLogin();
            }
        });

        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * The caller's listener is the only continuation; if the activity is not alive nothing is
     * shown and the listener never runs.
     */
    private void showMacLoginRemindDialog(DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "gl_remind"));
        builder.setMessage(GlHelper.getString(mContext, "gl_mac_login_remind_dialog"));
        builder.setPositiveButton(GlHelper.getString(mContext, "gl_btn_ok"), clickListener);
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT:
                // Granted means the same bind query as the else branch of checkMacHasBound; denied
                // hands off to the helper's deny dialog.
                if (PermissionHelper.verifyPermissions(grantResults)) {
                    // 权限允许，获取udid
                    checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext),
                            "mac", "", "");
                } else {
                    // 权限不允许，提示用户是否去开启权限
                    PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean bean) {
        String userName = bean.getUserName();
        boolean isBind = bean.isBind();
        // The cached bind info is what onCreate checks on a later "mac" launch; the user name is
        // also saved through DataManager.
        MacBindInfo info = new MacBindInfo(userName, isBind);
        SharedManager.getInstance().setMacBindInfo(info);
        DataManager.saveBindUserName(mContext, userName);

        // A bound device is asked to log in to its bound account instead of logging in as a guest.
        if (isBind) {
            // 提示登录
           showHasBoundDialog(userName);
        } else {
            // Example: a count of 0 logs in directly with the device UUID, while a count of 2
            // shows the remind dialog first; the count is only read here.
            int macLoginCount = SPUtil.getInt(mContext, "Efun.db", "mac_login_count");
            if (macLoginCount >= 1) {
                // 提示保存账号
                showRemindDialog();
            } else {
                // 直接登录
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                captchaThirdLogin();
            }
        }
        // 存储第一次登录状态
        if (!SPUtil.getBoolean(mContext, "Efun.db", "is_mac_first_login")) {
            SPUtil.putBoolean(mContext, "Efun.db", "is_mac_first_login", true);
        }
    }

    /***********************第三方登录回调*********************************/
    @Override
    public void showCaptcha() {
        // The presenter asked for an image captcha: the flag is set and the flow reruns with the
        // stored platform and id, though an already set behavior flag still wins.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void showBehavior(String url) {
        // The URL is stored before the flag is raised because captchaThirdLogin passes it straight
        // to the dialog.
        behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void onPasswordWrong(String msg) {

    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // 调用afterLogin方法，统一处理登录回调结果
        if ("mac".equals(loginResultBean.getLoginType())) {
            // For mac logins these two statuses only toast the server message and return, so
            // afterLogin is never called for them.
            String status = loginResultBean.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                ToastUtil.show(mContext, loginResultBean.getMessage());
                return;
            }
        }
        // afterLogin receives the id and platform of the most recent attempt, since those fields
        // are overwritten by each new one.
        glThirdLoginPresenter.afterLogin(loginResultBean, thirdId, thirdPlatform);
    }

    @Override
    public void loginFailed(String error) {
        // Only a Google failure signs out of the provider here; other platforms have nothing done
        // on failure.
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void undoCancelSucceed(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void undoCancelFailed(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAccountBlocked(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnnouncement(String message) {
        // The message argument is not shown; the announcement is fetched again and handled in
        // onAnnouncementSuccess or onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void accountCancel(final String openId, String timestamp, String cancelToken) {
        // Confirming sends undoCancel with this token; its outcome is toasted by undoCancelSucceed
        // or undoCancelFailed.
        final String token = cancelToken;
        new CancelLogoutUserDialog(mContext, timestamp, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                // 撤销注销
                glLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void onTopUp(String message, boolean allowLogin) {
        // The top-up dialog gets the server message and the login permission flag, with no
        // callback.
        TopUpHelper.showTopUpDialog(mContext, message, allowLogin, null);
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // Only an announcement whose allowLogin is 0 hides the login view; both dialog callbacks
        // make it visible again, and any other value leaves the screen as is.
        if (announcementBean != null && null != announcementBean.getData() && announcementBean.getData()
                .getAllowLogin() == 0) {
            indexView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    indexView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    indexView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑所有Presenter
        checkBindPresenter.detachView();
        glThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        glLoginPresenter.detachView();
    }
}
