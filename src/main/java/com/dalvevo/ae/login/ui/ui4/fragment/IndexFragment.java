/*
 * Runs the login start screen. It wires the buttons built by IndexView to account, phone,
 * device-based ("mac") and third-party sign-in, then sends the resulting identity to the server
 * through presenters. A third-party tap calls the matching proxy. Its success callback stores the
 * platform and ids in fields and calls captchaThirdLogin, which may show a challenge dialog before
 * thirdLogin picks the presenter call for that platform. Presenter callbacks land in the View
 * methods at the bottom: a captcha or behavior request sets a flag and re-runs captchaThirdLogin
 * with the same stored fields, and success hands off to afterLogin. The device path first asks
 * whether this device id is bound and branches on the answer in setBindMessage.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.IndexView;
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
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorContract;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.TwitterContract;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.HonorUser;
import com.dalvevo.third.bean.TwitterUser;
import com.dalvevo.third.bean.VkUser;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;

public class IndexFragment extends BaseFragment implements CheckBindContract.View, ThirdLoginContract.View,
        AnnouncementContract.View, LoginContract.View {

    /**
     * Its only call here is undoCancel, made from the dialog in accountCancel.
     */
    private final LoginPresenter mLoginPresenter = new LoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    /**
     * Carries every third-party and device login request made here: facebookLogin, thirdLogin and
     * afterLogin.
     */
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * State for the login in progress, written by a proxy success callback or by the device path
     * and read later by thirdLogin and loginSucceed. Values from an earlier platform are not
     * cleared, so thirdLogin reads only the fields that belong to the current thirdPlatform.
     * fbTokenBusiness and businessId are set only by the "fb" branch.
     */
    private String thirdPlatform, thirdId, fbTokenBusiness, businessId;
    /**
     * loginType comes from the fragment arguments. hmsUnionId and hmsPlayerId are set only by the
     * "hms" callback and honorOpenId only by "honor". thirdAccessToken is set by "fb", "hms" and
     * "honor", but only the last two send it in thirdLogin.
     */
    private String loginType, hmsUnionId, hmsPlayerId, honorOpenId, thirdAccessToken;
    /**
     * Challenge URL received in showBehavior and handed to BehaviorCaptchaDialog.
     */
    private String behaviorUrl;
    /**
     * Once showBehavior or showCaptcha sets these flags to true, nothing in this class resets
     * them. Every later third-party attempt from this fragment therefore goes through a challenge
     * dialog, and the behavior challenge wins when both flags are set.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    private IndexView indexView;

    @Override
    protected View getContentView() {
        // initViews casts mView to IndexView, so this must keep returning that type.
        return new IndexView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments loginType stays null, which TextUtils.isEmpty covers before the
        // comparison.
        Bundle args = getArguments();
        if (args != null) {
            loginType = args.getString("loginType", "");
        }
        if (!TextUtils.isEmpty(loginType) && "mac".equals(loginType)) {
            // With loginType "mac", a missing bind record or one not marked bound opens the remind
            // dialog at once. That dialog offers to bind or to play with the device id.
            final MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
            if (macBindInfo == null || !macBindInfo.isHasBound()) {
                showRemindDialog();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getActivity(), "s32100");
        // All four presenters are attached here, and onDestroy detaches all four again.
        checkBindPresenter.attachView(this);
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        mLoginPresenter.attachView(this);
        // The cast throws ClassCastException if mView is not an IndexView.
        indexView = (IndexView) mView;
    }

    @Override
    protected void initListeners() {
        // IndexView may leave any of these buttons null, so each one is checked. On the compound
        // buttons the inner image takes the click. The fragment is the single listener, and
        // onClick tells the buttons apart by identity.
        if (indexView.getBtnEfunLogin() != null && indexView.getBtnEfunLogin().getImg() != null) {
            indexView.getBtnEfunLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnPhoneLogin() != null && indexView.getBtnPhoneLogin().getImg() != null) {
            indexView.getBtnPhoneLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnMacLogin() != null && indexView.getBtnMacLogin().getImg() != null) {
            indexView.getBtnMacLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnFbLogin() != null && indexView.getBtnFbLogin().getImg() != null) {
            indexView.getBtnFbLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnVkLogin() != null && indexView.getBtnVkLogin().getImg() != null) {
            indexView.getBtnVkLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnHmsLogin() != null && indexView.getBtnHmsLogin().getImg() != null) {
            indexView.getBtnHmsLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnGoogleLogin() != null && indexView.getBtnGoogleLogin().getImg() != null) {
            indexView.getBtnGoogleLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnTwitterLogin() != null && indexView.getBtnTwitterLogin().getImg() != null) {
            indexView.getBtnTwitterLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnHonorLogin() != null && indexView.getBtnHonorLogin().getImg() != null) {
            indexView.getBtnHonorLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnFb() != null) indexView.getBtnFb().setOnClickListener(this);
        if (indexView.getBtnGoogle() != null) indexView.getBtnGoogle().setOnClickListener(this);
        if (indexView.getBtnTwitter() != null) indexView.getBtnTwitter().setOnClickListener(this);
        if (indexView.getBtnVk() != null) indexView.getBtnVk().setOnClickListener(this);
        if (indexView.getBtnEfun() != null) indexView.getBtnEfun().setOnClickListener(this);
        if (indexView.getBtnMac() != null) indexView.getBtnMac().setOnClickListener(this);
        if (indexView.getBtnPhone() != null) indexView.getBtnPhone().setOnClickListener(this);
        // The problem button is the only one not null-checked, so IndexView must always create it.
        indexView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that isFastDoubleClick reports as too quick is dropped, so one press cannot start
        // two logins or push two fragments.
        if (isFastDoubleClick()) {
            return;
        }
        // Each branch matches either the image of a compound button or a plain button. && binds
        // tighter than ||, so a null compound button falls through to the plain-button test.
        if (indexView.getBtnMacLogin() != null && v == indexView.getBtnMacLogin().getImg() || v == indexView.getBtnMac()) {
            //MAC账号登录
            GlApmHelper.logEvent(getActivity(), "s32109", "mac");
            // The device path continues only when the user presses OK on the reminder; closing it
            // any other way starts nothing.
            showMacLoginRemindDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "mac");
                    // Storage permission is requested only when DeviceUtil.isPrivateUUID is false
                    // and the permission is missing. The answer arrives in
                    // onRequestPermissionsResult under the same request code, which then makes the
                    // same getBindMessage call.
                    if (!DeviceUtil.isPrivateUUID(mContext) && !PermissionHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT);
                    } else {
                        // Asks whether this device id is bound to an account; the answer comes
                        // back through setBindMessage.
                        checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
                    }
                }
            });
        } else if (indexView.getBtnEfunLogin() != null && v == indexView.getBtnEfunLogin().getImg() || v == indexView.getBtnEfun()) {
            //efun账号登录
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if (indexView.getBtnPhoneLogin() != null && v == indexView.getBtnPhoneLogin().getImg() || v == indexView.getBtnPhone()) {
            //手机账号登录
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (indexView.getBtnFbLogin() != null && v == indexView.getBtnFbLogin().getImg() || v == indexView.getBtnFb()) {
            //fb登陆
            GlApmHelper.logEvent(getActivity(), "s32109", "fb");
            // On success this branch stores the user id, access token, business token and business
            // ids. It also writes the business values to shared preferences before moving on. On
            // failure it only shows the message.
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onSuccess(FacebookUser facebookUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "fb");
                    thirdPlatform = "fb";
                    thirdId = facebookUser.getId();
                    fbTokenBusiness = facebookUser.getBusinessToken();
                    businessId = facebookUser.getBusinessIds();
                    thirdAccessToken = facebookUser.getToken();
                    DataManager.saveUserName(mContext, facebookUser.getName());
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_token", fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_ids", businessId);
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (indexView.getBtnGoogleLogin() != null && v == indexView.getBtnGoogleLogin().getImg() || v == indexView.getBtnGoogle()) {
            //Google登陆
            GlApmHelper.logEvent(getActivity(), "s32109", "google");
            // Google, Twitter and VK store only the platform, the user id and a display name.
            // thirdLogin's default case then sends them with empty token fields.
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onSuccess(GoogleUser googleUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = googleUser.getId();
                    DataManager.saveUserName(mContext, googleUser.getName());
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else if (indexView.getBtnTwitterLogin() != null && v == indexView.getBtnTwitterLogin().getImg() || v == indexView.getBtnTwitter()) {
            //Twitter登陆
            GlApmHelper.logEvent(getActivity(), "s32109", "twitter");
            TwitterProxy.login(mContext, new TwitterContract.LoginCallback() {
                @Override
                public void onSuccess(TwitterUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "twitter");
                    thirdPlatform = "twitter";
                    thirdId = user.getUserId();
                    DataManager.saveUserName(mContext, user.getEmail());
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String errorMessage) {
                    ToastUtil.show(mContext, errorMessage);
                }
            });
        } else if (indexView.getBtnVkLogin() != null && v == indexView.getBtnVkLogin().getImg() || v == indexView.getBtnVk()) {
            //VK登陆
            GlApmHelper.logEvent(getActivity(), "s32109", "vk");
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onSuccess(VkUser user) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = user.getUserId();
                    // The display name is the first and last name joined by one space: "Ann" and
                    // "Lee" give "Ann Lee".
                    DataManager.saveUserName(mContext, user.getFirstName() + " " + user.getLastName());
                    captchaThirdLogin();
                }

                @Override
                public void onFail(String message) {
                    ToastUtil.show(mContext, message);
                }
            });
        } else if (indexView.getBtnHmsLogin() != null && v == indexView.getBtnHmsLogin().getImg() || v == indexView.getBtnHmsLogin()) {
            //HMS登陆
            GlApmHelper.logEvent(getActivity(), "s32109", "hms");
            // The union id is kept both as thirdId and as hmsUnionId, so thirdLogin can send it
            // again in the extra map together with the player id.
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser hmsUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    thirdId = hmsUser.getUnionId();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    thirdAccessToken = hmsUser.getAccessToken();
                    DataManager.saveUserName(mContext, hmsUser.getName());
                    captchaThirdLogin();
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtil.show(mContext, errorMsg);
                }
            });
        } else if (indexView.getBtnHonorLogin() != null && v == indexView.getBtnHonorLogin().getImg() || v == indexView.getBtnHonorLogin()) {
            //HONOR登陆
            GlApmHelper.logEvent(getActivity(), "s32109", "honor");
            // Uses the union id as thirdId, keeps the open id for the extra map and sends the id
            // token as the access token. Unlike the other platforms, it saves no display name.
            HonorProxy.login(getActivity(), new HonorContract.LoginCallback() {
                @Override
                public void onSuccess(HonorUser honorUser) {
                    GlApmHelper.logEvent(getActivity(), "s32999", "honor");
                    thirdPlatform = "honor";
                    thirdId = honorUser.getUnionId();
                    honorOpenId = honorUser.getOpenId();
                    thirdAccessToken = honorUser.getIdToken();
                    captchaThirdLogin();
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtil.show(mContext, errorMsg);
                }
            });
        } else if (v == indexView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * Chooses the challenge before logging in: the behavior dialog when needBehaviorCaptcha is
     * set, otherwise the code dialog when needCaptcha is set, otherwise an empty code. Cancelling
     * or failing either dialog does nothing, and the user stays on this screen. For example, the
     * first attempt sends "". If the presenter then calls showCaptcha, needCaptcha becomes true
     * and this runs again, showing CaptchaAlertDialog before resending the same stored ids.
     */
    private void captchaThirdLogin() {
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog(getActivity(), "THIRD", behaviorUrl, thirdId, thirdPlatform, new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String code) {
                    thirdLogin(code);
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
     * thirdPlatform must be set before this runs, since a switch on a null String throws
     * NullPointerException.
     */
    private void thirdLogin(String verifyCode) {
        switch (thirdPlatform) {
            case "fb":
                // "fb" is the only platform with its own presenter method, which carries the
                // business token and ids instead of an access token.
                aeThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, verifyCode, null);
                break;
            case "hms":
                // "hms" and "honor" pass their access token plus platform-specific ids in a map.
                // Every other platform, including "mac" with the device id, goes through the
                // default case with empty tokens and no map.
                HashMap<String, String> extraMap = new HashMap<>();
                extraMap.put("unionId", hmsUnionId);
                extraMap.put("playerId", hmsPlayerId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, verifyCode, extraMap);
                break;
            case "honor":
                HashMap<String, String> honorMap = new HashMap<>();
                honorMap.put("openId", honorOpenId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, verifyCode, honorMap);
                break;
            default:
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", "", verifyCode, null);
                break;
        }
    }

    /**
     * Shown when the device id is already bound to userName. "Login immediately" opens a password
     * screen and passes the account through the "account" argument.
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(String.format(GlHelper.getString(mContext, "dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);
                // Digits, one hyphen, then digits, such as "86-12345", count as a phone account
                // and open the phone password screen. "86 12345" or "player1" open the account
                // login screen instead.
                if (userName.matches("^\\d+-\\d+$")) {
                    //手机账号登录
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                } else {
                    //efun账号登录
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
            }
        });

        // The cast assumes mContext is an Activity. The dialog appears only while GlUiHelper
        // reports that activity alive; otherwise it is silently skipped.
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * Gives a device that is not yet bound two choices: pick a bind method, or log in anyway with
     * the device id as a "mac" third-party login.
     */
    private void showRemindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "remind"));
        builder.setMessage(GlHelper.getString(mContext, "warning_message"));
        builder.setNegativeButton(GlHelper.getString(mContext, "become_member"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
            }
        });
        builder.setPositiveButton(GlHelper.getString(mContext, "start_game"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sets the same fields as the first-time path in setBindMessage, so thirdLogin's
                // default case sends the device id.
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
     * MAC账号登录提示信息
     *
     * @param onClickListener 确认按钮点击事件
     */
    private void showMacLoginRemindDialog(android.content.DialogInterface.OnClickListener onClickListener) {
        // The caller's listener is attached only to the OK button, so its action runs on confirm
        // alone.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "remind"));
        builder.setMessage(GlHelper.getString(mContext, "mac_login_remind_dialog"));
        builder.setPositiveButton(GlHelper.getString(mContext, "btn_ok"), onClickListener);
        if (GlUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the device-bind request code is handled; results for any other code are ignored
        // here.
        if (requestCode == GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
            } else {
                // On denial the deny dialog is shown and the bind check is not made.
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean bindBean) {
        // The answer is saved in SharedManager before branching, where onCreate reads it when
        // loginType is "mac". The bound user name is also stored through DataManager.
        final String userName = bindBean.getUserName();
        final boolean isBind = bindBean.isBind();
        final MacBindInfo macBindInfo = new MacBindInfo(userName, isBind);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, userName);

        if (isBind) {
            showHasBoundDialog(userName);
        } else {
            //未绑定账号
            if (SPUtil.getInt(mContext, "Efun.db", "mac_login_count") >= 1) {
                //非首次点击MAC登录，弹提示弹框
                showRemindDialog();
            } else {
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                captchaThirdLogin();
            }
        }
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // A "mac" login whose status is "eaa036" or "eaa037", compared case-insensitively, only
        // shows the message and skips afterLogin. Every other result goes to afterLogin with the
        // stored id and platform.
        if ("mac".equals(loginResultBean.getLoginType())) {
            String status = loginResultBean.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                ToastUtil.show(mContext, loginResultBean.getMessage());
                return;
            }
        }
        aeThirdLoginPresenter.afterLogin(loginResultBean, thirdId, thirdPlatform);
    }

    @Override
    public void loginFailed(String message) {
        // Only a failed "google" login signs out through GoogleProxy; other failures do nothing
        // here.
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void loadCaptcha(byte[] bitmap) {

    }

    /**
     * Setting the flag and re-running captchaThirdLogin repeats the same stored login, this time
     * through CaptchaAlertDialog.
     */
    @Override
    public void showCaptcha() {
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void showBehavior(String url) {
        // The URL must be stored before the retry, because captchaThirdLogin reads behaviorUrl
        // when it builds the dialog.
        behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void undoCancelSucceed(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void undoCancelFailed(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onAccountBlocked(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onAnnouncement(String msg) {
        // The message argument is ignored. The announcement is fetched again and handled in
        // onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onPasswordWrong(String passwordWrongMsg) {

    }

    @Override
    public void accountCancel(String message, String date, final String token) {
        // Confirming asks mLoginPresenter to undo the cancellation with the given token, and the
        // outcome is shown as a toast by undoCancelSucceed or undoCancelFailed. The message
        // argument is not shown, and cancelling does nothing.
        CancelLogoutUserDialog dialog = new CancelLogoutUserDialog(mContext, date, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                mLoginPresenter.undoCancel(token);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcement) {
        // Only an announcement whose allowLogin is 0 hides the login screen and shows the dialog,
        // and either dialog callback makes the screen visible again. Any other value, or missing
        // data, leaves the screen as it is.
        if (announcement != null && announcement.getData() != null && announcement.getData().getAllowLogin() == 0) {
            indexView.setVisibility(View.GONE);
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, announcement, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    indexView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAllowLogin() {
                    indexView.setVisibility(View.VISIBLE);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each detachView pairs with an attachView in initViews.
        checkBindPresenter.detachView();
        aeThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        mLoginPresenter.detachView();
    }
}
