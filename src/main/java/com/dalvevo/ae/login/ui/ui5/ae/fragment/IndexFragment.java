/*
 * Entry login screen: each button opens account login, phone login, device ("mac") login, a
 * Facebook, Google, VK or HMS login, or the help center. Device and third-party logins share the
 * thirdPlatform and thirdId fields. A provider callback or the device bind check fills them, then
 * captchaThirdLogin decides whether a behavior captcha, a code captcha or neither comes first, and
 * thirdLogin hands the values to AeThirdLoginPresenter. When the presenter asks for a captcha
 * (showCaptcha, showBehavior), a flag is set and captchaThirdLogin runs again with the same
 * fields. The four presenters are attached in initViews and detached in onDestroy, and the view
 * callbacks below only arrive while they are attached.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.HelpCenterFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.ae.view.IndexView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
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

public class IndexFragment extends BaseFragment implements CheckBindContract.View, ThirdLoginContract.View,
        AnnouncementContract.View, LoginContract.View {

    /**
     * One presenter per contract this fragment implements; each reports back through the matching
     * view methods further down (setBindMessage, loginSucceed, onAnnouncementSuccess, and so on).
     */
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();

    private IndexView indexView;
    /**
     * Platform key of the login in progress ("fb", "google", "vk", "hms" or "mac"); thirdLogin
     * switches on it, so it must be set before captchaThirdLogin runs.
     */
    private String thirdPlatform;
    /**
     * Provider user id, or the device UUID for "mac" logins; it is also passed to afterLogin and
     * to the behavior captcha dialog.
     */
    private String thirdId;
    /**
     * Captcha flags, set only by showBehavior and showCaptcha. No shown code clears them, so every
     * later attempt in this fragment asks again, and the behavior captcha wins when both are set.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    private String behaviorUrl;
    /**
     * Facebook-only values, sent by thirdLogin's "fb" branch.
     */
    private String fbTokenBusiness;
    private String businessId;
    /**
     * Set by the Facebook and HMS callbacks, but only the "hms" branch of thirdLogin sends it.
     */
    private String thirdAccessToken;
    /**
     * HMS-only values, packed into the extra params map in thirdLogin.
     */
    private String hmsUnionId;
    private String hmsPlayerId;

    /**
     * Stays null when the fragment has no arguments; it is forwarded unchanged to
     * ChooseBindMethodFragment from the remind dialog.
     */
    private String loginType;

    @Override
    protected View getContentView() {
        // The returned IndexView is what initViews later casts mView to.
        return new IndexView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        // When opened for a device login, the cached bind info is checked: if it is missing or not
        // bound, the remind dialog appears at once, offering to bind an account or to play without
        // one.
        if (!TextUtils.isEmpty(loginType) && "mac".equals(loginType)) {
            MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
            if (macBindInfo == null || !macBindInfo.isHasBound()) {
                showRemindDialog();
            }
        }
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s32100");
        // Attaching here lets presenter results call back into this fragment; onDestroy undoes it.
        checkBindPresenter.attachView(this);
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        // The cast assumes mView is the IndexView built by getContentView.
        indexView = (IndexView) mView;
    }

    @Override
    protected void initListeners() {
        // Any button getter may return null, so only the buttons that exist get this fragment as
        // their click listener; onClick checks for null again the same way.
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

    /**
     * No data to load; all work starts from button taps or presenter callbacks.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {

        // A second tap in quick succession is dropped, so one tap cannot start two logins or push
        // two fragments.
        if (isFastDoubleClick()) {
            return;
        }

        if (indexView.getBtnMacLogin() != null && view == indexView.getBtnMacLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "mac");
            // The flag becomes true in setBindMessage after the first bind check. So the first
            // device tap queries the bind state at once, and later taps show the reminder dialog
            // first, querying only after OK.
            boolean macFirstLogin = SPUtil.getBoolean(mContext, "Efun.db", "is_mac_first_login");
            if (!macFirstLogin) {
                checkMacHasBound();
            } else {
                showMacLoginRemindDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkMacHasBound();
                    }
                });
            }
        } else if (indexView.getBtnEfunLogin() != null && view == indexView.getBtnEfunLogin()) {
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if (indexView.getBtnPhoneLogin() != null && view == indexView.getBtnPhoneLogin()) {
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (indexView.getBtnFbLogin() != null && view == indexView.getBtnFbLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "fb");
            // On success the Facebook id, tokens and business ids are stored and the business
            // token and ids persisted; on failure only a toast appears and the previous fields
            // stay as they were.
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser facebookUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "fb");
                    thirdPlatform = "fb";
                    thirdId = facebookUser.getId();
                    fbTokenBusiness = facebookUser.getBusinessToken();
                    businessId = facebookUser.getBusinessIds();
                    thirdAccessToken = facebookUser.getToken();
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_token", fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_ids", businessId);
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (indexView.getBtnGoogleLogin() != null && view == indexView.getBtnGoogleLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "google");
            // Google gives only an id; thirdLogin's default branch then sends an empty token and
            // no extra params.
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser googleUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = googleUser.getId();
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (indexView.getBtnVkLogin() != null && view == indexView.getBtnVkLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "vk");
            // VK login is started with the context, not the activity, unlike the other providers.
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onSuccess(VkUser vkUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = vkUser.getUserId();
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (indexView.getBtnHmsLogin() != null && view == indexView.getBtnHmsLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "hms");
            // The HMS union id serves as both thirdId and the "unionId" param; the player id and
            // access token go with it in thirdLogin's "hms" branch.
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser hmsUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    thirdId = hmsUser.getUnionId();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    thirdAccessToken = hmsUser.getAccessToken();
                    captchaThirdLogin();
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (indexView.getBtnHelp() != null && view == indexView.getBtnHelp()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }

    }

    /**
     * If the device does not use its private UUID and storage write permission is missing,
     * permission is requested and onRequestPermissionsResult repeats the query on grant. Otherwise
     * the bind state of the device UUID is queried directly, and the result arrives in
     * setBindMessage.
     */
    private void checkMacHasBound() {
        if (!DeviceUtil.isPrivateUUID(mContext)
                && !PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT);
        } else {
            checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
        }
    }

    /**
     * Order of checks: behavior captcha, then code captcha, then a direct login with an empty
     * code. Example: after showCaptcha sets needCaptcha, this opens CaptchaAlertDialog and the
     * entered code becomes thirdLogin's argument. A failed or cancelled dialog does nothing, so
     * the user has to tap a login button again.
     */
    private void captchaThirdLogin() {
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "THIRD", behaviorUrl, thirdId, thirdPlatform,
                    new BehaviorDialogCallback() {
                        @Override
                        public void onSuccess(String token) {
                            thirdLogin(token);
                        }

                        @Override
                        public void onFailed() {
                        }
                    }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String code) {
                    thirdLogin(code);
                }

                @Override
                public void onCancel() {
                }
            }).show();
        } else {
            thirdLogin("");
        }
    }

    /**
     * code is the captcha token or code, or "" when no captcha was needed. "hms" sends the access
     * token plus a params map, "fb" goes through facebookLogin with the business token and ids,
     * and every other platform ("google", "vk", "mac") sends an empty token and null params.
     */
    private void thirdLogin(String code) {
        switch (thirdPlatform) {
            case "hms":
                HashMap<String, String> params = new HashMap<>();
                params.put("unionId", hmsUnionId);
                params.put("playerId", hmsPlayerId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "",
                        thirdAccessToken, code, params);
                break;
            case "fb":
                aeThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, code, null);
                break;
            default:
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "",
                        "", code, null);
        }
    }

    /**
     * Shown when the device is already bound. The message format receives the bound user name, and
     * the button opens a login screen with that account filled in.
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String tips = GlHelper.getString(mContext, "ui5_dialog_has_bound");
        builder.setMessage(String.format(tips, userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_login_immediately"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", userName);
                        // phone accounts look like "<area code>-<number>"
                        if (userName.matches("^\\d+-\\d+$")) {
                            // Example: "852-12345678" matches, so the phone password screen opens;
                            // "player01" does not, so the account login screen opens.
                            startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                        } else {
                            startFragment(new AccountLoginFragment(), "efun_login_fragment",
                                    4, bundle);
                        }
                    }
                });
        // The cast requires mContext to be an Activity; the dialog is skipped when that activity
        // is no longer alive, since showing it then would fail.
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * Two ways out: "become member" opens ChooseBindMethodFragment with the current loginType, and
     * "start game" logs in as the device itself through the usual captcha flow.
     */
    private void showRemindDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        alertDialog.setMessage(GlHelper.getString(mContext, "ui5_warning_message"));
        alertDialog.setNegativeButton(GlHelper.getString(mContext, "ui5_become_member"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("loginType", loginType);
                        startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0, bundle);
                    }
                });
        alertDialog.setPositiveButton(GlHelper.getString(mContext, "ui5_start_game"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        thirdId = DeviceUtil.getUUID(mContext);
                        thirdPlatform = "mac";
                        captchaThirdLogin();
                    }
                });
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            alertDialog.show();
        }
    }

    /**
     * Only a positive button is set, and the caller's listener carries the action (here, running
     * the bind check).
     */
    private void showMacLoginRemindDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(GlHelper.getString(mContext, "ui5_remind"));
        alertDialog.setMessage(GlHelper.getString(mContext, "ui5_mac_login_remind_dialog"));
        alertDialog.setPositiveButton(GlHelper.getString(mContext, "ui5_btn_ok"), listener);
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            alertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the device-bind request code is handled. A grant runs the same bind query as
        // checkMacHasBound, and a denial shows the permission deny dialog with the original
        // arguments.
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Image captchas are not shown here; code captchas go through CaptchaAlertDialog instead.
     */
    @Override
    public void loadCaptcha(byte[] captcha) {
    }

    /**
     * The bind state is cached in SharedManager (read again by onCreate) and the user name saved
     * before branching. Bound goes to the has-bound dialog. When unbound, the stored
     * "mac_login_count" decides: 0 logs straight in with the device UUID, and 2 (any value of 1 or
     * more) shows the remind dialog first.
     */
    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean checkBindBean) {
        String bindName = checkBindBean.getUserName();
        boolean bindStatus = checkBindBean.isBind();
        MacBindInfo macBindInfo = new MacBindInfo(bindName, bindStatus);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, bindName);

        if (bindStatus) {
            showHasBoundDialog(bindName);
        } else {
            int macLoginCount = SPUtil.getInt(mContext, "Efun.db", "mac_login_count");
            if (macLoginCount >= 1) {
                showRemindDialog();
            } else {
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                captchaThirdLogin();
            }
        }

        // Marks that a bind check has completed, which makes later device taps in onClick show the
        // reminder dialog first.
        boolean isMacFirstLogin = SPUtil.getBoolean(mContext, "Efun.db", "is_mac_first_login");
        if (!isMacFirstLogin) {
            SPUtil.putBoolean(mContext, "Efun.db", "is_mac_first_login", true);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean loginBean) {
        // For device logins, the two listed status codes stop the flow: only the server message is
        // shown and afterLogin is not called. Any other status, or another login type, continues
        // normally.
        if ("mac".equals(loginBean.getLoginType())) {
            String status = loginBean.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                ToastUtil.show(mContext, loginBean.getMessage());
                return;
            }
        }
        // thirdId and thirdPlatform still hold the values of the attempt that just succeeded,
        // since they are set before each login is sent.
        aeThirdLoginPresenter.afterLogin(loginBean, thirdId, thirdPlatform);
    }

    @Override
    public void loginFailed(String msg) {
        // Only a Google attempt signs out of its provider on failure; the other platforms keep
        // their provider session.
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void onAccountBlocked(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordWrong(String unionId) {
    }

    @Override
    public void showCaptcha() {
        // Retries the same login now that a captcha is required; captchaThirdLogin opens the code
        // dialog unless a behavior captcha is also pending.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void showBehavior(String behaviorUrl) {
        // Stores the URL that BehaviorCaptchaDialog loads, then retries the same login through it.
        this.behaviorUrl = behaviorUrl;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void undoCancelSucceed(String msg) {
        // Both outcomes of undoCancel only show the server message; no further login step follows
        // here.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void undoCancelFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * userName is not passed on; the result arrives in onAnnouncementSuccess or
     * onAnnouncementFail.
     */
    @Override
    public void onAnnouncement(String userName) {
        // 调用登录公告

        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void accountCancel(String nickName, String userName, String token) {
        // Confirming sends the token from the cancelled account to undoCancel, and the result
        // arrives in undoCancelSucceed or undoCancelFailed. Dismissing leaves the account
        // cancelled.
        new CancelLogoutUserDialog(mContext, userName, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops presenters from calling back into a destroyed
        // fragment.
        checkBindPresenter.detachView();
        aeThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        aeLoginPresenter.detachView();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // 登录状态为0，只显示登录公告
        if (null != announcementBean && null != announcementBean.getData()
                && 0 == announcementBean.getData().getAllowLogin()) {
            // The login buttons are hidden while the announcement is open, and both dialog
            // callbacks show them again. A null bean, null data or any other allowLogin value
            // leaves the screen unchanged.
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
    public void onAnnouncementFail() {
    }
}
