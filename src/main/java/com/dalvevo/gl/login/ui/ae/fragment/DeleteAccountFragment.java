/*
 * Opens an account-deletion web page, either directly for the native account or after the user
 * signs in again with Facebook, Google, HMS, the device identifier ("mac") or VK. Each provider's
 * success callback stores the platform, id and tokens in fields and then calls thirdLogin, which
 * hands them to GlThirdLoginPresenter. The presenter answers through the ThirdLoginContract.View
 * methods, and loginSucceed adds the returned session token to the delete URL and opens it in
 * GlWebViewActivity. Captcha and behavior-check prompts call thirdLogin again with the entered
 * code and reuse the same stored fields, so those fields must stay unchanged between the first
 * attempt and the retry.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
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

public class DeleteAccountFragment extends BaseFragment implements ThirdLoginContract.View, AnnouncementContract.View {

    private static final String TAG = DeleteAccountFragment.class.getSimpleName();

    /**
     * Both presenters are created with the fragment, attached in initViews and detached in
     * onDestroy, so their callbacks reach this view only between those two points.
     */
    private final GlThirdLoginPresenter glThirdLoginPresenter = new GlThirdLoginPresenter();
    private final AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private DeleteAccountView deleteAccountView;

    /**
     * These fields are shared by the provider callbacks, thirdLogin, the captcha dialogs and
     * loginSucceed. Every click path here sets thirdPlatform before it calls thirdLogin, and
     * thirdPlatform is also sent as thirdPlate when the delete URL is built.
     */
    private String thirdPlatform;
    private String thirdAccessToken;
    private String thirdId;
    /**
     * Only the "fb" branch of thirdLogin reads these two fields.
     */
    private String fbTokenBusiness;
    private String businessId;
    /**
     * Only the "hms" branch of thirdLogin reads these two fields, through its extra map.
     */
    private String hmsUnionId;
    private String hmsPlayerId;

    @Override
    protected View getContentView() {
        return new DeleteAccountView(mContext);
    }

    @Override
    protected void initViews() {
        glThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        // The cast relies on mView being the DeleteAccountView built in getContentView.
        deleteAccountView = (DeleteAccountView) mView;
        // Any provider button may be null; only the buttons that exist get this fragment as their
        // click listener.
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
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The double-click guard drops rapid repeat taps, so a second provider sign-in is not
        // started on top of the first.
        if (isFastDoubleClick()) {
            return;
        }
        // The native account needs no new sign-in: its URL uses thirdPlate "efun" and has no
        // sessionToken, unlike the one built in loginSucceed.
        if (v == deleteAccountView.getBtnAccount()) {
            Map<String, String> map = new HashMap<>();
            map.put("thirdPlate", "efun");
            map.put("language", ConfigUtil.getSdkLanguage(getContext()));
            map.put("gameCode", ConfigUtil.getGameCode(getContext()));
            // Whatever StringUtil.map2String returns is appended directly to the delete URL, so
            // the URL's query format depends on that helper.
            String otherURL = deleteAccountView.getDeleteUrl() + StringUtil.map2String(map);
            Intent intent = new Intent(mContext, GlWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("otherURL", otherURL);
            bundle.putBoolean("audited", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == deleteAccountView.getBtnFacebook()) {
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "fb");
                    thirdPlatform = "fb";
                    thirdId = user.getId();
                    fbTokenBusiness = user.getBusinessToken();
                    businessId = user.getBusinessIds();
                    // Facebook sends its business token and ids instead of an access token. The
                    // token is cleared so a token left by an earlier provider is not reused on a
                    // captcha retry.
                    thirdAccessToken = "";
                    thirdLogin("");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (v == deleteAccountView.getBtnGoogle()) {
            // Google is the only provider whose logout runs before each login attempt.
            GoogleProxy.logout(getActivity());
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "google");
                    thirdPlatform = "google";
                    thirdId = user.getId();
                    thirdAccessToken = "";
                    thirdLogin("");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (v == deleteAccountView.getBtnHms()) {
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "hms");
                    thirdPlatform = "hms";
                    // The union id is used both as the generic third-party id and, with the player
                    // id, in the extra map built by thirdLogin.
                    thirdId = user.getUnionId();
                    hmsUnionId = user.getUnionId();
                    hmsPlayerId = user.getPlayerId();
                    thirdAccessToken = user.getAccessToken();
                    thirdLogin("");
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (v == deleteAccountView.getBtnMac()) {
            // The event is logged before the permission check, so it is recorded even when the
            // flow stops to ask for permission.
            GlApmHelper.logEvent(getActivity(), "s32997", "mac");
            // Storage permission is requested only when the device UUID is not private and the
            // permission is missing. Request code 31 resumes the flow in
            // onRequestPermissionsResult, which repeats the three steps below.
            if (!DeviceUtil.isPrivateUUID(mContext) && !PermissionHelper.hasSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 31);
                return;
            }
            thirdId = DeviceUtil.getUUID(mContext);
            thirdPlatform = "mac";
            thirdLogin("");
        } else if (v == deleteAccountView.getBtnVk()) {
            VkProxy.login(getActivity(), new VkContract.LoginCallback() {
                @Override
                public void onSuccess(VkUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "vk");
                    thirdPlatform = "vk";
                    thirdId = user.getUserId();
                    // For VK, the id token is sent in the access-token slot.
                    thirdAccessToken = user.getIdToken();
                    thirdLogin("");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        }
    }

    /**
     * captcha is "" on a first attempt and the entered code on a retry. For example, a Google
     * click results in presenter.thirdLogin("google", id, "", "", "", null); "fb" goes to
     * facebookLogin with its business token and ids, and "hms" adds the union and player ids as a
     * map.
     */
    private void thirdLogin(String captcha) {
        switch (thirdPlatform) {
            case "fb":
                glThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, captcha, null);
                break;
            case "hms":
                HashMap<String, String> map = new HashMap<>();
                map.put("unionId", hmsUnionId);
                map.put("playerId", hmsPlayerId);
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, captcha, map);
                break;
            default:
                glThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, captcha, null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here keeps presenter responses that arrive after destruction from reaching
        // this fragment.
        glThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 31:
                // If permission is granted, the same UUID sign-in runs as in the mac click; if it
                // is denied, a deny dialog is shown and no sign-in happens.
                if (PermissionHelper.verifyPermissions(grantResults)) {
                    thirdId = DeviceUtil.getUUID(mContext);
                    thirdPlatform = "mac";
                    thirdLogin("");
                } else {
                    PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void loginSucceed(LoginResultBean loginResult) {
        // Unlike the native-account link, this URL carries the platform that was just used and the
        // session token returned by the login.
        Map<String, String> map = new HashMap<>();
        map.put("thirdPlate", thirdPlatform);
        map.put("language", ConfigUtil.getSdkLanguage(getContext()));
        map.put("gameCode", ConfigUtil.getGameCode(getContext()));
        map.put("sessionToken", loginResult.getSessionToken());
        String otherURL = deleteAccountView.getDeleteUrl() + StringUtil.map2String(map);
        Intent intent = new Intent(mContext, GlWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("otherURL", otherURL);
        bundle.putBoolean("audited", true);
        intent.putExtras(bundle);
        startActivity(intent);
        // The full link carries the session token, so only the base URL is logged
        LogUtil.d(TAG, "删除账号链接：" + deleteAccountView.getDeleteUrl());
    }

    @Override
    public void loginFailed(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void showCaptcha() {
        // Cancelling the captcha does nothing, so the sign-in is simply left unfinished; success
        // retries thirdLogin with the code.
        new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String captcha) {
                thirdLogin(captcha);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void showBehavior(String sessionId) {
        // The behavior check is tagged "THIRD" and receives the id and platform stored by the last
        // provider callback; a failed check does nothing.
        new BehaviorCaptchaDialog(getActivity(), "THIRD", sessionId, thirdId, thirdPlatform, new BehaviorDialogCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(String captcha) {
                thirdLogin(captcha);
            }
        }).show();
    }

    @Override
    public void onTopUp(String orderNo, boolean success) {

    }

    @Override
    public void onAnnouncement(String data) {
        // The data argument is ignored; a fresh login announcement is requested and delivered to
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcement) {
        if (announcement == null || announcement.getData() == null) {
            return;
        }
        // Only allowLogin == 0 acts: the whole view is hidden while the dialog is shown, and
        // either dialog callback makes it visible again. Missing data or any other value leaves
        // the screen unchanged.
        if (announcement.getData().getAllowLogin() == 0) {
            mView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, announcement, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    mView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    mView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void accountCancel(String deleteTime, String now, String delayTime) {
        // The three time arguments are ignored; only the "gl_delete_again" message is shown.
        ToastUtil.show(getContext(), GlHelper.getString(mContext, "gl_delete_again"));
    }

    @Override
    public void onAccountBlocked(String punishType) {

    }
}
