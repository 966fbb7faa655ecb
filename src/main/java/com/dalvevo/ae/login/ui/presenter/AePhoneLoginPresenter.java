/*
 * Completes PhoneLoginPresenter's post-login hooks for phone accounts, recording the login type
 * "phonelogin", the login count and the first-login type. Each hook splits the username at "-" and
 * stores both parts with the password through savePhoneValuesByEfunDES. Manual login also saves
 * the second part as the user name, closes the Activity and calls DataManager.finalCallback. Auto
 * login calls back without finishing. Register stores data and stamps the response.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.presenter.PhoneLoginPresenter;

public class AePhoneLoginPresenter extends PhoneLoginPresenter {

    @Override
    public void afterPhoneLogin(LoginResultBean response, String username, String password, boolean isRemember) {
        Context context = mView.context();
        DataManager.saveNativeLoginType(context, "phonelogin");
        DataManager.recordFirstLoginType(context, "phonelogin");
        DataManager.saveLoginCount(context);

        // The username must contain "-". For example, "86-12345" splits into "86" and "12345", and
        // the second part becomes the stored user name. Without "-", only one element exists, and
        // reading strings[1] throws ArrayIndexOutOfBoundsException.
        String[] strings = username.split("-");
        DataManager.saveUserName(context, strings[1]);
        // The stored triple is the first part, then the second part, then the password.
        DataManager.savePhoneValuesByEfunDES(context, new String[]{strings[0], strings[1], password}, isRemember);

        //success
        ((Activity) context).finish();
        DataManager.finalCallback(context, response.getSessionToken(), "", response.getStatus(), "phonelogin", response.getEvent(), response.getCode(), response.getMessage(), response.getRefundTip());
    }

    @Override
    public void afterPhoneAutoLogin(LoginResultBean response, String username, String password, boolean isRemember) {
        Context context = mView.context();
        DataManager.saveNativeLoginType(context, "phonelogin");
        DataManager.recordFirstLoginType(context, "phonelogin");
        DataManager.saveLoginCount(context);

        // Auto login stores the split values but not the user name, and it leaves the Activity
        // open.
        String[] strings = username.split("-");
        DataManager.savePhoneValuesByEfunDES(context, new String[]{strings[0], strings[1], password}, isRemember);
        DataManager.finalCallback(context, response.getSessionToken(), "", response.getStatus(), "phonelogin", response.getEvent(), response.getCode(), response.getMessage(), response.getRefundTip());
    }

    @Override
    public void afterPhoneRegister(LoginResultBean response, String username, String password, boolean isRemember) {
        // Register does not finish the Activity or call finalCallback. It marks the response with
        // an empty third-party id and the "phonelogin" type.
        Context context = mView.context();
        DataManager.saveNativeLoginType(context, "phonelogin");
        DataManager.saveLoginCount(context);

        String[] strings = username.split("-");
        DataManager.saveUserName(context, strings[1]);
        DataManager.savePhoneValuesByEfunDES(context, new String[]{strings[0], strings[1], password}, isRemember);
        DataManager.recordFirstLoginType(context, "phonelogin");
        response.setThirdPlateId("");
        response.setLoginType("phonelogin");
    }
}
