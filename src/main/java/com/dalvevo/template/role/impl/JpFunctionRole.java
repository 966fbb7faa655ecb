/*
 * IRole for the DMM project whose only active step is opening the DMM menu through DmmProxy when a
 * role logs in. Init, logout, upgrade and event just log the call. The entity and event arguments
 * are never read, so null values there are ignored.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.third.DmmProxy;
import com.dalvevo.util.LogUtil;

/**
 * 类说明：日本功能实现类
 * 主要用于DMM项目
 */
public class JpFunctionRole implements IRole {
    private String TAG = JpFunctionRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "login: Called!");
        // Only the activity reaches DmmProxy; no role data is passed on.
        DmmProxy.openMenu(activity);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "logout: Called!");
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
