/*
 * Every member is a static native method with no Java body, so only signatures exist here; without
 * a bound native implementation, any call throws UnsatisfiedLinkError.
 */
package com.dalvevo.cn;

import android.app.Activity;

import com.dalvevo.cn.update.callback.QueryDataCallback;
import com.dalvevo.common.feature.bean.LiveBean;
import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.WebCallback;

import java.util.List;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public class CnEntrance {
    public static native String version();

    public static native void init(Activity activity);

    public static native void login(Activity activity, LoginListener listener);

    public static native void loginAuth(Activity activity, LoginAuthBean bean);

    public static native void logout(Activity activity);

    public static native void pay(Activity activity, PayEntity entity, PayCallBack callBack);

    public static native void openScan(Activity activity, LoginListener listener);

    public static native void exitGame(Activity activity, ExitGameListener listener);

    public static native void startLive(Activity activity, LiveBean bean);

    public static native void queryGameData(Activity activity, QueryDataCallback callback);

    public static native void finishGameData(Activity activity, List<String> pathList, List<String> md5List, long size);

    public static native void joinGroup(Activity activity);

    public static native void permissionDialog(Activity activity, WebCallback callback, String... permissions);

    public static native void fullScreenPactDialog(Activity activity, int type, WebCallback callback);

    public static native void questionnaireDialog(Activity activity, String questionnaireId, WebCallback callback);

    public static native void collectionWebDialog(Activity activity, WebCallback callback);
}
