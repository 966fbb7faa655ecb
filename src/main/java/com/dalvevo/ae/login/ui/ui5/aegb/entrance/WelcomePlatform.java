/*
 * Runs the automatic login that follows startup and reports its outcome through the presenter view
 * callbacks. init attaches this object to four presenters, turns away repeat calls and reads the
 * saved login type and status. Unless the channel is Oppo, aotuLogin and then loginProcessor pick
 * a login type and load its saved credentials. With credentials, captchaThirdLogin may show a
 * captcha dialog before thirdLogin calls the matching presenter; without them, goLogin opens the
 * login page. Presenter replies come back through the View methods, and a 5-second TimerCount adds
 * a "logging in" overlay if the login is still running.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.entrance;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.base.TimerCount;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.ThirdSdkUtil;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;

/**
 * Implements the four presenter View contracts so each presenter, once attached in init, calls
 * back into this object with captcha requests, results and errors.
 */
public class WelcomePlatform implements LoginContract.View, PhoneLoginContract.View, ThirdLoginContract.View,
        AnnouncementContract.View {
    
    /**
     * Static, so the guard covers every call to init for the whole process, not just one instance.
     * It is set in init and thirdLogin, and cleared in goLogin, removeLoadView and the Oppo channel
     * return; a path that clears none leaves later init calls showing the toast and returning.
     */
    private static boolean isLogining = false; // 防止重复登录
    /**
     * Starts as the native login type read in init; aotuLogin may replace it with "mac" or the
     * saved bind type. It selects the branch in loginProcessor, captchaThirdLogin and thirdLogin.
     */
    private String loginType; // 登录类型
    /**
     * Set by loginProcessor to the same string as the matched case. loginSucceed switches on it,
     * so its initial "" only reaches the default branch.
     */
    private String platform = ""; // 第三方账号登录类型
    private String account;
    private String password;
    /**
     * Holds the saved third-party id, or the device UUID for "mac" guest login, and serves as the
     * captcha uniqueId for those logins.
     */
    private String thirdId; // 登录账号
    private String fbTokenBusiness = "";
    private String fbBusinessId = "";
    /**
     * Re-read on every loginProcessor pass and sent with every presenter login call.
     */
    private String accessToken = "";
    private Context context;
    private int loginStatus;
    private static WelcomePlatform welcomePlatform;
    /**
     * Counts down 5000 ms in 1000 ms ticks; it is replaced on each thirdLogin and cancelled by
     * removeLoadView.
     */
    private TimerCount countDownTimer;
    /**
     * The loading overlay; null means none is on screen, which the timer's onFinish checks before
     * adding one.
     */
    private FrameLayout layout;
    
    /**
     * Set by showBehavior or showCaptcha and cleared at the end of captchaThirdLogin, so each flag
     * applies to a single attempt.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    private String behaviorType;
    private String uniqueId;
    private String captchaType;
    private String behaviorUrl;
    
    private String opRegion;
    
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    
    /**
     * Creates the shared instance lazily on first call and returns the same one afterwards.
     */
    public static WelcomePlatform getInstance() {
        if (welcomePlatform == null) {
            welcomePlatform = new WelcomePlatform();
        }
        return welcomePlatform;
    }
    
    public void init(Context context) {
        this.context = context;
        // Attaching happens before the repeat guard, so even a call that is turned away re-points
        // all four presenters at this view and updates the context.
        aeLoginPresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        
        if (isLogining || GlHelper.isFastClick()) {
            GlHelper.toast(this.context, "ui5_toast_logining");
            return;
        }
        
        isLogining = true;
        loginType = DataManager.getNativeLoginType(context);
        loginStatus = SPUtil.getInt(context, "Efun.db", "login_status");
        
        // On the Oppo channel init stops here without auto login, and clears the flag so later init
        // calls are not turned away.
        if (ThirdSdkUtil.isOppoChannel(context)) {
            isLogining = false;
            return;
        }
        aotuLogin();
    }
    
    private void aotuLogin() {
        // Example: with status NEVER_LOGIN the login is always a "mac" guest login. Otherwise a
        // non-empty bind type overrides the native type, and an empty one keeps it.
        if (loginStatus == GlConstants.LoginStatus.NEVER_LOGIN) { // 首次打开游戏未登录 或者 登出后
            loginType = "mac";
        } else {
            String bindType = DataManager.getBindType(context);
            if (!TextUtils.isEmpty(bindType)) {
                loginType = bindType;
            }
        }
        
        loginProcessor();
    }
    
    private void oppoLogin() {
    
    }
    
    /**
     * loginType must be non-null here, because a switch on a null String throws
     * NullPointerException. Each case loads its saved credentials, then either tries a login
     * through captchaThirdLogin or falls back to goLogin.
     */
    private void loginProcessor() {
        accessToken = DataManager.getAccessToken(context);
        switch (loginType) {
            case "phonelogin": // 手机登录
                String[] phoneArr = DataManager.getSavedPhoneInfo(context);
                // Example: a saved country code "86" and number "5551234" give the account
                // "86-5551234".
                account = phoneArr[0] + "-" + phoneArr[1]; // 登录名 = 国家编号 + - + 手机号
                password = phoneArr[2];
                platform = "phonelogin";
                // Only the saved password decides. An empty country code or number still leads to
                // a login attempt.
                if (!TextUtils.isEmpty(password)) { // 密码登录
                    captchaThirdLogin();
                } else { // 没有保存密码，进入登录界面
                    goLogin();
                }
                break;
            case "google": // 谷歌登录
                platform = "google";
                thirdId = DataManager.getThirdId(context, "google");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "fb": // 脸书登录
                platform = "fb";
                thirdId = DataManager.getThirdId(context, "fb");
                fbTokenBusiness = SPUtil.getString(context, "Efun.db",
                        "facebook_business_token");
                fbBusinessId = SPUtil.getString(context, "Efun.db", "facebook_business_ids");
                // Facebook needs both the id and the business ids; the business token is sent
                // without being checked.
                if (!TextUtils.isEmpty(thirdId) && !TextUtils.isEmpty(fbBusinessId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "vk": // vk登录
                platform = "vk";
                thirdId = DataManager.getThirdId(context, "vk");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "hms": // 华为登录
                platform = "hms";
                thirdId = DataManager.getThirdId(context, "hms");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "efun": // efun账号登录
                String[] arr = DataManager.getSavedEfunInfo(context);
                account = arr[0];
                password = arr[1];
                platform = "efun";
                if (!TextUtils.isEmpty(password)) { // 密码登录
                    captchaThirdLogin();
                } else { // 没有保存密码，进入登录界面
                    goLogin();
                }
                break;
            case "mac": // 游客登录
                platform = "mac";
                // Guest login never falls back to the login page, because the device UUID always
                // supplies the id.
                thirdId = DeviceUtil.getUUID(context);
                captchaThirdLogin();
                break;
            
            case "twitter": // twitter登录
                platform = "twitter";
                thirdId = DataManager.getThirdId(context, "twitter");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            default: // 其它没有登录过或者登录方式不明
                // Also reached for an empty loginType, for example when no bind type and no native
                // type were saved.
                LogUtil.e("can not identify loginType =" + loginType);
                goLogin();
                break;
        }
    }
    
    // 跳转到登录界面
    private void goLogin() {
        LogUtil.d("go to SwitchAccountFragment");
        // Clearing the flag before leaving lets a later init run instead of being turned away with
        // the toast.
        isLogining = false;
        Intent intent = new Intent(context, PageContainer.class);
        intent.putExtra("processType", "show_login_activity");
        context.startActivity(intent);
    }
    
    // 按需弹出行为验证或图形验证码后登录
    private void captchaThirdLogin() {
        // Account and phone logins identify the captcha by account name; every other type uses
        // thirdId.
        if ("efun".equals(loginType) || "phonelogin".equals(loginType)) {
            behaviorType = "EFUN_LOGIN";
            captchaType = GlConstants.VerifyCodePurpose.PURPOSE_LOGIN;
            uniqueId = account;
        } else {
            behaviorType = "THIRD";
            captchaType = GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN;
            uniqueId = thirdId;
        }
        // A behavior captcha takes priority when both flags are set. Either dialog casts or uses
        // context, so context must be an Activity for the behavior dialog.
        if (needBehaviorCaptcha) {
            new BehaviorCaptchaDialog((Activity) context, behaviorType, behaviorUrl, uniqueId, loginType,
                    new BehaviorDialogCallback() {
                        @Override
                        public void onSuccess(String key) {
                            // The dialog's key becomes the captchaToken of the retried login.
                            thirdLogin(key);
                        }
                        
                        @Override
                        public void onFailed() {
                            // A failed or cancelled captcha ends the attempt and clears the flag
                            // and overlay without opening the login page.
                            removeLoadView();
                        }
                    }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(context, captchaType, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String key) {
                    thirdLogin(key);
                }
                
                @Override
                public void onCancel() {
                    removeLoadView();
                }
            }).show();
        } else {
            thirdLogin("");
        }
        // Both flags are reset after the dialog is shown or the login is started, so later
        // attempts go without a captcha unless the presenter asks for one again.
        needCaptcha = false;
        needBehaviorCaptcha = false;
    }
    
    private void thirdLogin(String captchaToken) {
        // The flag is set again because paths such as captcha retries and undoCancelSucceed reach
        // here after removeLoadView cleared it; without this, the timer would never add the
        // overlay.
        isLogining = true;
        if ("efun".equals(loginType)) {
            aeLoginPresenter.login(account, password, captchaToken, accessToken, null);
        } else if ("phonelogin".equals(loginType)) {
            aePhoneLoginPresenter.login(account, password, captchaToken, accessToken, null);
        } else if ("fb".equals(loginType)) {
            // Facebook sends the business token and ids as their own arguments, and the extra map
            // carries only the access token.
            HashMap<String, String> extend = new HashMap<>();
            extend.put("accessToken", accessToken);
            aeThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, fbBusinessId, captchaToken, extend);
        } else if ("hms".equals(loginType)) {
            // Huawei adds the saved union and player ids to the map beside the access token.
            String hms_union_id = SPUtil.getString(context, "Efun.db", "hms_union_id");
            String hms_player_id = SPUtil.getString(context, "Efun.db", "hms_player_id");
            HashMap<String, String> extend = new HashMap<>();
            extend.put("unionId", hms_union_id);
            extend.put("playerId", hms_player_id);
            extend.put("accessToken", accessToken);
            aeThirdLoginPresenter.thirdLogin(loginType, thirdId, "", "", captchaToken, extend);
        } else {
            HashMap<String, String> extend = new HashMap<>();
            extend.put("accessToken", accessToken);
            aeThirdLoginPresenter.thirdLogin(loginType, thirdId, "", "", captchaToken, extend);
        }
        
        // Cancelling the earlier timer keeps only the newest attempt's countdown able to add the
        // overlay.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new TimerCount(context, 5000L, 1000L, new WelcomeCallback() {
            @Override
            public void onFinish() {
                // Only a login still in flight with no overlay shown yet gets one: success, failure
                // and captcha cancel all run removeLoadView, which clears isLogining and cancels
                // this timer first.
                if (isLogining && layout == null) {
                    initLoadView();
                }
            }
        });
        countDownTimer.start();
    }
    
    private void initLoadView() {
        int screenWidth = GlUiHelper.getInstance(context).getPxWidth();
        int screenHeight = GlUiHelper.getInstance(context).getPxHeight();
        int orientation = GlUiHelper.getInstance(context).isPortrait() ? 1 : 0;
        float modulus = 0.04f;
        // Padding is 4% of the shorter screen side by orientation. Example: a 1080 px wide
        // portrait screen gives 43.2, cast to 43 px on each side.
        float padding = modulus * (orientation == 1 ? screenWidth : screenHeight);
        
        layout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        int drawableId = ResourceUtil.getDrawableIdByName(context, "efun_ui5_login_loading");
        // The named drawable must be a GradientDrawable, or this cast throws ClassCastException.
        GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(drawableId);
        layout.setBackground(gd);
        
        TextView textView = new TextView(context);
        textView.setText(GlHelper.getString(context, "ui5_toast_logining"));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) padding, 0, (int) padding, 0);
        
        int[] buttonSize = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.BUTTON_LOGIN, orientation);
        // The text height matches the second value of the login button size for the current
        // orientation.
        FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(WRAP_CONTENT, buttonSize[1]);
        tvLp.gravity = Gravity.CENTER;
        
        layout.addView(textView, tvLp);
        ((Activity) context).addContentView(layout, lp);
    }
    
    /**
     * Ends the current attempt: clears the flag, hides and drops the overlay, and cancels the
     * timer. A second call only clears the flag again, since both fields are already null.
     */
    private void removeLoadView() {
        isLogining = false;
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            layout = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    
    @Override
    public boolean hideLoading() {
        return true;
    }
    
    @Override
    public void showLoading() {
    
    }
    
    @Override
    public void loadCaptcha(byte[] bitmap) {
    
    }
    
    @Override
    public void loginSucceed(LoginResultBean bean) {
        // The overlay and timer are removed before the presenter's follow-up step runs.
        removeLoadView();
        // Clearing the saved bind type makes the next aotuLogin keep the native login type unless
        // the status is NEVER_LOGIN.
        DataManager.saveBindType(context, "");
        
        switch (platform) {
            case "efun":
                aeLoginPresenter.afterAccountAutoLogin(bean, account, password, true);
                break;
            case "phonelogin":
                aePhoneLoginPresenter.afterPhoneAutoLogin(bean, account, password, true);
                break;
            case "google": //谷歌授权用户登录成功进入游戏
            case "fb": //facebook授权用户进入游戏成功
            case "vk": //vk授权用户进入游戏成功
            case "hms": //华为授权用户登录成功
            case "twitter": //twitter授权用户登录成功
            case "mac":
                // All third-party and guest logins share one follow-up step, keyed by thirdId and
                // platform.
                aeThirdLoginPresenter.afterThirdAutoLogin(bean, thirdId, platform);
                break;
            default:
                LogUtil.e("无法识别的第三方方式：" + platform);
                break;
        }
    }
    
    @Override
    public void showCaptcha() {
        // The presenter asks for a graphic captcha, so the same credentials are retried through
        // the captcha dialog.
        needCaptcha = true;
        captchaThirdLogin();
    }
    
    @Override
    public void accountCancel(String reason, String date, final String token) {
        removeLoadView();
        new CancelLogoutUserDialog(context, date, new CancelDialogCallback() {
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
    
    @Override
    public void undoCancelSucceed(String token) {
        // After the cancellation is undone, the login is retried with the credentials already held
        // in the fields.
        captchaThirdLogin();
    }
    
    @Override
    public void undoCancelFailed(String msg) {
    
    }
    
    @Override
    public void loginFailed(String msg) {
        removeLoadView();
        // The overlay is removed before the notice dialog so the two are never on screen together.
        LoginFlowPlatform.getInstance().showNoticeDialog(context, msg);
    }
    
    @Override
    public void showBehavior(String url) {
        // The URL is kept for the behavior dialog, which captchaThirdLogin shows first because
        // needBehaviorCaptcha is checked before needCaptcha.
        behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }
    
    @Override
    public void onPasswordWrong(String msg) {
        removeLoadView();
        showSwitchAccountDialog(msg);
    }
    
    @Override
    public void onAccountBlocked(String msg) {
        removeLoadView();
        showSwitchAccountDialog(msg);
    }
    
    @Override
    public void onAnnouncement(String msg) {
        // The login stops and the announcement is fetched; onAnnouncementSuccess decides whether
        // to retry.
        removeLoadView();
        announcementPresenter.loginAnnouncement();
    }
    
    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        if (bean != null && bean.getData() != null) {
            // Only an allowLogin of 0 shows the dialog, and both of its callbacks rerun
            // loginProcessor. Any other value, or a null bean or data, shows nothing and does not
            // retry.
            if (bean.getData().getAllowLogin() == 0) { // 是否允许进游戏 0不允许登录
                new LoginAnnouncementDialog(context, bean, new LoginAnnouncementCallback() {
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
    
    //帐号错误、封号的提醒弹框
    private void showSwitchAccountDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false)
                .setMessage(message)
                .setPositiveButton(GlHelper.getString(context, "ui5_btn_switch_account"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goLogin();
                            }
                        })
                .setNegativeButton(GlHelper.getString(context, "ui5_btn_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        // The context cast to Activity must still be alive, or the dialog is skipped.
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            builder.create().show();
        }
    }
    
    @Override
    public void toast(CharSequence msg) {
        // Empty or null messages are only logged, so no blank dialog appears.
        if (TextUtils.isEmpty(msg)) {
            LogUtil.w("msg is null or empty");
            return;
        }
        // Messages appear in the cancellation dialog with a null callback, and setCancelBtn(true)
        // is applied before it is shown.
        CancelLogoutUserDialog dialog = new CancelLogoutUserDialog(context, msg.toString(), null);
        dialog.setCancelBtn(true);
        dialog.show();
    }
    
    @Override
    public Context context() {
        return context;
    }
}
