/*
 * Offers the login choices shown on the switch-account screen: account, phone, Facebook, Google,
 * VK and HMS, plus help and close buttons. When a platform login succeeds, its identity is kept in
 * fields (platform, id, name, tokens). captchaThirdLogin then picks a behavior captcha, a code
 * captcha or none from two flags, and thirdLogin builds the request for AeThirdLoginPresenter. The
 * presenter answers through the contract methods. showCaptcha and showBehavior set a flag and
 * rerun captchaThirdLogin, so the stored fields must still hold the last successful platform
 * login. Presenters are attached in initViews and detached in onDestroy. On creation, when the
 * saved login type is "mac", a bound check may warn the user through dialogs.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;


import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.ae.login.ui.callback.CheckMacBoundCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeCheckMacBindPresenter;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.aegb.view.SwitchAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.LoginListener;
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
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Switch the account.
 */
public class SwitchAccountFragment extends BaseFragment implements
        CheckBindContract.View, ThirdLoginContract.View, AnnouncementContract.View, LoginContract.View {

    /**
     * Holds the root view cast from mView in initViews; it is null before that.
     */
    private SwitchAccountView switchAccountView;
    /**
     * The presenters are created with the fragment but only reach this view between attachView in
     * initViews and detachView in onDestroy.
     */
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Set only by a Facebook success and also saved under "Efun.db"; sent again if a captcha retry
     * follows.
     */
    private String fbTokenBusiness;
    private String businessId;
    private String thirdPlatform;
    private String thirdId;
    /**
     * Set only in the Facebook branch; Google, VK and HMS logins pass whatever value it already
     * holds, null if no Facebook login happened here.
     */
    private String accessToken;
    /**
     * Set only by an HMS success and also saved under "Efun.db".
     */
    private String hmsUnionId;
    private String hmsPlayerId;

    /**
     * Filled by showBehavior before needBehaviorCaptcha is set. Neither flag is ever cleared, so
     * once the presenter asks for a captcha, every later third-party login in this fragment shows
     * one.
     */
    private String behaviorUrl;
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    /**
     * Starts empty and each platform success overwrites it; for VK it holds the email.
     */
    private String thirdName = "";

    @Override
    protected View getContentView() {
        // initViews casts mView to SwitchAccountView, so this must keep returning that type.
        return new SwitchAccountView(mContext);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constant goes first so a null login type simply skips the check.
        if ("mac".equals(DataManager.getLoginType(mContext))) {
            checkMacHasBoundThird();
        }
    }

    /**
     * find views
     */
    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s32100");
        // Presenters are attached before any login can start, so their callbacks find this view.
        checkBindPresenter.attachView(this);
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        switchAccountView = (SwitchAccountView) mView;
    }

    /**
     * initialize the button listeners on the page.
     */
    @Override
    protected void initListeners() {
        // A getter may return null when the view has no such button; those buttons get no listener
        // and are also skipped in onClick.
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
        if (switchAccountView.getBtnHelp() != null) {
            switchAccountView.getBtnHelp().setOnClickListener(this);
        }
        if (switchAccountView.getBtnClose() != null) {
            switchAccountView.getBtnClose().setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * click events
     *
     * @param view the view which is clicked
     **/
    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped so one tap cannot start two platform logins.
        if (isFastDoubleClick()){
            return;
        }

        // Each branch matches the clicked view by identity against one button.
        if (switchAccountView.getBtnEfunLogin() != null && (view == switchAccountView.getBtnEfunLogin())) {
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if (switchAccountView.getBtnPhoneLogin() != null && (view == switchAccountView.getBtnPhoneLogin())) {
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (switchAccountView.getBtnFbLogin() != null && (view == switchAccountView.getBtnFbLogin())) {
            // "s32109" is logged when a platform login starts and "s32999" when it succeeds, each
            // tagged with the platform.
            GlApmHelper.logEvent(getActivity(), "s32109", "fb");
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser facebookUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "fb");
                    // The fields are set before captchaThirdLogin because thirdLogin reads them,
                    // and later captcha retries reuse them.
                    thirdPlatform = "fb";
                    thirdId = facebookUser.getId();
                    thirdName = facebookUser.getName();

                    fbTokenBusiness = facebookUser.getBusinessToken();
                    businessId = facebookUser.getBusinessIds();
                    accessToken = facebookUser.getToken();
                    SPUtil.putString(mContext, "Efun.db",
                            "facebook_business_token", fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db",
                            "facebook_business_ids", businessId);

                    captchaThirdLogin();

                }

                @Override
                public void onFail(String msg) {
                    // On failure no field is changed, so values from an earlier platform login
                    // stay in place.
                    ToastUtil.show(mContext, msg);
                }
            });

        } else if (switchAccountView.getBtnGoogleLogin() != null && (view == switchAccountView.getBtnGoogleLogin())) {
            GlApmHelper.logEvent(getActivity(), "s32109", "google");
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser googleUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = googleUser.getId();
                    thirdName = googleUser.getName();
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (switchAccountView.getBtnVkLogin() != null && (view == switchAccountView.getBtnVkLogin())) {
            GlApmHelper.logEvent(getActivity(), "s32109", "vk");
            // Unlike the other platforms, VK gets mContext rather than the activity.
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onSuccess(VkUser vkUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = vkUser.getUserId();
                    thirdName = vkUser.getEmail();
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (switchAccountView.getBtnHmsLogin() != null && (view == switchAccountView.getBtnHmsLogin())) {
            GlApmHelper.logEvent(getActivity(), "s32109", "hms");
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser hmsUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    // For HMS the union id serves both as thirdId and as hmsUnionId.
                    thirdId = hmsUser.getUnionId();
                    thirdName = hmsUser.getName();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    SPUtil.putString(mContext, "Efun.db",
                            "hms_union_id", hmsUnionId);
                    SPUtil.putString(mContext, "Efun.db",
                            "hms_player_id", hmsPlayerId);
                    captchaThirdLogin();
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (switchAccountView.getBtnHelp() != null && (view == switchAccountView.getBtnHelp())) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (switchAccountView.getBtnClose() != null && (view == switchAccountView.getBtnClose())) {
            finishActivity();
        }
    }

    /**
     * Check whether the current user has activated the Mac login method
     */
    private void checkMacHasBoundThird() {
        // The listener and message are read once up front so the async callbacks below can use
        // them.
        final LoginListener listener = SharedManager.getInstance().getLoginListener();
        final String mes = GlHelper.getString(mContext, "ui5_change_account_notice");
        AeCheckMacBindPresenter.checkMacHasBound(mContext, new CheckMacBoundCallback() {
            @Override
            public void onSuccess(boolean hasBind) {
                // Dialogs appear only when the result is "not bound"; a bound result or onFailed
                // leaves the screen unchanged.
                if (!hasBind) {
                    // Two-step warning: cancel on either dialog notifies the listener and closes
                    // the activity. Confirm on the first opens a second reminder, and confirm
                    // there only dismisses it, leaving the user here.
                    new CancelLogoutUserDialog(mContext, mes, new CancelDialogCallback() {
                        @Override
                        public void onCancel() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                            finishActivity();
                        }

                        @Override
                        public void onConfirm() {
                            // This local shadows the outer mes with the second reminder text.
                            String mes = GlHelper.getString(mContext, "ui5_mac_login_remind_again");
                            new CancelLogoutUserDialog(mContext, mes, new CancelDialogCallback() {
                                @Override
                                public void onCancel() {
                                    if (listener != null) {
                                        listener.onCancel();
                                    }
                                    finishActivity();
                                }

                                @Override
                                public void onConfirm() {
                                }
                            }).show();

                        }
                    }).show();
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Behavior captcha is checked first, so it wins when both flags are set. Example: with both
     * false, thirdLogin("") runs at once. After showBehavior(url), the same login reruns, the
     * dialog opens with that url, and its code goes to thirdLogin.
     */
    private void captchaThirdLogin() {
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "THIRD", behaviorUrl, thirdId, thirdPlatform, new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String code) {
                    thirdLogin(code);
                }

                // Closing either captcha dialog without a code sends nothing; the user must tap a
                // platform again.
                @Override
                public void onFailed() {
                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext,
                    GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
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

    private void thirdLogin(String code) {
        // A fresh map is built on each attempt, and the nickname is always included.
        Map<String, String> thirdLoginMap = new HashMap<>();
        thirdLoginMap.put("thirdNickname", thirdName);

        // A String switch throws NullPointerException on null, so a platform success must have set
        // thirdPlatform first.
        switch (thirdPlatform) {
            case "fb":
                // Facebook uses its own presenter call carrying the business token and ids, with
                // the access token placed in the map.
                thirdLoginMap.put("accessToken", accessToken);
                aeThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId,
                        code, thirdLoginMap);
                break;

            case "hms":
                // HMS uses the generic call plus union and player ids in the map.
                thirdLoginMap.put("unionId", hmsUnionId);
                thirdLoginMap.put("playerId", hmsPlayerId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", accessToken, code, thirdLoginMap);
                break;

            default:
                // Google and VK take this path with only the nickname in the map.
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", accessToken, code, thirdLoginMap);
                break;

        }
    }

    @Override
    public void showCaptcha() {
        // The flag is set before the retry so captchaThirdLogin shows the code dialog, then
        // resends the stored login with the entered code.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void loginSucceed(LoginResultBean loginResult) {
        // The result is handed back to the presenter with the platform identity of the login that
        // produced it.
        aeThirdLoginPresenter.afterLogin(loginResult, thirdId, thirdPlatform);
    }

    @Override
    public void loginFailed(String errorMsg) {
        // Only a Google session is signed out on failure; other platforms are left as they are.
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void showBehavior(String url) {
        // The url is stored before the flag and the retry because the behavior dialog reads it.
        this.behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops late presenter responses from calling into this destroyed fragment.
        checkBindPresenter.detachView();
        aeThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        aeLoginPresenter.detachView();
    }

    /**
     * The contract methods with empty bodies are no-ops on this screen.
     */
    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean checkBindBean) {

    }

    @Override
    public void undoCancelSucceed(String msg) {
        // Both outcomes of the undo request from accountCancel are shown as a short toast.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void undoCancelFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadCaptcha(byte[] body) {

    }

    @Override
    public void onAccountBlocked(String errorMsg) {

    }

    @Override
    public void onAnnouncement(String lastTime) {
        // lastTime is ignored; the fetch result arrives in onAnnouncementSuccess or
        // onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementFail() {
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        // Only allowLogin == 0 hides the screen behind the dialog; a null bean or null data does
        // nothing. Both dialog callbacks make the screen visible again.
        if (announcementBean != null && announcementBean.getData() != null
                && announcementBean.getData().getAllowLogin() == 0) {
            switchAccountView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, announcementBean, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    switchAccountView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    switchAccountView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void accountCancel(String leftTime, String errorMessage, String undoCancelToken) {
        // leftTime is unused. Confirm sends the undo token, and the result comes back through
        // undoCancelSucceed or undoCancelFailed.
        new CancelLogoutUserDialog(mContext, errorMessage, new CancelDialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(undoCancelToken);
            }
        }).show();
    }

    @Override
    public void onPasswordWrong(String errMsg) {

    }
}
