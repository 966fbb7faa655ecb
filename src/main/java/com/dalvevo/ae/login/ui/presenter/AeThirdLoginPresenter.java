/*
 * Completes ThirdLoginPresenter's hooks after a third-party or "mac" login. Each hook records the
 * login count, login type, first-login type and third-party id for the platform key. For "mac", a
 * separate mac_login_count in "Efun.db" is also incremented. Manual login additionally finishes
 * the hosting Activity before passing the session, third-party id and platform to
 * DataManager.finalCallback. Auto login passes the same data without finishing.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.presenter.ThirdLoginPresenter;
import com.dalvevo.util.SPUtil;

/**
 * ae 第三方登录Presenter
 */
public class AeThirdLoginPresenter extends ThirdLoginPresenter {

    @Override
    public void afterLogin(LoginResultBean response, String thirdID, String thirdPlat) {
        Context context = mView.context();

        // Only the "mac" key bumps this counter, by reading the stored value and writing it back
        // plus one. Manual login also stores "mac" as the user name.
        if ("mac".equals(thirdPlat)) {
            SPUtil.putInt(context,"Efun.db", "mac_login_count", SPUtil.getInt(context,"Efun.db", "mac_login_count") + 1);
            DataManager.saveUserName(context, "mac");
        }

        DataManager.saveLoginCount(context);

        DataManager.saveNativeLoginType(context, thirdPlat);
        DataManager.recordFirstLoginType(context, thirdPlat);
        DataManager.saveThirdId(context, thirdPlat, thirdID);

        //login success
        ((Activity) context).finish();
        // Unlike account login, the real third-party id is forwarded, and the platform key is used
        // as the login type.
        DataManager.finalCallback(context, response.getSessionToken(), thirdID, response.getStatus(), thirdPlat, response.getEvent(), response.getCode(), response.getMessage(), response.getRefundTip());
    }

    @Override
    public void afterThirdAutoLogin(LoginResultBean response, String thirdID, String thirdPlat) {
        Context context = mView.context();
        // Auto login increments the mac counter but does not set the user name to "mac".
        if ("mac".equals(thirdPlat)) {
            SPUtil.putInt(context,"Efun.db", "mac_login_count", SPUtil.getInt(context,"Efun.db", "mac_login_count") + 1);
        }

        DataManager.saveLoginCount(context);
        DataManager.saveNativeLoginType(context, thirdPlat);
        DataManager.recordFirstLoginType(context, thirdPlat);
        DataManager.saveThirdId(context, thirdPlat, thirdID);

        //success
        DataManager.finalCallback(context, response.getSessionToken(), thirdID, response.getStatus(), thirdPlat, response.getEvent(), response.getCode(), response.getMessage(), response.getRefundTip());
    }
}
