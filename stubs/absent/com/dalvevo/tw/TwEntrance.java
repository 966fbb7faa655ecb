package com.dalvevo.tw;

import android.app.Activity;

import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.helper.OnPageCloseCallBack;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public class TwEntrance {
    public static native String version();

    public static native void init(Activity activity);

    public static native void login(Activity activity, LoginListener listener);

    public static native void loginAuth(Activity activity, LoginAuthBean bean);

    public static native void logout(Activity activity, LogoutListener listener);

    public static native void intiPay(Activity activity);

    public static native void pay(Activity activity, PayEntity entity, PayCallBack callBack);

    public static native void openScan(Activity activity, LoginListener listener);

    public static native void startAccountManager(Activity activity, ManageListener listener);

    public static native void startPersonPage(Activity activity, String type, OnPageCloseCallBack callBack);

    public static native void startPlatform(Activity activity, PlatformEntity entity);

    public static native void startVideoPage(Activity activity, OnPageCloseCallBack callBack);

    public static native void pausePlatform(Activity activity);

    public static native void resumePlatform(Activity activity);

    public static native void destroyPlatform(Activity activity);
}
