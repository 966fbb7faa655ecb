/*
 * Exposes the SDK's public entry points as static methods and forwards each call to one of three
 * back ends: GlUiEntrance for account and login screens, PayManager for payment, and the
 * PlatformManager singleton for the customer-service platform. No state is kept here besides the
 * log tag and the version constant. Only customerService and showPhoneBindView do work of their
 * own. customerService builds a GlPlatformEntity from configuration and role data, and
 * showPhoneBindView assembles a signed web address and opens it in GlWebViewActivity. login may
 * put an announcement dialog in front of the UI login flow.
 */
package com.dalvevo.gl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.AnnounceDialog;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.gl.login.entrance.GlUiEntrance;
import com.dalvevo.gl.login.ui.GlWebViewActivity;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.pay.PayManager;
import com.dalvevo.gl.pf.entrance.GlPlatformEntity;
import com.dalvevo.gl.pf.entrance.PlatformManager;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class GlEntrance {
    private static final String VERSION = "1.1.19";
    private static String TAG = "GlEntrance";

    /**
     * 绑定账号
     *
     * @param activity
     * @param bindAccountCallback
     */
    public static void bindAccount(Activity activity, MacBindAccountCallback bindAccountCallback) {
        GlUiEntrance.bindAccount(activity, bindAccountCallback);
    }

    /**
     * 绑定邮箱
     *
     * @param activity
     * @param bindCallback
     */
    public static void bindEmail(Activity activity, BindCallback bindCallback) {
        GlUiEntrance.bindEmail(activity, bindCallback);
    }

    /**
     * 切换账号
     *
     * @param activity
     * @param loginListener
     */
    public static void changeAccount(Activity activity, LoginListener loginListener) {
        GlUiEntrance.changeAccount(activity, loginListener);
    }


    /**
     * 检测支付结果
     * 用于检查支付结果
     *
     * @param activity
     * @param entity
     */
    public static void checkPayOrder(final Activity activity, final PayEntity entity) {
        PayManager.checkPayOrder(activity, entity);
    }

    /**
     * 打开客服
     *
     * @param activity
     * @param userentity
     */
    public static void customerService(final Activity activity, UserRoleBean userentity) {
        // 初始化客服参数
        GlPlatformEntity entity = new GlPlatformEntity();
        // App key, area, game code, language and platform type come from ConfigUtil configuration
        // read through the activity, not from the caller.
        entity.setAppKey(ConfigUtil.getAppkey(activity));
        entity.setArea(ConfigUtil.getPlatform(activity));
        // The role id fills both the credit id here and the role id below, and the other role
        // fields are copied one to one, so userentity must be non-null.
        entity.setCreditId(userentity.getRoleId());
        entity.setUid(userentity.getUserId());
        entity.setLoginType(userentity.getLoginType());
        entity.setTimestamp(userentity.getLoginTime()); // 游戏无需设置此参数
        entity.setSign(userentity.getLoginSign());      // 游戏无需设置此参数
        entity.setServerCode(userentity.getServerCode());
        entity.setServerName(userentity.getServerName());
        entity.setRoleId(userentity.getRoleId());
        entity.setRoleName(userentity.getRoleName());
        entity.setEfunLevel(userentity.getRoleLevel());
        entity.setGameCode(ConfigUtil.getGameCode(activity));
        entity.setLanguage(ConfigUtil.getSdkLanguage(activity));
        entity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        // The pay-source value is a fixed literal, the same on every call.
        entity.setPayFrom("efun");

        // The filled entity is handed over whole, and opening the customer-service screen is left
        // to PlatformManager.
        PlatformManager.getInstance().openCsFunction(activity, entity);
    }

    /**
     * 平台销毁函数
     */
    public static void destroyPlatform(Activity activity) {
        PlatformManager.getInstance().destroy(activity);
    }

    /**
     * 初始化函数
     *
     * @param activity
     */
    public static void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        // Both config keys are requested in one comma-separated string before the UI layer
        // initialises.
        AppInfo.perGetConfig(activity, "notice,advertisingAudit");
        GlUiEntrance.init(activity);
    }

    /**
     * 初始化支付
     *
     * @param activity
     */
    public static void intiPay(final Activity activity) {
        PayManager.init(activity);
    }

    /**
     * 登录
     *
     * @param activity
     * @param loginListener
     */
    public static void login(final Activity activity, final LoginListener loginListener) {
        // A boolean resource decides whether an announcement dialog comes first; when it is true,
        // logging in waits for that dialog.
        boolean isShowDialog = ResourceUtil.getBoolByName(activity, "e_config_announce_dialog");
        if (isShowDialog) {
            // The analytics event is logged only on the dialog path, before the dialog opens.
            GlApmHelper.logEvent(activity, "s31001", null);
            AnnounceDialog.show(activity, new WebCallback() {
                @Override
                public void onClose() {
                    // Login starts only from onClose, so if the dialog is never closed the login
                    // flow never begins.
                    GlUiEntrance.login(activity, loginListener);
                }
            });
        } else {
            GlUiEntrance.login(activity, loginListener);
        }
    }

    /**
     * 免登录
     *
     * @param activity
     * @param loginEntity
     */
    public static void loginAuth(Activity activity, LoginAuthBean loginEntity) {
        // Externally supplied credentials go straight to the UI layer, which stores them without
        // showing any screen.
        GlUiEntrance.setLoginInfo(activity, loginEntity);
    }

    /**
     * 注销
     *
     * @param activity
     * @param listener
     */
    public static void logout(Activity activity, LogoutListener listener) {
        GlUiEntrance.logout(activity, listener);
    }


    /**
     * 打开扫码界面
     *
     * @param activity
     * @param mLoginListener
     */
    public static void openScan(Activity activity, LoginListener mLoginListener) {
        GlUiEntrance.openScan(activity, mLoginListener);
    }


    /**
     * 暂停游戏,游戏在onPause方法中调用.
     *
     * @param activity
     */
    public static void pausePlatform(Activity activity) {
        PlatformManager.getInstance().pauseAndStop(activity);
    }

    /**
     * 支付
     *
     * @param activity
     * @param mPayEntity
     * @param mPayCallBack
     */
    public static void pay(Activity activity, PayEntity mPayEntity, PayCallBack mPayCallBack) {
        PayManager.pay(activity, mPayEntity, mPayCallBack);
    }

    /**
     * 恢复游戏, 游戏在onResume方法中调用.
     *
     * @param activity
     */
    public static void resumePlatform(Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    /**
     * 展示绑定手机页面
     *
     * @param activity
     */
    public static boolean showPhoneBindView(Activity activity, String uid, String timestamp, String signParams) {
        // The domain is looked up under a fixed key; with no domain, false is returned and no
        // activity is started.
        String url = DomainHelper.getDomain(activity, "efunPlatformWebPreferredUrl");
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "phoneBind: domain is empty");
            return false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sign", signParams);
        map.put("timestamp", timestamp);
        map.put("language", ConfigUtil.getSdkLanguage(activity));
        map.put("gameCode", ConfigUtil.getGameCode(activity));

        // The page name is appended directly to the domain, so the configured domain must carry
        // any trailing separator itself. Because the map is a HashMap, the order of the query
        // parameters is not fixed.
        String bindPhoneUrl = url + "bindPhone.html?" + NetHelper.map2String(map);
        // 不记录查询参数，避免签名写入日志
        LogUtil.i(TAG, "phoneBind: bindPhoneUrl-->" + url + "bindPhone.html");
        Intent intent = new Intent(activity, GlWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The web view receives the full address, query string and signature included, under the
        // otherURL extra.
        bundle.putString("otherURL", bindPhoneUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // True means only that the web view activity was started, not that a phone was bound.
        return true;
    }

    /***
     * 启动客服服务, 需要在login之后,才能调用.
     * @param activity
     * @param entity
     */
    public static void startPlatform(Activity activity, GlPlatformEntity entity) {
        // A null entity returns silently without reaching PlatformManager.
        if (entity == null) {
            return;
        }
        PlatformManager.getInstance().startPlatform(activity, entity);
    }


    /**
     * SDK版本
     *
     * @return
     */
    public static String version() {
        // Returns the compile-time constant; nothing is read at runtime.
        return VERSION;
    }


}
