/*
 * Fallback IRole whose five callbacks only log: each writes an info line naming the called method,
 * then a warning that the target role is not supported. It holds no state and reads none of its
 * arguments, so calls may come in any order and null arguments are ignored.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

/**
 * 类说明：默认功能实现类
 * <p>
 * 注意：默认方法仅打印提示log，无其他操作
 */
public class DefaultFunctionRole implements IRole {
    private static final String TAG = DefaultFunctionRole.class.getSimpleName();
    /**
     * Shared warning text that every callback logs after its info line.
     */
    private static final String ERROR = "Target class implements 'IRole' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "login: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "logout: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "upgrade: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity entity, String event) {
        LogUtil.i(TAG, "event: Called!");
        LogUtil.w(TAG, ERROR);
    }

}
