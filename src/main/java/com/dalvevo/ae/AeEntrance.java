/*
 * Static entry points that game code calls for SDK features; each method hands off to a login,
 * payment, platform or phone-bind helper and adds little logic of its own. init asks AppInfo for
 * the notice and advertising-audit configuration, then lets AeUiEntrance load the customer-service
 * flag, login switches and delete-account state. login can first show an announcement dialog and
 * continues into AeUiEntrance only when that dialog closes. customerService and openVideoPage
 * build a platform entity from stored configuration plus the caller's role data. startPlatform,
 * pausePlatform, resumePlatform and destroyPlatform all go to the same PlatformManager singleton.
 */
package com.dalvevo.ae;

import android.app.Activity;

import com.dalvevo.ae.feature.PhoneBind;
import com.dalvevo.ae.login.entrance.AeUiEntrance;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.ae.pay.PayManager;
import com.dalvevo.gl.pf.entrance.GlPlatformEntity;
import com.dalvevo.ae.pf.entrance.PlatformManager;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.AnnounceDialog;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.pf.bean.PlatformModuleEntity;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class AeEntrance {

    /**
     * Tag attached to this class's log lines.
     */
    private static String TAG = "AeEntrance";
    /**
     * Constant returned unchanged by version().
     */
    private static final String VERSION = "2.3.6";

    /**
     * 游戏初始化
     */
    public static void init(Activity activity) {
        // The configuration keys go to AppInfo as one comma-separated string.
        LogUtil.i(TAG, "init: Called!");
        //更新游戏配置
        AppInfo.perGetConfig(activity, "notice,advertisingAudit");
        //获取登录开关
        AeUiEntrance.init(activity);
    }

    /**
     * 登录方法
     */
    public static void login(Activity activity, LoginListener listener) {
        //如果开启了游戏内公告，优先显示游戏公告
        if (ResourceUtil.getBoolByName(activity, "e_config_announce_dialog")) {
            //游戏内公告打点
            GlApmHelper.logEvent(activity, "s31001", null);
            // The login flow is deferred until the announcement's onClose fires, so the listener
            // gets no callbacks while the dialog is up.
            AnnounceDialog.show(activity, new WebCallback() {
                @Override
                public void onClose() {
                    //继续登录操作
                    AeUiEntrance.login(activity, listener);
                }
            });
        } else {
            // With the announcement flag off or missing, login proceeds at once.
            AeUiEntrance.login(activity, listener);
        }
    }


    /**
     * 切换账号
     *
     * @param activity 上下文
     * @param listener 登录监听
     */
    public static void changeAccount(Activity activity, LoginListener listener) {
        // AeUiEntrance supports switching only under the v5-2 login UI; other UI types report
        // failure through listener.onFail.
        AeUiEntrance.changeAccount(activity, listener);
    }



    /**
     * 账号绑定接口
     *
     * @param activity 上下文
     * @param callback 绑定回调
     */
    public static void bindAccount(Activity activity, MacBindAccountCallback callback) {
        // Under any UI type other than v5-2, the callback's onFail is invoked immediately.
        AeUiEntrance.bindAccount(activity, callback);
    }



    /**
     * 授权登录，保存登录信息
     */
    public static void loginAuth(Activity activity, LoginAuthBean loginAuthBean) {
        // Stores login status, user id, token and a combined id, sign and timestamp string in
        // shared preferences; loginAuthBean must be non-null because its getters are called
        // directly.
        AeUiEntrance.setLoginInfo(activity,loginAuthBean);
    }

    /**
     * 退出登录
     */
    public static void logout(Activity activity, LogoutListener listener) {
        // Marks the user logged out and signs out of any available social SDKs, then calls
        // listener.afterLogout synchronously, so listener must be non-null.
        AeUiEntrance.logout(activity, listener);
    }

    /**
     * 初始化支付
     */
    public static void intiPay(Activity activity) {
        PayManager.init((activity));
    }



    public static void pay(Activity activity, PayEntity bean, PayCallBack callBack) {
        PayManager.pay((activity), bean, callBack);
    }

    /**
     * 开启平台
     */
    public static void startPlatform(Activity activity, GlPlatformEntity platformEntity) {
        // A null entity returns quietly, so PlatformManager never receives null from this method.
        if (platformEntity == null) {
            return;
        }
        PlatformManager.getInstance().startPlatform(activity, platformEntity);
    }


    public static void destroyPlatform(Activity activity) {
        // Forwards to the singleton's destory method, whose name stands as spelled.
        PlatformManager.getInstance().destory(activity);
    }

    public static void pausePlatform(Activity activity) {
        PlatformManager.getInstance().pauseAndStop(activity);
    }

    public static void resumePlatform(Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    /**
     * 客服入口
     */
    public static void customerService(Activity activity, UserRoleBean userRoleBean) {
        // userRoleBean must be non-null; its role id fills both the credit id and the role id, and
        // its role level goes into the level field.
        GlPlatformEntity entity = new GlPlatformEntity();
        entity.setAppKey(ConfigUtil.getAppkey(activity));
        entity.setArea(ConfigUtil.getPlatform(activity));
        entity.setCreditId(userRoleBean.getRoleId());
        entity.setUid(userRoleBean.getUserId());
        entity.setLoginType(userRoleBean.getLoginType());
        entity.setTimestamp(userRoleBean.getLoginTime());
        entity.setSign(userRoleBean.getLoginSign());
        entity.setServerCode(userRoleBean.getServerCode());
        entity.setRoleId(userRoleBean.getRoleId());
        entity.setRoleName(userRoleBean.getRoleName());
        entity.setEfunLevel(userRoleBean.getRoleLevel());
        entity.setGameCode(ConfigUtil.getGameCode(activity));
        entity.setLanguage(ConfigUtil.getSdkLanguage(activity));
        entity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        // The pay-from field is a fixed literal and is not read from configuration.
        entity.setPayFrom("efun");
        PlatformManager.getInstance().openCsFunction(activity, entity);
    }

    /**
     * 游戏录播
     */
    public static void openVideoPage(Activity activity, PlatformModuleEntity platformEntity) {
        // Builds the same entity as customerService, but from a PlatformModuleEntity, and opens
        // the video function instead; platformEntity must be non-null.
        GlPlatformEntity entity = new GlPlatformEntity();

        entity.setAppKey(ConfigUtil.getAppkey(activity));
        entity.setArea(ConfigUtil.getPlatform(activity));
        entity.setCreditId(platformEntity.getRoleId());
        entity.setUid(platformEntity.getUserId());
        entity.setLoginType(platformEntity.getLoginType());
        entity.setTimestamp(platformEntity.getLoginTime());
        entity.setSign(platformEntity.getLoginSign());
        entity.setServerCode(platformEntity.getServerCode());
        entity.setRoleId(platformEntity.getRoleId());
        entity.setRoleName(platformEntity.getRoleName());
        entity.setEfunLevel(platformEntity.getRoleLevel());
        entity.setGameCode(ConfigUtil.getGameCode(activity));
        entity.setLanguage(ConfigUtil.getSdkLanguage(activity));
        entity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        entity.setPayFrom("efun");
        PlatformManager.getInstance().openVideoFunction(activity, entity);
    }

    /**
     * 进入绑定手机页面
     *
     * @return 是否成功打开页面
     */
    public static boolean showPhoneBindView(Activity activity, String uid, String timestamp, String sign) {
        // Returns false when no web domain is configured or when launching throws; returns true
        // once a view activity has been started.
        return PhoneBind.showPhoneBindView(activity, uid, timestamp, sign);
    }


    /**
     * AE扫码登录渠道
     *
     * @param activity 上下文
     * @param listener 登录回调
     */
    public static void openScan(Activity activity, LoginListener listener) {
        AeUiEntrance.openScan(activity, listener);
    }



    /**
     * Lets callers read the VERSION constant.
     */
    public static String version() {
        return VERSION;
    }

}
