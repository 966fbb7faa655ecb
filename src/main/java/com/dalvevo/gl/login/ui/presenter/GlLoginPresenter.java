/*
 * Saves local state after a password-account login, an auto-login or a registration: each records
 * login type "efun", stores the credentials with the remember flag, and adds to login history and
 * the login count. A manual login also stores the user name, finishes the hosting Activity and
 * then sends the final success callback. An auto-login sends the callback without finishing the
 * Activity or storing the name. A registration sends no callback and instead marks loginData with
 * an empty third-party id and login type "efun".
 */
package com.dalvevo.gl.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.presenter.PlatformLoginPresenter;
import com.dalvevo.gl.login.manager.DataManager;

public class GlLoginPresenter extends PlatformLoginPresenter {

    /**
     * mView.context() must be an Activity, because of the finish() cast below; the Activity is
     * finished before finalCallback runs.
     */
    public void afterAccountLogin(LoginResultBean loginData, String phone, String pwd, boolean rmb) {
        //保存数据：账号密码   username   type   累计登录进历史数据
        Context context = mView.context();
        //登录方式--------------------EMAIL登录
        DataManager.saveNativeLoginType(context,"efun");
        DataManager.saveValuesByEfunDES(context, new String[]{phone, pwd}, rmb);
        DataManager.recordFirstLoginType(context,"efun");//-----------登录历史
        DataManager.saveLoginCount(context);
        DataManager.saveUserName(context, phone);

        ((Activity) context).finish();
        //SEND-LOGIN-SUCCESS
        DataManager.finalCallback(context, loginData.getSessionToken(), "", loginData.getStatus(), "efun",loginData.getEvent(),loginData.getCode(),loginData.getMessage(),loginData.getRefundTip());
    }

    /**
     * Unlike a manual login, this path keeps the current screen open and does not store the user
     * name.
     */
    public void afterAccountAutoLogin(LoginResultBean loginData, String phone, String pwd, boolean rmb) {
        //保存数据：账号密码   type   累计登录进历史数据
        Context context = mView.context();
        //登录方式--------------------EMAIL登录
        DataManager.saveNativeLoginType(context,"efun");
        DataManager.saveValuesByEfunDES(context, new String[]{phone, pwd}, rmb);
        DataManager.recordFirstLoginType(context,"efun");//-----------登录历史
        DataManager.saveLoginCount(context);

        //SEND-LOGIN-SUCCESS
        DataManager.finalCallback(context, loginData.getSessionToken(), "", loginData.getStatus(), "efun",loginData.getEvent(),loginData.getCode(),loginData.getMessage(),loginData.getRefundTip());
    }

    /**
     * Stores state only; the caller receives the updated loginData and handles whatever comes
     * next.
     */
    public void afterAccountRegister(LoginResultBean loginData, String phone, String pwd, boolean rmb) {
        //保存数据：账号密码   username   type   累计登录进历史数据
        Context context = mView.context();
        //登录方式-------------------- 邮箱登录 注册标识
        DataManager.saveNativeLoginType(context,"efun");
        //登录次数

        DataManager.saveLoginCount(context);
        //账号密码
        DataManager.saveValuesByEfunDES(context, new String[]{phone, pwd}, rmb);
        //登录判断数据
        DataManager.recordFirstLoginType(context,"efun");//--------------登录历史
        //用户名
        DataManager.saveUserName(context, phone);
        // The passed bean is modified so that later steps see an "efun" login with no third-party
        // id.
        loginData.setThirdPlateId("");
        loginData.setLoginType("efun");
    }

}
