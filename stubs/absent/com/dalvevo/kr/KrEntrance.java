package com.dalvevo.kr;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.kr.navergame.callback.NaverGameHomeCallback;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public class KrEntrance {
    public static native String version();

    public static native void init(Activity activity);

    public static native void login(Activity activity, LoginListener listener);

    public static native void changeAccount(Activity activity, LoginListener listener);

    public static native void loginAuth(Activity activity, LoginAuthBean bean);

    public static native void logout(Activity activity, LogoutListener listener);

    public static native void initPay(Activity activity);

    public static native void pay(Activity activity, PayEntity entity, PayCallBack callBack);

    public static native void subscription(Activity activity, PayEntity entity, PayCallBack callBack);

    public static native void openBinding(Activity activity, BindCallback callback);

    public static native void openScan(Activity activity, LoginListener listener);

    public static native void userCenter(Activity activity, UserRoleBean bean, ManageListener listener);

    public static native void exitGame(Activity activity, String userId, String sign, String timestamp, ExitGameListener listener);

    public static native void permissionDialog(Activity activity, WebCallback callback);

    public static native void adsWallDialog(Activity activity, String userId, String sign, String timestamp, WebCallback callback);

    public static native void openHome(Activity activity, UserRoleBean bean, NaverGameHomeCallback callback);

    public static native void openBoard(Activity activity, int boardId);

    public static native void openFeed(Activity activity, String feedId);

    public static native void openSorry(Activity activity);
}
