/*
 * Phone-login version of the post-login save, using login type "phonelogin". The uId or phone
 * argument must contain a dash and is split on "-": part 0 and part 1 are stored together with the
 * password, and part 1 is also stored as the user name. A manual login finishes the hosting
 * Activity and then sends the final success callback. An auto-login sends the callback without
 * finishing the Activity or saving the name. A registration saves state and marks loginData with
 * an empty third-party id and login type "phonelogin".
 */
package com.dalvevo.gl.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.presenter.PlatformPhoneLoginPresenter;
import com.dalvevo.gl.login.manager.DataManager;

public class GlPhoneLoginPresenter extends PlatformPhoneLoginPresenter {

    public void afterPhoneLogin(LoginResultBean loginData, String uId, String pwd, boolean rmb) {
        //保存数据：账号密码   username   type   累计登录进历史数据
        Context context = mView.context();
        //登录方式--------------------phone登录
        DataManager.saveNativeLoginType(context,"phonelogin");
        DataManager.recordFirstLoginType(context,"phonelogin");//-----------登录历史
        DataManager.saveLoginCount(context);
        // Needs at least one dash, or split[1] throws ArrayIndexOutOfBoundsException; e.g.
        // "86-13800000000" gives ["86", "13800000000"], and any parts after a second dash are
        // ignored.
        String[] split = uId.split("-");
        DataManager.saveUserName(context, split[1]);
        DataManager.savePhoneValuesByEfunDES(context, new String[]{split[0], split[1], pwd}, rmb);

        ((Activity) context).finish();
        //SEND-LOGIN-SUCCESS
        DataManager.finalCallback(context, loginData.getSessionToken(),  "", loginData.getStatus(), "phonelogin",loginData.getEvent(),loginData.getCode(),loginData.getMessage(),loginData.getRefundTip());
    }

    /**
     * Stores the same split credentials as a manual login but keeps the screen open and leaves the
     * user name unchanged.
     */
    public void afterPhoneAutoLogin(LoginResultBean loginData, String uId, String pwd, boolean rmb) {
        //保存数据：账号密码   type   累计登录进历史数据
        Context context = mView.context();
        //登录方式--------------------Phone登录
        DataManager.saveNativeLoginType(context,"phonelogin");
        DataManager.recordFirstLoginType(context,"phonelogin");//-----------登录历史
        DataManager.saveLoginCount(context);

        String[] split = uId.split("-");
        DataManager.savePhoneValuesByEfunDES(context, new String[]{split[0], split[1], pwd}, rmb);

        //SEND-LOGIN-SUCCESS
        DataManager.finalCallback(context, loginData.getSessionToken(),  "", loginData.getStatus(), "phonelogin",loginData.getEvent(),loginData.getCode(),loginData.getMessage(),loginData.getRefundTip());
    }

    /**
     * phone follows the same "prefix-number" rule as uId, and only the number part becomes the
     * user name.
     */
    public void afterPhoneRegister(LoginResultBean loginData, String phone, String pwd, boolean rmb) {
        //保存数据：账号密码   username   type   累计登录进历史数据
        Context context = mView.context();
        //登录方式--------------------Phone登录
        DataManager.saveNativeLoginType(context,"phonelogin");
        //登录次数
        DataManager.saveLoginCount(context);
        String[] split = phone.split("-");
        DataManager.saveUserName(context, split[1]);
        DataManager.savePhoneValuesByEfunDES(context, new String[]{split[0], split[1], pwd}, rmb);

        //登录判断数据
        DataManager.recordFirstLoginType(context,"phonelogin");//--------------登录历史
        // The passed bean is modified so that later steps treat it as a "phonelogin" result with
        // no third-party id.
        loginData.setThirdPlateId("");
        loginData.setLoginType("phonelogin");
    }


}
