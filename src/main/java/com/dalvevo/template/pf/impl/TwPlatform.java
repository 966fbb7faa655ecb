/*
 * Bridges the Taiwan platform to TwEntrance, using that library's own PlatformEntity type. create
 * needs login auth, login result and role info and returns with a warning at the first one
 * missing. Otherwise it sets the game code, user, server and role fields and the icon side, then
 * starts the platform. Unlike the AE and GL paths, it sets no app key, area, pay source, platform
 * type, language or credit id. module supports only Video, whose close is passed back to the
 * caller; a null module or any other module gets onError.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.pf.IPlatform;
import com.dalvevo.template.pf.contract.EsdkPlatformModule;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.helper.OnPageCloseCallBack;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

/**
 * 台湾平台
 */
public class TwPlatform implements IPlatform {

    private static final String TAG = "TwPlatform";

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");
        PlatformEntity platformEntity = new PlatformEntity();
        EsdkLoginAuthEntity esdkLoginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (esdkLoginAuthEntity == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        // The game code is set before the login-result check, so an early return below discards an
        // entity that is already partly filled.
        platformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        platformEntity.setUid(esdkLoginAuthEntity.getUserId());
        platformEntity.setSign(esdkLoginAuthEntity.getSign());
        platformEntity.setTimestamp(esdkLoginAuthEntity.getTimestamp());

        EsdkLoginResult esdkLoginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (esdkLoginResult == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        platformEntity.setLoginType(esdkLoginResult.getLoginType());


        EsdkRoleEntity esdkRoleEntity = RoleTemplate.getInstance().getRoleInfo(activity);

        if (esdkRoleEntity == null){
            LogUtil.w(TAG, "create: finish role login step before create platform!");
            return;
        }
        // The role fields are copied only after all three checks pass, so TwEntrance never sees an
        // entity without role data.
        platformEntity.setServerCode(esdkRoleEntity.getServerCode());
        platformEntity.setServerName(esdkRoleEntity.getServerName());
        platformEntity.setRoleId(esdkRoleEntity.getRoleId());
        platformEntity.setRoleName(esdkRoleEntity.getRoleName());
        platformEntity.setEfunLevel(esdkRoleEntity.getRoleLevel());

        // Only the exact string "Y" shows the icon on the right; a missing isRight key defaults to
        // "N", and any other value gives false.
        if (esdkRoleEntity.getExtraInfo().getString("isRight", "N").equals("Y")) {
            platformEntity.setShowOnRight(true);
        } else {
            platformEntity.setShowOnRight(false);
        }

        // The start call is reached only when login auth, login result and role info were all
        // present.
        TwEntrance.startPlatform(activity, platformEntity);

    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG, "destroy: Called!");
        TwEntrance.destroyPlatform(activity);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG, "pause: Called!");
        TwEntrance.pausePlatform(activity);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG, "resume: Called!");
        TwEntrance.resumePlatform(activity);
    }

    /**
     * The callback is final so that the anonymous close listener below can capture it.
     */
    @Override
    public void module(Activity activity, EsdkPlatformModule module, final PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
        // A switch on a null enum throws NullPointerException, so null is rejected first and
        // reported through the callback when one is given.
        if (module == null) {
            LogUtil.w(TAG, "module: module is null!");
            if (callback != null) {
                callback.onError("module is null");
            }
            return;
        }

        switch (module) {
            case Video:
                // The listener runs later, when the page closes; it calls onPageClose with an
                // empty string, and checks callback again because callers may pass null.
                TwEntrance.startVideoPage(activity, new OnPageCloseCallBack() {
                    @Override
                    public void callBack() {
                        if (callback != null) {
                            callback.onPageClose("");
                        }
                    }
                });
                break;

            // CustomerService, BindPhone and Personal all land here, and each is reported with the
            // same "UnSupported type" message.
            default:
                LogUtil.w(TAG, "module: UnSupported type!");
                if (callback != null) {
                    callback.onError("UnSupported type");
                }
                break;
        }
    }
}
