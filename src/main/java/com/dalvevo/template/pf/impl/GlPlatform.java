/*
 * Bridges the GL region platform to GlEntrance. create needs login auth, login result and role
 * info, in that order, and returns with a warning at the first one missing. Otherwise it fills a
 * GlPlatformEntity from them and from ConfigUtil and calls GlEntrance.startPlatform. destroy,
 * pause and resume forward to GlEntrance, while module only logs, so its callback is never
 * invoked.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.gl.GlEntrance;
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
 * GL 区域平台
 */
public class GlPlatform implements IPlatform {

    private static final String TAG = "GlPlatform";

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG,"create: Called!");
        GlPlatformEntity platformEntity = new GlPlatformEntity();
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        // Each early return comes before GlEntrance is touched, so a partly filled entity is
        // discarded rather than started.
        if (authEntity == null){
            LogUtil.w(TAG,"create: finish login step before create platform!");
            return;
        }
        platformEntity.setUid(authEntity.getUserId());
        platformEntity.setSign(authEntity.getSign());
        platformEntity.setTimestamp(authEntity.getTimestamp());

        EsdkLoginResult esdkLoginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (esdkLoginResult == null){
            LogUtil.w(TAG,"create: finish login step before create platform!");
            return;
        }
        platformEntity.setLoginType(esdkLoginResult.getLoginType());

        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleEntity == null){
            LogUtil.w(TAG,"create: finish role login step before create platform!");
            return;
        }
        platformEntity.setServerCode(roleEntity.getServerCode());
        platformEntity.setServerName(roleEntity.getServerName());
        platformEntity.setRoleId(roleEntity.getRoleId());
        // The credit id copies the role id just stored on the entity, so it must come after
        // setRoleId.
        platformEntity.setCreditId(platformEntity.getRoleId());
        platformEntity.setRoleName(roleEntity.getRoleName());
        platformEntity.setEfunLevel(roleEntity.getRoleLevel());

        // The config-derived fields (app key, area, platform type, game code, language) are read
        // from the activity on each create, so config changes show up on the next show.
        platformEntity.setAppKey(ConfigUtil.getAppkey(activity));
        platformEntity.setArea(ConfigUtil.getPlatform(activity));
        // The pay source is a fixed literal, not a value read from ConfigUtil.
        platformEntity.setPayFrom("efun");
        platformEntity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        platformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        // 设置语言
        platformEntity.setLanguage(ConfigUtil.getSdkLanguage(activity));

        // True only for the exact string "Y"; a missing isRight key defaults to "N", which gives
        // false.
        platformEntity.setIconRight(roleEntity.getExtraInfo().getString("isRight","N").equals("Y"));

        GlEntrance.startPlatform(activity,platformEntity);

    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG,"destroy: Called!");
        GlEntrance.destroyPlatform(activity);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG,"pause: Called!");
        GlEntrance.pausePlatform(activity);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG,"resume: Called!");
        GlEntrance.resumePlatform(activity);
    }

    @Override
    public void module(Activity activity, EsdkPlatformModule module, PlatformCallback.ModuleCallback callback) {
        // No module is opened, and neither onError nor onPageClose is called, so a caller waiting
        // on the callback gets no answer.
        LogUtil.i(TAG,"module: Called!");
    }
}
