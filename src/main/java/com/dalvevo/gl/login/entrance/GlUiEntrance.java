/*
 * Implements the login-side operations behind the public facade. Account actions go to the
 * LoginFlowPlatform singleton, while login first asks AnnouncementHelper whether an announcement
 * must be shown and only then enters the login flow. Caller listeners are wrapped so that a
 * successful login can also raise a refund top-up dialog. Login state lives in one
 * shared-preferences file: setLoginInfo writes the user id, the token and a combined sign string,
 * and logout flips the status flag and signs out of the available third-party proxies.
 */
package com.dalvevo.gl.login.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.common.login.AnnouncementHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.aegb.entrance.LoginFlowPlatform;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.gl.login.utils.TopUpHelper;
import com.dalvevo.gl.scan.ScanActivity;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

public class GlUiEntrance {
    /**
     * 绑定账号
     *
     * @param activity
     * @param bindAccountCallback
     */
    public static void bindAccount(Activity activity, MacBindAccountCallback bindAccountCallback) {
        LoginFlowPlatform.getInstance().bindAccount(activity, bindAccountCallback);
    }

    /**
     * 绑定邮箱
     *
     * @param activity
     * @param bindCallback
     */
    public static void bindEmail(Activity activity, BindCallback bindCallback) {
        LoginFlowPlatform.getInstance().bindEmail(activity, bindCallback);
    }

    /**
     * 切换账号
     *
     * @param activity
     * @param loginListener
     */
    public static void changeAccount(Activity activity, LoginListener loginListener) {
        // Switching accounts uses the same wrapped listener as login, so a refund tip is shown
        // after a successful switch too.
        LoginFlowPlatform.getInstance().switchAccount(activity, getLoginListener(activity, loginListener));
    }

    /**
     * Wraps the caller's listener and tolerates a null one, forwarding each callback only when a
     * listener was given. The context is captured for the top-up dialog.
     */
    private static LoginListener getLoginListener(Context context, LoginListener listener) {
        return new LoginListener() {
            @Override
            public void onCancel() {
                // 回调 取消
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // 登录 失败 回调
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }

            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                // 登录成功回调
                if (listener != null) {
                    // The caller is notified before the top-up dialog is built.
                    listener.onSuccess(loginResultBean);
                }
                // The dialog appears only when the result carries a non-empty refund tip. That tip
                // becomes the dialog message, and the third-party id and login type come from the
                // same result.
                if (!TextUtils.isEmpty(loginResultBean.getRefundTip())) {
                    TopUpBean bean = TopUpBean.createBean(loginResultBean,
                            loginResultBean.getThirdPlateId(),
                            loginResultBean.getLoginType());

                    bean.setMessage(loginResultBean.getRefundTip());
                    TopUpHelper.showTopUpDialog(context, bean, true, null);
                }
            }
        };
    }


    public static void init(Context context) {
        // The boolean resource is read once here and kept in the SharedManager singleton.
        boolean isCs = ResourceUtil.getBoolByName(context, "e_config_is_cs");
        SharedManager.getInstance().setCs(isCs);
        // The login switches and then the delete-account state are loaded after the flag is set.
        LoginConfig.getInstance().initLoginSwitch(context);
        LoginConfig.getInstance().getDeleteAccountState(context);
    }

    /**
     * 登录
     *
     * @param context
     * @param listener
     */
    public static void login(final Context context, final LoginListener listener) {
        LogUtil.i(" ***************** gl-new-ui-5.0.0 *****************");
        // The wrapped listener is stored before the announcement check, because login2 hands the
        // flow only the context and SharedManager is where the listener is left for it.
        SharedManager.getInstance().setLoginListener(getLoginListener(context, listener));
        // Both onAllowLogin and onFailed continue to the login flow, so a failed check never
        // blocks login; only a pending announcement defers it to the dialog.
        AnnouncementHelper.checkAnnouncement(context, new AnnouncementHelper.AnnouncementCallback() {
            @Override
            public void onAllowLogin() {
                GlUiEntrance.login2(context);
            }

            @Override
            public void onAnnouncement(AnnouncementBean announcementBean) {
                GlUiEntrance.showAnnouncementDialog(context, announcementBean);
            }

            @Override
            public void onFailed() {
                GlUiEntrance.login2(context);
            }
        });
    }

    private static void login2(Context context) {
        LoginFlowPlatform.getInstance().login(context);
    }

    /**
     * 注销
     *
     * @param activity
     * @param listener
     */
    public static void logout(Context activity, LogoutListener listener) {
        // Clears the cached id with an empty string rather than null, then marks the stored status
        // as logged out. The user id, token and login-info keys written by setLoginInfo are left
        // in place.
        DataManager.setCacheUserId("");
        SPUtil.putInt(activity, "Efun.db", "login_status", GlConstants.LoginStatus.HAS_LOGINOUT);
        // Each third-party proxy is signed out only when its isAvailable reports true, and the
        // three checks are independent.
        if (VkProxy.isAvailable(activity)) {
            VkProxy.logout(activity);
        }
        if (GoogleProxy.isAvailable(activity)) {
            GoogleProxy.logout(activity);
        }
        if (FacebookProxy.isAvailable(activity)) {
            FacebookProxy.logout(activity);
        }
        // afterLogout is called unconditionally and synchronously after the local state is reset,
        // so listener must not be null.
        listener.afterLogout();
    }

    /**
     * 打开扫码界面
     *
     * @param activity
     * @param mLoginListener
     */
    public static void openScan(Activity activity, LoginListener mLoginListener) {
        // Starts ScanActivity with no extras and no result request.
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }

    /**
     * 免登录
     *
     * @param context
     * @param loginAuthBean
     */
    public static void setLoginInfo(Context context, LoginAuthBean loginAuthBean) {
        // Caches the user id in memory first, then writes the status, id and token to the same
        // preference file that logout touches.
        DataManager.setCacheUserId(loginAuthBean.getUserId());

        SPUtil.putInt(context, "Efun.db", "login_status", GlConstants.LoginStatus.HAS_LOGIN);
        SPUtil.putString(context, "Efun.db", "EFUN_LOGIN_USER_ID", loginAuthBean.getUserId());
        SPUtil.putString(context, "Efun.db", "EFUN_LOGIN_ACCESSTOKEN", loginAuthBean.getAccessToken());
        // The mac user id key is written only when the stored native login type equals exactly
        // "mac".
        if (DataManager.getNativeLoginType(context).equals("mac")) {
            SPUtil.putString(context, "Efun.db", "efun_mac_userid", loginAuthBean.getUserId());
        }
        // Joins id, sign and timestamp with underscores: id 123, sign ab and timestamp 99 become
        // 123_ab_99.
        SPUtil.putString(context, "Efun.db", "efun_login_info", loginAuthBean.getUserId() + "_" + loginAuthBean.getSign() + "_" + loginAuthBean.getTimestamp());
    }


    private static void showAnnouncementDialog(Context context, AnnouncementBean bean) {
        // Either dialog outcome, allow or finish, leads to the same login2 call.
        LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(context, bean, new LoginAnnouncementCallback() {
            @Override
            public void onAllowLogin() {
                GlUiEntrance.login2(context);
            }

            @Override
            public void onFinish() {
                GlUiEntrance.login2(context);
            }
        });
        dialog.show();
    }
}
