/*
 * Completes the post-login hooks of LoginPresenter for username-and-password accounts. Each hook
 * records the login type "efun", the credentials, the first-login type and the login count through
 * DataManager. Manual login also stores the user name, closes the hosting Activity, and then hands
 * the session result to DataManager.finalCallback. Auto login skips the user name and does not
 * close any Activity. Register persists the same data but only stamps the response object.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.presenter.LoginPresenter;

public class AeLoginPresenter extends LoginPresenter {

    @Override
    public void afterAccountLogin(LoginResultBean response, String username, String password, boolean isRemember) {
        // mView is inherited from LoginPresenter. Its context must be an Activity, because it is
        // cast to one below to finish it.
        Context context = mView.context();
        DataManager.saveNativeLoginType(context, "efun");
        DataManager.saveValuesByEfunDES(context, new String[]{username, password}, isRemember);
        DataManager.recordFirstLoginType(context, "efun");
        DataManager.saveLoginCount(context);
        DataManager.saveUserName(context, username);

        //account login success
        ((Activity) context).finish();
        // Account logins have no third-party id, so an empty string is passed in that slot. The
        // login type is fixed to "efun".
        DataManager.finalCallback(context, response.getSessionToken(), "", response.getStatus(), "efun", response.getEvent(), response.getCode(), response.getMessage(), response.getRefundTip());
    }

    @Override
    public void afterAccountAutoLogin(LoginResultBean response, String username, String password, boolean isRemember) {
        // Unlike manual login, this path does not save the user name and does not finish the
        // Activity before the final callback.
        Context context = mView.context();
        DataManager.saveNativeLoginType(context, "efun");
        DataManager.saveValuesByEfunDES(context, new String[]{username, password}, isRemember);
        DataManager.recordFirstLoginType(context, "efun");
        DataManager.saveLoginCount(context);

        DataManager.finalCallback(context, response.getSessionToken(), "", response.getStatus(), "efun", response.getEvent(), response.getCode(), response.getMessage(), response.getRefundTip());
    }

    @Override
    public void afterAccountRegister(LoginResultBean response, String username, String password, boolean isRemember) {
        // Register neither finishes the Activity nor calls finalCallback. It stores the same data
        // as login and then marks the response with an empty third-party id and the "efun" login
        // type for whoever handles it next.
        Context context = mView.context();
        DataManager.saveNativeLoginType(context, "efun");
        DataManager.saveLoginCount(context);
        DataManager.saveValuesByEfunDES(context, new String[]{username, password}, isRemember);
        DataManager.recordFirstLoginType(context, "efun");
        DataManager.saveUserName(context, username);

        //register success
        response.setThirdPlateId("");
        response.setLoginType("efun");
    }
}
