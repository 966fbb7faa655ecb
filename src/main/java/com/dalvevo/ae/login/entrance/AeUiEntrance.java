/*
 * Drives the login UI. login stores a wrapped listener in SharedManager, runs an announcement
 * check, then dispatches by login UI type, either to the v5-2 LoginFlowPlatform or to the
 * PageContainer activity. The same UI type string decides whether account switching and binding
 * are allowed and whether logout clears stored third-party ids. Login status, user id, token and a
 * combined credential string live in one shared preferences file, written by setLoginInfo and
 * logout. Caller listeners are wrapped so that a success carrying a refund tip also shows a
 * dialog.
 */
package com.dalvevo.ae.login.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.ui5.aegb.entrance.LoginFlowPlatform;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.ae.scan.ScanActivity;
import com.dalvevo.common.login.AnnouncementHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

public class AeUiEntrance {

    /**
     * The customer-service flag is copied from resources into SharedManager before the login
     * switches and delete-account state are loaded.
     */
    public static void init(Context context) {
        boolean isCs = ResourceUtil.getBoolByName(context, "e_config_is_cs");
        SharedManager.getInstance().setCs(isCs);
        LoginConfig.getInstance().initLoginSwitch(context);
        LoginConfig.getInstance().getDeleteAccountState(context);
    }

    public static void login(final Context context, final LoginListener listener) {

        LogUtil.i(" ***************** ae-new-ui-5.0.0 *****************");

        // The wrapped listener is stored before any UI starts, so later flows can reach it through
        // SharedManager.
        SharedManager.getInstance().setLoginListener(getLoginListener(context, listener));

        // All three outcomes lead to login2. An announcement first shows a dialog that continues
        // when it finishes or allows login, and a failed check still lets login go on.
        AnnouncementHelper.checkAnnouncement(context, new AnnouncementHelper.AnnouncementCallback() {
            @Override
            public void onAnnouncement(AnnouncementBean bean) {
                showAnnouncementDialog(context, bean);
            }

            @Override
            public void onAllowLogin() {
                login2(context);
            }

            @Override
            public void onFailed() {
                login2(context);
            }
        });
    }

    private static void login2(Context context) {
        // v5-2 uses LoginFlowPlatform; v5-1, v4 and any other string open PageContainer. A null UI
        // type would throw a NullPointerException in this switch.
        switch (GlHelper.getLoginUiType(context)) {
            case "v5-2":
                LoginFlowPlatform.getInstance().login(context);
                break;
            case "v5-1":
            case "v4":
            default:
                context.startActivity(new Intent(context, PageContainer.class));
                break;
        }
    }

    private static void showAnnouncementDialog(final Context context, AnnouncementBean bean) {

        // Both dialog callbacks call login2, so finishing and allowing login have the same effect.
        LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(context, bean, new LoginAnnouncementCallback() {
            @Override
            public void onFinish() {
                login2(context);
            }

            @Override
            public void onAllowLogin() {
                login2(context);
            }
        });

        dialog.show();
    }

    /**
     * 授权登录，保存登录信息
     */
    public static void  setLoginInfo(final Context context, LoginAuthBean loginAuthBean) {


        // Preferences are written in this order: status, user id, token, then the combined
        // credential entry.
        SPUtil.putInt(context, "Efun.db",
                "login_status", GlConstants.LoginStatus.HAS_LOGIN);
        SPUtil.putString(context, "Efun.db",
                "EFUN_LOGIN_USER_ID", loginAuthBean.getUserId());

        //Update sp Token
        SPUtil.putString(context, "Efun.db",
                "EFUN_LOGIN_ACCESSTOKEN", loginAuthBean.getAccessToken());

        String loginType = DataManager.getNativeLoginType(context);
        // getNativeLoginType must not return null, since equals is called on its result. Only the
        // mac login type also stores the user id under its own extra key.
        if (loginType.equals("mac")) {//Remember the efun id when logging in with mac
            SPUtil.putString(context, "Efun.db", "efun_mac_userid",
                    loginAuthBean.getUserId());
        }
        // Joins the three values with underscores; user U, sign S and timestamp T give "U_S_T".
        SPUtil.putString(context, "Efun.db", "efun_login_info",
                loginAuthBean.getUserId() + "_" + loginAuthBean.getSign() + "_" + loginAuthBean.getTimestamp());
    }

    public static void logout(Context context, LogoutListener listener) {

        //保存登出状态
        SPUtil.putInt(context, "Efun.db",
                "login_status",
                GlConstants.LoginStatus.HAS_LOGINOUT);

        // Holds five provider keys, and the loop below uses the literal bound 5, so adding a key
        // here also needs that bound raised.
        String[] thridArray = new String[]{"fb", "google", "vk", "twitter", "hms"};

        // The v5-2 UI keeps the stored third-party ids; every other UI type overwrites each one
        // with an empty string.
        if (!"v5-2".equals(GlHelper.getLoginUiType(context))) {
            for (int i = 0; i < 5; i++) {
                DataManager.saveThirdId(context, thridArray[i], "");
            }
        }


        // Each social SDK is signed out only when its proxy reports it available, so absent SDKs
        // are skipped.
        if (VkProxy.isAvailable(context)) {
            VkProxy.logout(context);
        }
        if (GoogleProxy.isAvailable(context)) {
            GoogleProxy.logout(context);
        }
        if (FacebookProxy.isAvailable(context)) {
            FacebookProxy.logout(context);
        }

        // Called synchronously after local cleanup; a null listener throws here.
        listener.afterLogout();
    }


    public static void changeAccount(Activity activity, LoginListener listener) {

        String loginUi = GlHelper.getLoginUiType(activity);

        // Only v5-2 can switch accounts; other types fail at once with a message naming the type,
        // for example ending in "v4".
        if ("v5-2".equals(loginUi)) {
            LoginFlowPlatform.getInstance().switchAccount(activity, getLoginListener(activity, listener));
        } else {
            listener.onFail("The current ui version does not support this interface: " + loginUi);
        }
    }


    public static void bindAccount(Activity activity, MacBindAccountCallback callback) {

        String uiVersion = GlHelper.getLoginUiType(activity);
        if ("v5-2".equals(uiVersion)) {
            LoginFlowPlatform.getInstance().bindAccount(activity, callback);
        } else {
            LogUtil.i("The current ui version does not support this interface: " + uiVersion);
            callback.onFail();
        }
    }


    public static void openScan(Activity activity, LoginListener listener) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }

    /**
     * Wraps the caller's listener: each callback forwards only when listener is non-null, and
     * success also checks the result's refund tip.
     */
    private static LoginListener getLoginListener(final Context context, final LoginListener listener) {
        return new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                // The caller is notified before any dialog appears. bean must be non-null, since
                // getRefundTip is called whether or not a listener exists.
                if (listener != null)
                    listener.onSuccess(bean);

                //注销已删账号
                String tips = bean.getRefundTip();
                // A non-empty tip marks an account that is being cancelled. The dialog shows the
                // tip with its cancel button enabled and a null callback.
                boolean isCancellingAccount = !TextUtils.isEmpty(tips);
                if (isCancellingAccount) {
                    CancelLogoutUserDialog cancelLogoutUserDialog = new CancelLogoutUserDialog(context, tips, null);
                    cancelLogoutUserDialog.setCancelBtn(true);
                    cancelLogoutUserDialog.show();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null)
                    listener.onCancel();
            }

            @Override
            public void onFail(String msg) {
                if (listener != null)
                    listener.onFail(msg);
            }
        };
    }

}
