/*
 * Gives the game three static account-management entry points: opening the user center, unbinding
 * a third-party account and fetching an account inherit code. Each call first builds a
 * region-specific IAccountManage through create, using the region read from ConfigUtil, and then
 * hands it the activity and the caller's callback. Nothing is cached between calls, so the region
 * is read again and a new implementation is built on every call. Only userCenter wraps the
 * caller's callback, in a proxy that logs each event before passing it on. The other two methods
 * pass the caller's callback through untouched.
 */
package com.dalvevo.template.feature.manage;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.manage.impl.DefaultAccountManage;
import com.dalvevo.template.feature.manage.impl.JpAccountManage;
import com.dalvevo.template.feature.manage.impl.KrAccountManage;
import com.dalvevo.template.feature.manage.impl.TwAccountManage;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class AccountManageTemplate {
    private static final String TAG = "AccountManageTemplate";

    /**
     * @return 不同地区使用不同实现类
     */
    private static IAccountManage create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        IAccountManage accountManage;
        try {
            // Regions map in pairs: "TW" or "QTW" go to Tw, "KR" or "COC" go to Kr, and "JP" or
            // "QJP" go to Jp. Any other value goes to DefaultAccountManage. Because each check
            // calls equals on the literal, a null region also falls through to the default instead
            // of throwing.
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                // Calling the region entry class's version() loads that class. If the class cannot
                // be loaded, the NoClassDefFoundError is caught below and the default
                // implementation is used.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                accountManage = new TwAccountManage();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                accountManage = new KrAccountManage();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                accountManage = new JpAccountManage();
            } else {
                accountManage = new DefaultAccountManage();
            }
        } catch (NoClassDefFoundError error) {
            accountManage = new DefaultAccountManage();
            LogUtil.e(TAG, "create: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            accountManage = new DefaultAccountManage();
            LogUtil.e(TAG, "create: Exception", e);
        }
        // Every path assigns accountManage, so callers always get a non-null implementation.
        return accountManage;
    }

    /**
     * 绑定第三方
     */
    public static void userCenter(final Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        // Each event is logged and then forwarded unchanged to the caller's callback. The callback
        // is used without a null check, so it must be non-null once any event fires.
        EsdkManageCallback manageCallback = new EsdkManageCallback() {
            @Override
            public void bindSuccess(String platform, String errorMsg) {
                LogUtil.i(TAG, "manage->bindSuccess: Called!");
                callback.bindSuccess(platform, errorMsg);
            }

            @Override
            public void bindFailed(String errorMsg) {
                LogUtil.i(TAG, "manage->bindFailed: Called!");
                callback.bindFailed(errorMsg);
            }

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "manage->onFinish: Called!");
                callback.onFinish();
            }

            @Override
            public void onCallGame(EsdkManageGameMessageEntity messageEntity) {
                LogUtil.i(TAG, "manage->onCallGame: Called!");
                callback.onCallGame(messageEntity);
            }

            @Override
            public void onLogout() {
                LogUtil.i(TAG, "manage->onLogout: Called!");
                callback.onLogout();
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.w(TAG, "manage->onError: " + errorMsg);
                callback.onError(errorMsg);
            }
        };
        IAccountManage accountManage = create(activity);
        accountManage.userCenter(activity, manageCallback);
    }

    /**
     * 解绑第三方账号
     */
    public static void unbindAccount(final Activity activity, final EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        // The callback is not wrapped here, so null handling depends on the chosen implementation.
        // The Default and Jp implementations check for null, while Kr and Tw call it directly.
        IAccountManage accountManage = create(activity);
        accountManage.unbindAccount(activity, callback);
    }

    /**
     * 获取帐号继承码
     */
    public static void getInheritCode(final Activity activity, final EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        IAccountManage accountManage = create(activity);
        accountManage.getInheritCode(activity, callback);
    }
}
