/*
 * IRole for Gl that ties the role lifecycle to the platform UI and pay-order checks. Login shows
 * the platform and asks GlEntrance to check pay orders for the role. Logout destroys the platform.
 * Init, upgrade and event only log.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

/**
 * 类说明：Gl 功能实现类
 */
public class GlFunctionRole implements IRole {
    private String TAG = GlFunctionRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "login: Called!");
        PlatformTemplate.showPlatform(activity);
        // roleEntity must not be null: a null one throws here, after the platform has already been
        // shown. Only the role id and server code are copied into the PayEntity.
        PayEntity payEntity = new PayEntity();
        payEntity.setRoleId(roleEntity.getRoleId());
        payEntity.setServerCode(roleEntity.getServerCode());
        GlEntrance.checkPayOrder(activity, payEntity);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "logout: Called!");
        PlatformTemplate.destroyPlatform(activity);
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "upgrade: Called!");
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity roleEntity, String event) {
        LogUtil.i(TAG, "event: Called!");
    }

}
