/*
 * Sends a user to the account-deletion web page after they prove ownership of an account. The
 * account button opens the page at once, with the platform fixed to "efun" and no session token.
 * The Facebook, Google, HMS, VK and device ("mac") buttons first sign in, store the identity in
 * fields, then call thirdLogin, which passes those fields to the presenter. The presenter answers
 * through the view callbacks. loginSucceed opens the page with the session token, the two captcha
 * callbacks rerun thirdLogin with a code, and an announcement that disallows login hides the
 * content until its dialog ends.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.ui.GlWebViewActivity;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.DeleteAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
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

    private static final String TAG = "DeleteAccountFragment";

    private DeleteAccountView deleteAccountView;

    /**
     * Both presenters belong to this fragment instance. They are attached in initViews and
     * detached in onDestroy.
     */
    private final AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();

    private final AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Set by every sign-in path before thirdLogin runs. The captcha retries and loginSucceed read
     * them again later, so they must keep the values of the last sign-in.
     */
    private String thirdId;
    private String thirdPlatform;


    /**
     * Filled only on the Facebook path and passed only to facebookLogin.
     */
    private String fbTokenBusiness;
    private String businessId;


    /**
     * Filled only on the HMS path and sent as the extra parameter map.
     */
    private String hmsUnionId;
    private String hmsPlayerId;

    @Override
    protected View getContentView() {
        return new DeleteAccountView(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        deleteAccountView = (DeleteAccountView) mView;
        // Each getter may return null, so only the buttons the view provides get this fragment as
        // their listener.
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
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Rapid repeated taps are ignored, so one tap cannot start two sign-ins.
        if (isFastDoubleClick()) {
            return;
        }

        if (v == deleteAccountView.getBtnAccount()) {
            Map<String, String> params = new HashMap<>();
            params.put("thirdPlate", "efun");
            params.put("language", ConfigUtil.getSdkLanguage(getContext()));
            params.put("gameCode", ConfigUtil.getGameCode(getContext()));

            // The query string is appended directly to getDeleteUrl's value, with no separator
            // added here.
            String url = deleteAccountView.getDeleteUrl() + StringUtil.map2String(params);

            Intent intent = new Intent(mContext, GlWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("otherURL", url);
            bundle.putBoolean("audited", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (v == deleteAccountView.getBtnFacebook()) {
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "fb");
                    thirdPlatform = "fb";
                    thirdId = user.getId();
                    fbTokenBusiness = user.getBusinessToken();
                    businessId = user.getBusinessIds();
                    thirdLogin("");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (v == deleteAccountView.getBtnGoogle()) {
            GoogleProxy.logout(getActivity());
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32997", "google");
                    thirdPlatform = "google";
                    thirdId = user.getId();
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
                    // For HMS the union id serves as thirdId and is also sent again as unionId,
                    // alongside playerId.
                    thirdId = user.getUnionId();
                    hmsUnionId = user.getUnionId();
                    hmsPlayerId = user.getPlayerId();
                    thirdLogin("");
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (v == deleteAccountView.getBtnMac()) {
            GlApmHelper.logEvent(getActivity(), "s32997", "mac");
            // Unless the device reports a private UUID, the device id path needs write-storage
            // permission. Without it the request uses code 31 and returns, and
            // onRequestPermissionsResult resumes with the same three steps.
            if (!DeviceUtil.isPrivateUUID(mContext)) {
                if (!PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 31);
                    return;
                }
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
     * code is "" on the first attempt and the captcha answer on a retry. Each branch reads the
     * platform fields, so thirdPlatform must be non-null here, since a switch on a null String
     * throws. For example, a VK sign-in sets "vk" and takes the default branch with empty tokens
     * and null extras.
     */
    private void thirdLogin(String code) {
        switch (thirdPlatform){
            case "fb":{
                aeThirdLoginPresenter.facebookLogin(thirdId,fbTokenBusiness,businessId,code,null);
                break;
            }
            case "hms":{
                HashMap<String, String> hmsParams = new HashMap<String, String>();
                hmsParams.put("unionId", hmsUnionId);
                hmsParams.put("playerId", hmsPlayerId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", "", code, hmsParams);
                break;
            }
            default:{
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", "", code, null);
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenters attached in initViews.
        aeThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 31, from the device id path, is handled here. A grant repeats that path's
        // steps and a denial shows the deny dialog.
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
    public void loginSucceed(LoginResultBean loginResultBean) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdPlate", thirdPlatform);
        params.put("language", ConfigUtil.getSdkLanguage(getContext()));
        params.put("gameCode", ConfigUtil.getGameCode(getContext()));
        params.put("sessionToken", loginResultBean.getSessionToken());

        String url = deleteAccountView.getDeleteUrl() + StringUtil.map2String(params);

        Intent intent = new Intent(mContext, GlWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("otherURL", url);
        bundle.putBoolean("audited", true);
        intent.putExtras(bundle);
        startActivity(intent);
        // 不记录带 sessionToken 的完整链接
        LogUtil.d(TAG, "删除账号链接：" + deleteAccountView.getDeleteUrl());
    }

    @Override
    public void loginFailed(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void showCaptcha() {
        // On success the login is retried with the entered code, using the identity fields still
        // held from the last sign-in. Cancel does nothing, so the flow simply stops.
        CaptchaAlertDialog verifyCodeDialog = new CaptchaAlertDialog(mContext, GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String code) {
                thirdLogin(code);
            }

            @Override
            public void onCancel() {
            }
        });
        verifyCodeDialog.show();
    }

    @Override
    public void showBehavior(String mini_bcpt_url) {
        // The behaviour captcha is given the current thirdId and thirdPlatform, and a success
        // retries the login with its code.
        new BehaviorCaptchaDialog(getActivity(), "THIRD", mini_bcpt_url,thirdId,thirdPlatform, new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String code) {
                thirdLogin(code);
            }

            @Override
            public void onFailed() {
            }
        }).show();
    }

    @Override
    public void onAnnouncement(String ann_url) {
        // ann_url is not used; the announcement is fetched again through the presenter.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void accountCancel(String code, String msg, String failID) {
        // The same message is shown whatever code, msg or failID arrive.
        ToastUtil.show(getContext(), GlHelper.getString(mContext, "delete_again"));
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // The content is hidden only when allowLogin is 0. Both dialog outcomes make it visible
        // again, and a null bean or data does nothing.
        if (announcementBean != null && announcementBean.getData() != null) {
            if (announcementBean.getData().getAllowLogin() == 0) {
                mView.setVisibility(View.GONE);
                LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
                    @Override
                    public void onFinish() {
                        mView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAllowLogin() {
                        mView.setVisibility(View.VISIBLE);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onAnnouncementFail() {
    }

    @Override
    public void onAccountBlocked(String message) {
    }
}
