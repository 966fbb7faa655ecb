/*
 * Only login and logout reach PlatformTemplate, through its static calls; init, upgrade and event
 * just log and return, and no hook reads the role entity.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

/**
 * 类说明：Ae 功能实现类。角色登录时创建内嵌平台，角色登出时销毁。
 */
public class AeFunctionRole implements IRole {
    /**
     * Log tag, which is the simple class name "AeFunctionRole".
     */
    private String TAG = AeFunctionRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "login: Called!");
        // Only the Activity is passed on, and nothing here tracks state, so a second login calls
        // showPlatform again.
        PlatformTemplate.showPlatform(activity);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "logout: Called!");
        // Counterpart of the showPlatform call in login; a logout with no earlier login still
        // reaches destroyPlatform.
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
