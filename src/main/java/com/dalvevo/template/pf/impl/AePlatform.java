/*
 * Bridges the AE region platform to AeEntrance. create gathers login auth, login result and role
 * info from AccountTemplate and RoleTemplate, combines them with ConfigUtil settings into a
 * GlPlatformEntity and starts the platform; it stops with a warning if any of the three is
 * missing. destroy, pause and resume forward directly to AeEntrance. module supports only Video,
 * for which getUserInfo builds a PlatformModuleEntity that is passed to AeEntrance.openVideoPage;
 * a null module or any other module gets an error callback.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.pf.bean.PlatformModuleEntity;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.gl.pf.entrance.GlPlatformEntity;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.pf.IPlatform;
import com.dalvevo.template.pf.contract.EsdkPlatformModule;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

/**
 * AE 区域平台
 */
public class AePlatform implements IPlatform {

    private static final String TAG = "AePlatform";

    /**
     * Unlike create, this method treats every source as optional: when a getter returns null, the
     * matching fields stay unset, so the video page still gets an entity before login or role
     * selection.
     */
    private PlatformModuleEntity getUserInfo(Activity activity){
        PlatformModuleEntity userRoleBean = new PlatformModuleEntity();
        EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (loginResult != null) {
            userRoleBean.setLoginType(loginResult.getLoginType());
        }

        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginAuthEntity != null){
            userRoleBean.setUserId(loginAuthEntity.getUserId());

            userRoleBean.setLoginTime(loginAuthEntity.getTimestamp());
            userRoleBean.setLoginSign(loginAuthEntity.getSign());
        }

        EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleInfo != null){
            userRoleBean.setServerCode(roleInfo.getServerCode());
            userRoleBean.setRoleId(roleInfo.getRoleId());
            userRoleBean.setRoleName(roleInfo.getRoleName());
            userRoleBean.setRoleLevel(roleInfo.getRoleLevel());
        }
        return userRoleBean;
    }

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");
        // The AE path reuses GlPlatformEntity from the GL package as the payload for
        // AeEntrance.startPlatform.
        GlPlatformEntity aePlatformEntity = new GlPlatformEntity();
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        // The checks run in the order auth, result, role, and each early return comes before any
        // AeEntrance call, so the platform starts only when all three exist.
        if (loginAuthEntity == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        aePlatformEntity.setUid(loginAuthEntity.getUserId());
        aePlatformEntity.setSign(loginAuthEntity.getSign());
        aePlatformEntity.setTimestamp(loginAuthEntity.getTimestamp());

        EsdkLoginResult esdkLoginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (esdkLoginResult == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        aePlatformEntity.setLoginType(esdkLoginResult.getLoginType());


        EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);

        if (roleInfo == null){
            LogUtil.w(TAG, "create: finish role login step before create platform!");
            return;
        }
        aePlatformEntity.setServerCode(roleInfo.getServerCode());
        aePlatformEntity.setServerName(roleInfo.getServerName());
        aePlatformEntity.setRoleId(roleInfo.getRoleId());
        // The credit id is copied from the role id already stored on the entity, so this line must
        // stay after setRoleId.
        aePlatformEntity.setCreditId(aePlatformEntity.getRoleId());
        aePlatformEntity.setRoleName(roleInfo.getRoleName());
        aePlatformEntity.setEfunLevel(roleInfo.getRoleLevel());

        aePlatformEntity.setAppKey(ConfigUtil.getAppkey(activity));
        aePlatformEntity.setArea(ConfigUtil.getPlatform(activity));
        // The pay source is a fixed literal, not a value read from ConfigUtil.
        aePlatformEntity.setPayFrom("efun");
        aePlatformEntity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        aePlatformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        // 设置语言
        aePlatformEntity.setLanguage(ConfigUtil.getSdkLanguage(activity));

        // Only the exact string "Y" sets the icon to the right; a missing isRight key defaults to
        // "N", and any other value, such as "y", sets it to false.
        if (roleInfo.getExtraInfo().getString("isRight", "N").equals("Y")) {
            aePlatformEntity.setIconRight(true);
        } else {
            aePlatformEntity.setIconRight(false);
        }

        AeEntrance.startPlatform(activity, aePlatformEntity);
    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG, "destroy: Called!");
        AeEntrance.destroyPlatform(activity);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG, "pause: Called!");
        AeEntrance.pausePlatform(activity);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG, "resume: Called!");
        AeEntrance.resumePlatform(activity);
    }

    @Override
    public void module(Activity activity, EsdkPlatformModule module, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
        // A switch on a null enum throws NullPointerException, so null is rejected first and
        // reported through the callback when one is given.
        if (module == null){
            LogUtil.w(TAG, "module: module is null!");
            if (callback != null){
                callback.onError("module is null");
            }
            return;
        }

        // The user info is built before the switch, so it is also gathered for modules that end up
        // unsupported.
        PlatformModuleEntity userRoleBean = getUserInfo(activity);

        switch (module) {
            // Video opens the page without invoking the callback, so neither success nor close is
            // reported from here.
            case Video:
                AeEntrance.openVideoPage(activity,userRoleBean);
                break;

            // CustomerService, BindPhone and Personal all land here.
            default:
                LogUtil.w(TAG, "module: UnSupported type!");
                if (callback != null){
                    callback.onError("UnSupported type");
                }
                break;
        }
    }
}
