/*
 * Runs the silent auto-login when the login entrance starts. One shared instance is the view for
 * four presenters. It reads the login type and status saved on the device and replays the matching
 * credentials or third-party id to the server. init must run first and set the context; autoLogin
 * picks the type, loginProcessor loads the stored data or opens the login page, captchaThirdLogin
 * adds a captcha step when the server asked for one, and thirdLogin sends the request and starts a
 * timer that shows a loading banner if no answer has come. Presenter callbacks then clear that
 * banner and finish the login, show a dialog or open the login page, reusing the fields of the
 * last attempt for any retry.
 */
package com.dalvevo.gl.login.ui.aegb.entrance;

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
import android.widget.Toast;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.gl.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.ui.presenter.GlLoginPresenter;
import com.dalvevo.gl.login.ui.presenter.GlPhoneLoginPresenter;
import com.dalvevo.gl.login.ui.presenter.GlThirdLoginPresenter;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.login.utils.ThirdSdkUtil;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;

/**
 * Every presenter result comes back through this one object, so the callbacks below read and reset
 * the fields set during the current attempt.
 */
public class WelcomePlatform implements LoginContract.View, PhoneLoginContract.View, ThirdLoginContract.View, AnnouncementContract.View {
    private Context context;
    private FrameLayout layout;
    /**
     * Held statically so the context and login fields set by init are still there when the
     * presenter callbacks arrive.
     */
    private static WelcomePlatform welcomePlatform;
    /**
     * Static so it stays with the class rather than the instance; it is set by init and
     * thirdLogin, and the timer in thirdLogin also reads it to decide whether the banner is still
     * needed.
     */
    private static boolean isLogining = false;
    private GlLoginPresenter glLoginPresenter = new GlLoginPresenter();
    private GlPhoneLoginPresenter glPhoneLoginPresenter = new GlPhoneLoginPresenter();
    private GlThirdLoginPresenter glThirdLoginPresenter = new GlThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * Read from the "login_status" key in init and compared with NEVER_LOGIN in autoLogin.
     */
    private int loginStatus;
    /**
     * Key of the switch in loginProcessor and of the branches in captchaThirdLogin and thirdLogin;
     * those methods read it again on every retry.
     */
    private String loginType;
    private TimerCount countDownTimer;
    private String thirdId;
    private String fbTokenBusiness = "";
    private String fbBusinessId = "";
    private String account;
    private String password;
    private String accessToken = "";
    /**
     * Set in the same switch case as loginType and used only by loginSucceed to pick the
     * after-login handler; an unmatched value there is only logged.
     */
    private String platform = "";
    /**
     * The two captcha flags are set by showBehavior and showCaptcha and cleared at the end of each
     * captchaThirdLogin, so each one affects just one attempt.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    private String behaviorType;
    private String captchaType;
    private String uniqueId;
    private String opRegion;
    private String behaviorUrl;

    public static WelcomePlatform getInstance() {
        if (welcomePlatform == null) {
            welcomePlatform = new WelcomePlatform();
        }
        return welcomePlatform;
    }

    @Override
    public boolean hideLoading() {
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBehavior(String url) {
        // Storing the URL and flag, then re-entering captchaThirdLogin, repeats the same login
        // with the behavior dialog shown first.
        behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void showCaptcha() {
        // Same retry path as showBehavior, but with the code captcha dialog.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public void toast(CharSequence msg) {
        // Empty or null messages are only logged, so no blank toast appears.
        if (TextUtils.isEmpty(msg)) {
            LogUtil.w("msg is Empty");
            return;
        }
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The context is later cast to Activity by the captcha dialog, the loading banner and the
     * switch-account dialog, so it must be an Activity.
     */
    public void init(Context context) {
        this.context = context;
        // Views are attached before any login starts, because every result of the requests sent
        // below returns through them.
        glLoginPresenter.attachView(this);
        glPhoneLoginPresenter.attachView(this);
        glThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        // The static isLogining flag, together with the fast-click check, keeps a second init from
        // starting a login that is already running. The flag is cleared by removeLoadView, goLogin
        // and the OPPO channel return.
        if (!isLogining && !GlHelper.isFastClick()) {
            isLogining = true;
            // 获取上次登录的方式
            loginType = DataManager.getNativeLoginType(context);
            loginStatus = SPUtil.getInt(context, "Efun.db", "login_status");
            // OPPO渠道不自动登录
            if (ThirdSdkUtil.isOppoChannel(context)) {
                isLogining = false;
                return;
            }
            autoLogin();
        } else {
            // Shown when a login is already running or the call came too soon after the last one.
            GlHelper.toast(context, "gl_toast_logining");
        }
    }

    /**
     * 公告授权登录
     */
    @Override
    public void onAnnouncement(String s) {
        // Banner and flag are cleared before the notice is requested; login resumes only from
        // onAnnouncementSuccess.
        removeLoadView();
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // Only a bean with data whose allow-login value is 0 shows the dialog, and both of its
        // callbacks rerun loginProcessor with the stored type; a null bean, missing data or any
        // other value does nothing here.
        if (bean != null && bean.getData() != null) {
            if (bean.getData().getAllowLogin() == 0) {
                new LoginAnnouncementDialog(context, bean, new LoginAnnouncementCallback() {
                    @Override
                    public void onAllowLogin() {
                        loginProcessor();
                    }

                    @Override
                    public void onFinish() {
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
    public void onTopUp(TopUpBean bean) {
        // Closing the top-up dialog clears state and opens the login page; finishing it only
        // clears state.
        TopUpHelper.showTopUpDialog(context, bean, false, new TopUpHelper.CallBack() {
            @Override
            public void onClosed() {
                removeLoadView();
                goLogin();
            }

            @Override
            public void onFinished() {
                removeLoadView();
            }
        });
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // On a first run the type becomes "mac", a login by device id, and that same string is
        // saved through saveUserName.
        if (loginStatus == GlConstants.LoginStatus.NEVER_LOGIN) {
            loginType = "mac";
            DataManager.saveUserName(context, loginType);
        } else {
            // 获取账号绑定类型
            String loginBindType = DataManager.getBindType(context);
            if (!TextUtils.isEmpty(loginBindType)) {
                loginType = loginBindType;
            }
        }
        loginProcessor();
    }

    /**
     * 登录
     */
    private void loginProcessor() {
        // Reloaded on every attempt and sent with each request that thirdLogin builds.
        accessToken = DataManager.getAccessToken(context);
        // Each case loads its stored credential or id; an empty value opens the login page instead
        // of sending a request.
        switch (loginType) {
            case "mac":
                platform = "mac";
                // The device id gets no empty check, so this case always goes on to
                // captchaThirdLogin.
                thirdId = DeviceUtil.getUUID(context);
                captchaThirdLogin();
                break;
            case "fb":
                platform = "fb";
                thirdId = DataManager.getThirdId(context, "fb");
                fbTokenBusiness = SPUtil.getString(context, "Efun.db", "facebook_business_token");
                fbBusinessId = SPUtil.getString(context, "Efun.db", "facebook_business_ids");
                // Both the third id and the business ids must be present; the business token may
                // be empty.
                if (!TextUtils.isEmpty(thirdId) && !TextUtils.isEmpty(fbBusinessId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "efun":
                // Index 0 holds the account and index 1 the password; only the password is checked
                // for emptiness.
                String[] efunInfo = DataManager.getSavedEfunInfo(context);
                account = efunInfo[0];
                password = efunInfo[1];
                platform = "efun";
                if (!TextUtils.isEmpty(password)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "google":
                thirdId = DataManager.getThirdId(context, "google");
                platform = "google";
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "hms":
                platform = "hms";
                thirdId = DataManager.getThirdId(context, "hms");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "twitter":
                platform = "twitter";
                thirdId = DataManager.getThirdId(context, "twitter");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "vk":
                platform = "vk";
                thirdId = DataManager.getThirdId(context, "vk");
                if (!TextUtils.isEmpty(thirdId)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            case "phonelogin":
                // 本地存储的登录方式为手机账号
                String[] phoneInfo = DataManager.getSavedPhoneInfo(context);
                // The first two stored parts are joined with a dash: for ["12", "345", "pw"] the
                // account becomes "12-345" and the password "pw".
                account = phoneInfo[0] + "-" + phoneInfo[1];
                password = phoneInfo[2];
                platform = "phonelogin";
                if (!TextUtils.isEmpty(password)) {
                    captchaThirdLogin();
                } else {
                    goLogin();
                }
                break;
            // Any other saved type is logged and sends the user to the login page.
            default:
                LogUtil.e("can not identify loginType =" + loginType);
                goLogin();
                break;
        }
    }

    /**
     * 验证码验证
     */
    private void captchaThirdLogin() {
        // Account-and-password types use the account as the unique id for captcha purposes; every
        // other type uses the third id.
        if ("efun".equals(loginType)
                || "phonelogin".equals(loginType)) {
            behaviorType = "EFUN_LOGIN";
            captchaType = GlConstants.VerifyCodePurpose.PURPOSE_LOGIN;
            uniqueId = account;
        } else {
            behaviorType = "THIRD";
            captchaType = GlConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN;
            uniqueId = thirdId;
        }
        // When the server asked for both kinds, the behavior captcha wins and the code captcha is
        // skipped.
        if (needBehaviorCaptcha) {
            // A failed captcha ends the attempt by clearing the banner and flag; success forwards
            // the captcha token to thirdLogin.
            new BehaviorCaptchaDialog((Activity) context, behaviorType, behaviorUrl, uniqueId, loginType, new BehaviorDialogCallback() {
                @Override
                public void onFailed() {
                    removeLoadView();
                }

                @Override
                public void onSuccess(String token) {
                    thirdLogin(token);
                }
            }).show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(context, captchaType, new CaptchaDialogCallback() {
                @Override
                public void onCancel() {
                    removeLoadView();
                }

                @Override
                public void onSuccess(String token) {
                    thirdLogin(token);
                }
            }).show();
        } else {
            // With no captcha requested the request goes out at once with an empty token.
            thirdLogin("");
        }
        // The flags are cleared as soon as the dialog is shown, not when it closes, so a later
        // request needs a fresh call to showBehavior or showCaptcha.
        needCaptcha = false;
        needBehaviorCaptcha = false;
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String token) {
        // Set again because this path can follow removeLoadView, for example after
        // undoCancelSucceed, and the timer below needs it to be true.
        isLogining = true;
        // The presenter is chosen by loginType; "mac", "google" and "twitter" fall through to the
        // last branch.
        if ("efun".equals(loginType)) {
            glLoginPresenter.login(account, password, token, accessToken, null);
        } else if ("phonelogin".equals(loginType)) {
            glPhoneLoginPresenter.login(account, password, token, accessToken, null);
        } else if ("fb".equals(loginType)) {
            // facebook第三方登录
            HashMap<String, String> map = new HashMap<>();
            map.put("accessToken", accessToken);
            glThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, fbBusinessId, token, map);
        } else if ("hms".equals(loginType)) {
            // The "hms" request also carries the union and player ids read from local storage.
            String unionId = SPUtil.getString(context, "Efun.db", "hms_union_id");
            String playerId = SPUtil.getString(context, "Efun.db", "hms_player_id");
            HashMap<String, String> map = new HashMap<>();
            map.put("unionId", unionId);
            map.put("playerId", playerId);
            map.put("accessToken", accessToken);
            glThirdLoginPresenter.thirdLogin(loginType, thirdId, "", "", token, map);
        } else if ("vk".equals(loginType)) {
            // The "vk" request passes the stored id token as the fourth argument.
            String idToken = SPUtil.getString(context, "Efun.db", "vk_id_token");
            HashMap<String, String> map = new HashMap<>();
            map.put("accessToken", accessToken);
            glThirdLoginPresenter.thirdLogin(loginType, thirdId, "", idToken, token, map);
        } else {
            // 其他第三方的登录
            HashMap<String, String> map = new HashMap<>();
            map.put("accessToken", accessToken);
            glThirdLoginPresenter.thirdLogin(loginType, thirdId, "", "", token, map);
        }
        // Any earlier timer is cancelled so only one countdown can add the banner.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 5000 ms with 1000 ms ticks; if no result has cleared the flag and no banner
        // exists by then, the banner is added.
        countDownTimer = new TimerCount(context, 5 * 1000, 1000, new WelcomeCallback() {
            @Override
            public void onFinish() {
                // 倒计时结束回调接口
                if (isLogining && layout == null) {
                    initLoadView();
                }
            }
        });
        countDownTimer.start();
    }

    /**
     * 初始化loadingView
     */
    private void initLoadView() {
        FixSizeUtil fixSizeUtil = FixSizeUtil.getInstance();
        // Sizes come from GlUiHelper; the padding is 4% of the width in portrait or of the height
        // in landscape, so a 1080 px portrait width gives 43.2, cast to 43 px.
        int pxWidth = GlUiHelper.getInstance(context).getPxWidth();
        int pxHeight = GlUiHelper.getInstance(context).getPxHeight();
        boolean isPortrait = GlUiHelper.getInstance(context).isPortrait();
        // FixSizeUtil expects 1 for portrait and 0 for landscape.
        int orientation = isPortrait ? 1 : 0;
        float minScale = isPortrait ? 0.04f * pxWidth : 0.04f * pxHeight;

        layout = new FrameLayout(context);
        // 外层容器参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // 背景设置
        int id = ResourceUtil.getDrawableIdByName(context, "e_gl_login_loading");
        // The cast needs the named drawable to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(id);
        layout.setBackground(drawable);
        TextView textView = new TextView(context);
        String tip = GlHelper.getString(context, "gl_toast_logining");
        textView.setText(tip);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) minScale, 0, (int) minScale, 0);
        // 子view高度取登录按钮的尺寸
        int[] btnLayout = fixSizeUtil.getSize(context, GlConstants.ViewSize.BUTTON_LOGIN, orientation);
        int width = btnLayout[0];
        int height = btnLayout[1];
        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, height);
        textViewLayoutParams.gravity = Gravity.CENTER;
        layout.addView(textView, textViewLayoutParams);
        ((Activity) context).addContentView(layout, layoutParams);
    }

    /**
     * 移除加载view
     */
    private void removeLoadView() {
        // Clearing the flag lets the next init start a login.
        isLogining = false;
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            // Dropping the reference lets a later thirdLogin timer add a fresh banner.
            layout = null;
        }
        if (countDownTimer != null) {
            // Cancelling stops a pending countdown from adding a banner after the result has
            // arrived.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 去登录界面(Switch)
     */
    private void goLogin() {
        LogUtil.d("go to SwitchAccountFragment");
        // Only the flag is reset here; callers that must also remove the banner and timer call
        // removeLoadView first.
        isLogining = false;
        Intent intent = new Intent(context, PageContainer.class);
        intent.putExtra("processType", "show_login_activity");
        context.startActivity(intent);
    }

    @Override
    public void loginFailed(String msg) {
        // The error text is handed to LoginFlowPlatform's notice dialog after the banner is
        // removed.
        removeLoadView();
        LoginFlowPlatform.getInstance().showNoticeDialog(context, msg);
    }

    @Override
    public void loginSucceed(LoginResultBean bean) {
        removeLoadView();
        // Clearing the bind type makes the next autoLogin fall back to the stored login type.
        DataManager.saveBindType(context, "");
        // Account types pass account and password to their own after-login handler; every
        // third-party type, "mac" included, uses afterThirdAutoLogin with its third id.
        switch (platform) {
            case "efun":
                glLoginPresenter.afterAccountAutoLogin(bean, account, password, true);
                break;
            case "mac":
            case "google":
                glThirdLoginPresenter.afterThirdAutoLogin(bean, thirdId, platform);
                break;
            case "fb":
            case "twitter":
            case "vk":
                glThirdLoginPresenter.afterThirdAutoLogin(bean, thirdId, platform);
                break;
            case "hms":
                glThirdLoginPresenter.afterThirdAutoLogin(bean, thirdId, platform);
                break;
            case "phonelogin":
                glPhoneLoginPresenter.afterPhoneAutoLogin(bean, account, password, true);
                break;
            default:
                LogUtil.e("无法识别的第三方方式：" + platform);
                break;
        }
    }

    /**
     * 账号已注销(注销撤销ui提示弹窗)
     *
     * @param msg     错误码对应的提示文本
     * @param account 用户名
     * @param token   账号中心token, 调用 undoCancel 接口时使用
     */
    @Override
    public void accountCancel(String account, String msg, String token) {
        // Confirming asks to undo the cancellation with the token; success returns through
        // undoCancelSucceed, while cancelling opens the login page.
        removeLoadView();
        new CancelLogoutUserDialog(context, msg, new CancelDialogCallback() {
            @Override
            public void onCancel() {
                goLogin();
            }

            @Override
            public void onConfirm() {
                glLoginPresenter.undoCancel(token);
            }
        }).show();
    }

    /**
     * 密码输入错误
     */
    @Override
    public void onPasswordWrong(String msg) {
        // A wrong password uses the same switch-or-cancel dialog as a blocked account.
        removeLoadView();
        showSwitchAccountDialog(msg);
    }

    /**
     * 账号被封禁
     */
    @Override
    public void onAccountBlocked(String msg) {
        removeLoadView();
        showSwitchAccountDialog(msg);
    }

    /**
     * 错误码处理弹窗(切换按钮与取消)
     *
     * @param msg 错误弹窗展示的文本
     */
    private void showSwitchAccountDialog(String msg) {
        // Not cancelable, so the user must choose: switching opens the login page, and cancelling
        // just closes the dialog with no login running.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(GlHelper.getString(context, "gl_btn_switch_account"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goLogin();
                    }
                }).setNegativeButton(GlHelper.getString(context, "gl_btn_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Nothing is shown when the Activity is no longer alive.
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            builder.create().show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 撤销删除(override方法)
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 撤销删除失败
     */
    @Override
    public void undoCancelFailed(String msg) {

    }

    /**
     * 撤销删除成功
     */
    @Override
    public void undoCancelSucceed(String msg) {
        // Retries the same login from the stored fields; unless the server asks for a captcha
        // again, it is sent with an empty token.
        captchaThirdLogin();
    }

}
