/*
 * Shows the account-deletion choices and opens a deletion web page in GlWebViewActivity for the
 * chosen account type. The own-account button builds the page URL at once. Each provider button
 * (Facebook, Google, HMS, device id, VK) first signs in through that provider and stores the
 * returned identity in this fragment's fields. It then calls thirdLogin, which hands the identity
 * to GlThirdLoginPresenter. On loginSucceed the session token is appended to the URL. When the
 * presenter asks for a captcha or behaviour check, the dialog's code is fed back into thirdLogin,
 * which resends the same stored fields. An announcement check can hide the view until its dialog
 * finishes.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.ui.GlWebViewActivity;
import com.dalvevo.gl.login.ui.ae.view.DeleteAccountView;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlThirdLoginPresenter;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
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
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除帐号页面
 */
public class DeleteAccountFragment extends BaseFragment implements ThirdLoginContract.View, AnnouncementContract.View {

    /**
     * Tag for the single debug log written in loginSucceed.
     */
    private static final String TAG = "DeleteAccountFragment";

    private DeleteAccountView deleteAccountView;
    /**
     * Attached in initViews and detached in onDestroy. Results of a provider login come back
     * through this fragment's ThirdLoginContract.View callbacks.
     */
    private final GlThirdLoginPresenter glThirdLoginPresenter = new GlThirdLoginPresenter();
    private final AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Set by each provider's success path just before thirdLogin. They are kept so that a captcha
     * or behaviour retry resends the same identity. thirdPlatform also picks the branch in
     * thirdLogin and becomes thirdPlate in the deletion URL.
     */
    private String thirdId;
    private String thirdAccessToken;
    private String thirdPlatform;

    /**
     * Filled only by the Facebook success callback and read only in the "fb" branch of thirdLogin.
     */
    private String fbTokenBusiness;
    private String businessId;

    /**
     * Filled only by the HMS success callback and sent as extra map entries in the "hms" branch.
     */
    private String hmsUnionId;
    private String hmsPlayerId;

    /**
     * Sends the stored identity to the presenter; the first attempt passes an empty verifyCode,
     * and dialog retries pass the entered code. thirdPlatform must be set first, because switching
     * on a null String throws NullPointerException. "fb" uses the business token and business ids.
     * "hms" adds unionId and playerId. Any other platform, such as "google", "mac" or "vk", passes
     * null extras.
     */
    private void thirdLogin(String verifyCode) {
        switch (thirdPlatform) {
            case "fb":
                glThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, verifyCode, null);
                break;
            case "hms":
                // For HMS the unionId appears twice: once as thirdId and once in this map, next to
                // the playerId.
                Map<String, String> map = new HashMap<>();
                map.put("unionId", hmsUnionId);
                map.put("playerId", hmsPlayerId);
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, verifyCode, map);
                break;
            default:
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, verifyCode, null);
        }
    }

    @Override
    public void accountCancel(String traceId, String announcementMessage, String logTrack) {
        // The only reaction here is a toast with the gl_delete_again text; nothing navigates.
        ToastUtil.show(getContext(), GlHelper.getString(mContext, "gl_delete_again"));
    }

    @Override
    protected View getContentView() {
        return new DeleteAccountView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // Both presenters are attached before any click can reach thirdLogin or an announcement
        // request.
        glThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        deleteAccountView = (DeleteAccountView) mView;
        // A button getter may return null, so each listener is set only on the buttons the view
        // provides.
        if (deleteAccountView.getBtnAccount() != null) {
            deleteAccountView.getBtnAccount().setOnClickListener(this);
        }
        if (deleteAccountView.getBtnFacebook() != null) {
            deleteAccountView.getBtnFacebook().setOnClickListener(this);
        }
        if (deleteAccountView.getBtnGoogle() != null) {
            deleteAccountView.getBtnGoogle().setOnClickListener(this);
        }
        if (deleteAccountView.getBtnHms() != null) {
            deleteAccountView.getBtnHms().setOnClickListener(this);
        }
        if (deleteAccountView.getBtnMac() != null) {
            deleteAccountView.getBtnMac().setOnClickListener(this);
        }
        if (deleteAccountView.getBtnVk() != null) {
            deleteAccountView.getBtnVk().setOnClickListener(this);
        }
    }

    @Override
    public void loginFailed(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void loginSucceed(LoginResultBean bean) {
        // 跳转第三方页面
        Map<String, String> paramsMap = new HashMap<>();
        // The platform stored by the provider path (for example "vk") is sent as thirdPlate, with
        // the session token from this login result.
        paramsMap.put("thirdPlate", thirdPlatform);
        paramsMap.put("language", ConfigUtil.getSdkLanguage(getContext()));
        paramsMap.put("gameCode", ConfigUtil.getGameCode(getContext()));
        paramsMap.put("sessionToken", bean.getSessionToken());
        // The base URL comes from the view, and map2String appends the four parameters.
        String deleteUrl = deleteAccountView.getDeleteUrl() + StringUtil.map2String(paramsMap);

        Intent intent = new Intent(mContext, GlWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("otherURL", deleteUrl);
        // The web activity receives the URL under "otherURL" and a true "audited" flag, the same
        // as the own-account branch in onClick.
        bundle.putBoolean("audited", true);
        intent.putExtras(bundle);
        startActivity(intent);

        // Only the base URL is logged, so the session token is not written to the log.
        LogUtil.d(TAG, "删除账号链接：" + deleteAccountView.getDeleteUrl());
    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void onAnnouncement(String message) {
        // The message is ignored; the announcement request's result arrives in
        // onAnnouncementSuccess or onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // Nothing happens for a null bean, null data or any allowLogin other than 0. With 0, the
        // content view is hidden while the dialog shows, and both dialog callbacks make it visible
        // again.
        if (bean != null && bean.getData() != null && bean.getData().getAllowLogin() == 0) {
            // 隐藏登录页面
            mView.setVisibility(View.GONE);

            LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    mView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    mView.setVisibility(View.VISIBLE);
                }
            });
            loginAnnouncementDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. The fast-double-click check then drops repeated taps
        // before any sign-in or page launch starts.
        super.onClick(v);

        if (isFastDoubleClick()) {
            return;
        }

        // Buttons are matched by identity with the view's getters. The own account needs no
        // provider sign-in, so its URL carries thirdPlate "efun" and no sessionToken.
        if (v == deleteAccountView.getBtnAccount()) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("thirdPlate", "efun");
            paramsMap.put("language", ConfigUtil.getSdkLanguage(getContext()));
            paramsMap.put("gameCode", ConfigUtil.getGameCode(getContext()));
            String deleteUrl = deleteAccountView.getDeleteUrl() + StringUtil.map2String(paramsMap);

            Intent intent = new Intent(mContext, GlWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("otherURL", deleteUrl);
            bundle.putBoolean("audited", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == deleteAccountView.getBtnFacebook()) {
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onFail(String errorMessage) {
                    ToastUtil.show(mContext, errorMessage);
                }

                @Override
                public void onSuccess(FacebookUser facebookUser) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "fb");
                    // The access token is cleared because the "fb" branch of thirdLogin sends the
                    // business token and business ids instead.
                    thirdPlatform = "fb";
                    thirdId = facebookUser.getId();
                    fbTokenBusiness = facebookUser.getBusinessToken();
                    businessId = facebookUser.getBusinessIds();
                    thirdAccessToken = "";

                    thirdLogin("");
                }
            });
        } else if (v == deleteAccountView.getBtnGoogle()) {
            // A logout is issued before every Google login. Only the Google id is kept, with an
            // empty access token.
            GoogleProxy.logout(getActivity());
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onFail(String errorMessage) {
                    ToastUtil.show(mContext, errorMessage);
                }

                @Override
                public void onSuccess(GoogleUser googleUser) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "google");
                    thirdPlatform = "google";
                    thirdId = googleUser.getId();
                    thirdAccessToken = "";

                    thirdLogin("");
                }
            });
        } else if (v == deleteAccountView.getBtnHms()) {
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    ToastUtil.show(mContext, errorMessage);
                }

                @Override
                public void onSuccess(HmsUser hmsUser) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "hms");
                    thirdPlatform = "hms";

                    // The HMS unionId serves as the third-party id. The HMS access token is the
                    // only provider token passed as thirdAccessToken.
                    thirdId = hmsUser.getUnionId();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    thirdAccessToken = hmsUser.getAccessToken();

                    thirdLogin("");
                }
            });
        } else if (v == deleteAccountView.getBtnMac()) {
            // The event is logged and the token cleared before the identity is read. On the
            // permission-request path, thirdId and thirdPlatform keep their earlier values until
            // onRequestPermissionsResult sets them.
            GlApmHelper.logEvent(getActivity(), "s32997", "mac");
            thirdAccessToken = "";

            // If DeviceUtil.isPrivateUUID returns true, the device id is read at once with no
            // permission check. Otherwise WRITE_EXTERNAL_STORAGE must be held, or it is requested
            // with code 31.
            if (DeviceUtil.isPrivateUUID(mContext)) {
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                thirdLogin("");
            } else {
                // UUID需要读写权限
                if (PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    thirdId = DeviceUtil.getUUID(mContext);
                    thirdPlatform = "mac";
                    thirdLogin("");
                } else {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 31);
                }
            }
        } else if (v == deleteAccountView.getBtnVk()) {
            VkProxy.login(getActivity(), new VkContract.LoginCallback() {
                @Override
                public void onFail(String errorMessage) {
                    ToastUtil.show(mContext, errorMessage);
                }

                @Override
                public void onSuccess(VkUser vkUser) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "vk");
                    thirdPlatform = "vk";
                    // VK sends the user id as thirdId and the id token as the access token.
                    thirdId = vkUser.getUserId();
                    thirdAccessToken = vkUser.getIdToken();

                    thirdLogin("");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenters attached in initViews, after the base class's own teardown.
        glThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 31, which the device-id branch uses, is handled. A grant repeats that
        // branch's steps, and a denial shows the permission-deny dialog.
        if (requestCode == 31) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                thirdLogin("");
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onTopUp(TopUpBean topUpBean) {

    }

    @Override
    public void showBehavior(String riskToken) {
        // The behaviour check receives the risk token and the identity stored by the last provider
        // path. Success sends that identity again with the new code, and failure does nothing.
        BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), "THIRD", riskToken, thirdId, thirdPlatform, new BehaviorDialogCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(String verifyCode) {
                thirdLogin(verifyCode);
            }
        });
        behaviorCaptchaDialog.show();
    }

    @Override
    public void showCaptcha() {
        // The typed captcha for PURPOSE_THIRD_LOGIN follows the same retry path into thirdLogin;
        // cancelling leaves the screen as it is.
        CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String verifyCode) {
                thirdLogin(verifyCode);
            }
        });
        captchaAlertDialog.show();
    }
}
