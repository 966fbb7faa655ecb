/*
 * Offers the account-switch login choices and drives the third-party login flow. Each button
 * either opens another fragment or starts a sign-in through a platform proxy. That proxy's success
 * callback fills the shared third* fields and calls captchaThirdLogin, which shows whichever
 * captcha the server has asked for and then passes the stored fields to glThirdLoginPresenter
 * through thirdLogin. The presenter answers through the four View contracts: showBehavior and
 * showCaptcha set a flag and re-enter captchaThirdLogin, and loginSucceed hands the result to
 * afterLogin. In onCreate, a previous "mac" login with no other bind type starts a bind check that
 * may offer to switch or upgrade the account.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.gl.login.bean.CheckUidBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.view.SwitchAccountView;
import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.CheckMacBoundCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.callback.SwitchAccountDialogCallback;
import com.dalvevo.gl.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.dialog.SwitchAccountDialog;
import com.dalvevo.gl.login.ui.presenter.GlCheckUidBindPresenter;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.ui.presenter.GlThirdLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements four View contracts so that each of the four presenters can call back into this one
 * instance.
 */
public class SwitchAccountFragment extends BaseFragment implements CheckBindContract.View, ThirdLoginContract.View, AnnouncementContract.View, LoginContract.View {

    /**
     * The presenters are built as field initializers, so they exist before initViews attaches them
     * and are still present when onDestroy detaches them.
     */
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private GlThirdLoginPresenter glThirdLoginPresenter = new GlThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    private SwitchAccountView switchAccountView;

    /**
     * Set only by showBehavior. captchaThirdLogin checks it before needCaptcha, so the behavior
     * dialog takes priority when both flags are set.
     */
    private boolean needBehaviorCaptcha = false;
    private String behaviorUrl;

    /**
     * Set only by showCaptcha. Once it is true, later captchaThirdLogin calls show the text
     * captcha dialog instead of logging in directly.
     */
    private boolean needCaptcha = false;

    /**
     * These fields hold the state of the current third-party attempt. Each login callback
     * overwrites them, and thirdLogin and loginSucceed read them later. thirdName starts as "" so
     * that "thirdNickname" is never null before a callback sets it. The fb fields are set only by
     * the fb path and the hms fields only by the hms path.
     */
    private String thirdPlatform, thirdId, thirdAccessToken, thirdName = "", fbTokenBusiness, businessId, hmsUnionId, hmsPlayerId;

    @Override
    protected View getContentView() {
        return new SwitchAccountView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s32100");
        checkBindPresenter.attachView(this);
        glThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        glLoginPresenter.attachView(this);
        // The cast expects mView to be the SwitchAccountView built in getContentView.
        switchAccountView = (SwitchAccountView) mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Each button may be absent from this view, so every listener is wired only after a null
        // check. onClick repeats the check so that a missing button can never match the clicked
        // view.
        if (switchAccountView.getBtnEfunLogin() != null) {
            switchAccountView.getBtnEfunLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnPhoneLogin() != null) {
            switchAccountView.getBtnPhoneLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnFbLogin() != null) {
            switchAccountView.getBtnFbLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnVkLogin() != null) {
            switchAccountView.getBtnVkLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnGoogleLogin() != null) {
            switchAccountView.getBtnGoogleLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnHmsLogin() != null) {
            switchAccountView.getBtnHmsLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnMacLogin() != null) {
            switchAccountView.getBtnMacLogin().setOnClickListener(this);
        }

        if (switchAccountView.getBtnHelp() != null) {
            switchAccountView.getBtnHelp().setOnClickListener(this);
        }

        if (switchAccountView.getBtnClose() != null) {
            switchAccountView.getBtnClose().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a click that isFastDoubleClick rejects, so one quick double tap cannot start two
        // logins or push the same fragment twice.
        if (isFastDoubleClick()) {
            return;
        }

        // Buttons are matched by identity with the clicked view. The first match wins, so the
        // order of these branches decides which action runs.
        if (switchAccountView.getBtnEfunLogin() != null && v == switchAccountView.getBtnEfunLogin()) {
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if (switchAccountView.getBtnPhoneLogin() != null && v == switchAccountView.getBtnPhoneLogin()) {
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (switchAccountView.getBtnFbLogin() != null && v == switchAccountView.getBtnFbLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "fb");
            // On success the fb path keeps the business token and business ids and stores both
            // through SPUtil. thirdLogin's fb branch sends those values instead of an access
            // token.
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser facebookUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "fb");
                    thirdPlatform = "fb";
                    thirdId = facebookUser.getId();
                    thirdName = facebookUser.getName();
                    fbTokenBusiness = facebookUser.getBusinessToken();
                    businessId = facebookUser.getBusinessIds();
                    // Cleared so that a token from an earlier platform's attempt is not carried
                    // into this one.
                    thirdAccessToken = "";
                    DataManager.saveUserName(mContext, facebookUser.getName());
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_token", fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_ids", businessId);
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.show(mContext, error);
                }
            });
        } else if (switchAccountView.getBtnGoogleLogin() != null && v == switchAccountView.getBtnGoogleLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "google");
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser googleUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = googleUser.getId();
                    thirdName = googleUser.getName();
                    // Google sends no access token here; only the id and the name reach
                    // thirdLogin.
                    thirdAccessToken = "";
                    DataManager.saveUserName(mContext, googleUser.getName());
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.show(mContext, error);
                }
            });
        } else if (switchAccountView.getBtnVkLogin() != null && v == switchAccountView.getBtnVkLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "vk");
            // The vk proxy is given mContext, while the other proxies get getActivity().
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onSuccess(VkUser vkUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = vkUser.getUserId();
                    // For vk, the email becomes the nickname sent to the server, while the saved
                    // user name is built as first name, a space, then last name.
                    thirdName = vkUser.getEmail();
                    // The vk id token serves as the access token and is also persisted under
                    // "vk_id_token".
                    thirdAccessToken = vkUser.getIdToken();
                    SPUtil.putString(mContext, "Efun.db", "vk_id_token", vkUser.getIdToken());
                    DataManager.saveUserName(mContext, vkUser.getFirstName() + " " + vkUser.getLastName());
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.show(mContext, error);
                }
            });
        } else if (switchAccountView.getBtnHmsLogin() != null && v == switchAccountView.getBtnHmsLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "hms");
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser hmsUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    // The hms union id serves as the third id and is also sent again as "unionId"
                    // in the extra map, together with the player id.
                    thirdId = hmsUser.getUnionId();
                    thirdName = hmsUser.getName();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    thirdAccessToken = hmsUser.getAccessToken();
                    DataManager.saveUserName(mContext, hmsUser.getName());
                    SPUtil.putString(mContext, "Efun.db", "hms_union_id", hmsUnionId);
                    SPUtil.putString(mContext, "Efun.db", "hms_player_id", hmsPlayerId);
                    captchaThirdLogin();
                }

                @Override
                public void onFailure(String error) {
                    ToastUtil.show(mContext, error);
                }
            });
        } else if (switchAccountView.getBtnMacLogin() != null && v == switchAccountView.getBtnMacLogin()) {
            GlApmHelper.logEvent(getActivity(), "s32109", "mac");
            // The mac login path goes through the storage permission check before any login
            // request is made.
            checkPermission();
        } else if (switchAccountView.getBtnHelp() != null && v == switchAccountView.getBtnHelp()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (switchAccountView.getBtnClose() != null && v == switchAccountView.getBtnClose()) {
            // The close button tells the shared listener, if there is one, that login was
            // cancelled, and then finishes the whole activity.
            LoginListener loginListener = SharedManager.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.onCancel();
            }
            finishActivity();
        }
    }

    @Override
    public void showBehavior(String url) {
        // The server has asked for a behavior captcha. The URL is kept for the dialog, and the
        // retry reuses the third-party fields that are still held from the attempt that triggered
        // it.
        behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void loadCaptcha(byte[] captchaBytes) {
        // no need
    }

    @Override
    public void showCaptcha() {
        // The server has asked for a text captcha. The flag makes the retry through
        // captchaThirdLogin open CaptchaAlertDialog.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void loginSucceed(final LoginResultBean loginResultBean) {
        // The third id and platform come from the fields, so they must still describe the attempt
        // that produced this result. A new login tap before the response arrives would overwrite
        // them.
        glThirdLoginPresenter.afterLogin(loginResultBean, thirdId, thirdPlatform);
    }

    @Override
    public void loginFailed(String message) {
        // Only a google failure signs the proxy out. The other platforms' sessions are left as
        // they are.
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void accountCancel(String desc, String text, final String token) {
        // The account is pending cancellation. Confirming sends the server token to undoCancel,
        // and the result comes back as a toast through undoCancelSucceed or undoCancelFailed.
        // Dismissing the dialog does nothing.
        CancelLogoutUserDialog cancelLogoutUserDialog = new CancelLogoutUserDialog(mContext, text, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                glLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {

            }
        });
        cancelLogoutUserDialog.show();
    }

    @Override
    public void onPasswordWrong(String data) {

    }

    @Override
    public void onAccountBlocked(String approveExpires) {

    }

    @Override
    public void onTopUp(TopUpBean topUpBean) {
        TopUpHelper.showTopUpDialog(mContext, topUpBean, false, null);
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean checkBindBean) {

    }

    @Override
    public void undoCancelSucceed(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void undoCancelFailed(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnnouncement(String countryCode) {
        // The countryCode argument is ignored; the login announcement is requested without it.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // The picker is hidden and the announcement dialog shown only when getAllowLogin() returns
        // 0. A null bean, null data or any other value leaves the screen unchanged. Both dialog
        // callbacks make the picker visible again.
        if (announcementBean != null && announcementBean.getData() != null && announcementBean.getData().getAllowLogin() == 0) {
            switchAccountView.setVisibility(View.GONE);
            LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    switchAccountView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    switchAccountView.setVisibility(View.VISIBLE);
                }
            });
            loginAnnouncementDialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {
    }

    /**
     * Chooses how to send the login. Behavior captcha comes first, then text captcha, and
     * otherwise the login is sent with an empty code. For example, a first attempt with neither
     * flag calls thirdLogin(""); if the server answers with showCaptcha, the retry opens the text
     * dialog and sends what the user types. A failed or cancelled dialog sends nothing.
     */
    private void captchaThirdLogin() {
        if (needBehaviorCaptcha) {
            // The dialog is given the "THIRD" scene, the stored URL and the current third id and
            // platform; its success code becomes the captcha text for thirdLogin.
            BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), "THIRD", behaviorUrl, thirdId, thirdPlatform, new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String captchaCode) {
                    thirdLogin(captchaCode);
                }

                @Override
                public void onFailed() {

                }
            });
            behaviorCaptchaDialog.show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String text) {
                    thirdLogin(text);
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else {
            thirdLogin("");
        }
    }

    private void thirdLogin(String text) {
        // Every platform sends "thirdNickname". For mac this is "", because macLogin clears
        // thirdName.
        Map<String, String> map = new HashMap<>();
        map.put("thirdNickname", thirdName);

        // thirdPlatform must already be set, because a switch on a null String throws
        // NullPointerException. Every login path sets it before calling captchaThirdLogin.
        switch (thirdPlatform) {
            case "hms":
                map.put("unionId", hmsUnionId);
                map.put("playerId", hmsPlayerId);
                // The hms call is the same as the default one; hms differs only in the unionId and
                // playerId entries added to the map.
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, text, map);
                break;
            case "fb":
                // The fb path uses its own presenter call, which sends the business token and ids
                // in place of a platform name and access token.
                glThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, text, map);
                break;
            default:
                // Covers google, vk and mac. For example, mac sends ("mac", uuid, "", "", text,
                // {thirdNickname: ""}), and vk sends the id token as the access token.
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, text, map);
                break;
        }
    }

    private void checkPermission() {
        // Mac login proceeds at once when DeviceUtil.isPrivateUUID is true or the permission is
        // already granted. Otherwise the request result arrives in onRequestPermissionsResult
        // under this request code.
        boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (DeviceUtil.isPrivateUUID(mContext) || hasPermission) {
            macLogin();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN);
        }
    }

    private void macLogin() {
        // Logs the same success event the other platforms log in their proxy callbacks, before the
        // login is sent.
        GlApmHelper.logEvent(getActivity(), "s32999", "mac");
        thirdPlatform = "mac";
        // The device UUID stands in as the third-party id for mac login. The name and token are
        // cleared here.
        thirdId = DeviceUtil.getUUID(mContext);
        thirdName = "";
        thirdAccessToken = "";
        captchaThirdLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches all four presenters that initViews attached.
        checkBindPresenter.detachView();
        glThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        glLoginPresenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's mac login request code is handled. If the grant is refused,
        // PermissionHelper's deny dialog is shown and no login is attempted.
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                macLogin();
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind check runs only when the last login type was "mac" and the stored bind type is
        // empty or also "mac". Any other bind type skips it.
        if ("mac".equals(DataManager.getLoginType(mContext))){
            String lastBindType = DataManager.getBindType(mContext);
            if (TextUtils.isEmpty(lastBindType) || "mac".equals(lastBindType)) {
                checkMacHasBoundThird();
            }
        }
    }

    private void checkMacHasBoundThird() {
        // The listener and the notice text are read before the asynchronous check, so the
        // callbacks use these captured values.
        final LoginListener listener = SharedManager.getInstance().getLoginListener();

        final String notice = GlHelper.getString(mContext, "gl_change_account_notice");

        GlCheckUidBindPresenter.checkUidBindState(mContext, false, new CheckMacBoundCallback() {
            @Override
            public void onSuccess(CheckUidBindInfo checkUidBindInfo) {
                // Collects the bound platforms other than "mac". For example, ["mac", "google"]
                // gives ["google"] and returns without a dialog, while ["mac"] or a null list
                // gives an empty list and shows the dialog.
                List<String> platformList = new ArrayList<>();
                List<String> bindingList = checkUidBindInfo.getBindingInfo();
                if (bindingList != null) {
                    for (String binding : bindingList) {
                        if (!"mac".equals(binding)) {
                            platformList.add(binding);
                        }
                    }
                }

                if (!platformList.isEmpty()) {
                    return;
                }

                // onConfirm does nothing here, so choosing the change-account button leaves the
                // user on this picker.
                SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(mContext, notice, new SwitchAccountDialogCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // The cancel button is relabelled as the upgrade choice; it opens the bind
                        // method chooser with "from" set to "switch_fa".
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("from", "switch_fa");
                        startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", bundle2);
                    }

                    @Override
                    public void onClose() {
                        // The dialog's close finishes the activity first and then notifies the
                        // listener, the reverse of the close button's order in onClick.
                        finishActivity();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
                if (switchAccountDialog.getCancelBtn() != null) {
                    switchAccountDialog.getCancelBtn().setText(GlHelper.getString(mContext, "gl_change_account_upgrade"));
                }
                if (switchAccountDialog.getOkBtn() != null) {
                    switchAccountDialog.getOkBtn().setText(GlHelper.getString(mContext, "gl_change_account"));
                }
                // The close button is turned on so that closing can finish the activity, as
                // onClose does.
                switchAccountDialog.needCloseBtn(true);
                switchAccountDialog.show();
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
