package com.dalvevo.jp;

import android.app.Activity;

import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.AccountManagerListener;
import com.dalvevo.common.login.contract.GetInheritCodeCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.UnbindListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public class JpEntrance {
    public static native String version();

    public static native void init(Activity activity);

    public static native void login(Activity activity, LoginListener listener);

    public static native void setUserInfo(Activity activity, LoginAuthBean bean);

    public static native void logout(Activity activity, LogoutListener listener);

    public static native void pay(Activity activity, PayEntity entity, PayCallBack callBack);

    public static native void getInheritCode(Activity activity, GetInheritCodeCallback callback);

    public static native void unbindAccount(Activity activity, UnbindListener listener);

    public static native void bindSocialAccount(Activity activity, AccountManagerListener listener);
}
