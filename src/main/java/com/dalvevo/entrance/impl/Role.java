/*
 * Forwards game-role lifecycle calls (create, login, logout, level upgrade and custom events) to
 * the RoleTemplate singleton. Each method logs the call and checks its arguments. A null activity
 * or a missing required argument stops the call with an error log. Otherwise the template call is
 * posted to the activity's UI thread with runOnUiThread, so that work may run after the method
 * returns. Some methods also report to the ETest and EApm hooks.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Role {

    private static final String TAG = Role.class.getSimpleName();

    /**
     * ETest is called before validation, so the test hook also sees calls that are then rejected
     * for a null activity or entity. EApm.Api.createdRole runs on the calling thread right after
     * posting, so it may fire before the template has created the role.
     */
    public void create(Activity activity, EsdkRoleEntity esdkRoleEntity) {
        LogUtil.i(TAG, "createdRole: Called!");
        //测试框架接口
        ETest.createdRole(activity, esdkRoleEntity);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "createdRole: activity is null");
            return;
        }
        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "createdRole: esdkRoleEntity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            RoleTemplate.getInstance().createdRole(activity, esdkRoleEntity);
        });
        EApm.Api.createdRole(activity);
    }

    /**
     * ETest is reached only after validation here because esdkRoleEntity.toString() would throw on
     * a null entity. A null or empty event name stops the call before any tracking.
     */
    public void event(Activity activity, EsdkRoleEntity esdkRoleEntity, String event) {
        LogUtil.i(TAG, "event: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "event: activity is null");
            return;
        }
        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "event: esdkRoleEntity is null");
            return;
        }
        if (TextUtils.isEmpty(event)) {
            LogUtil.e(TAG, "event: event is empty");
            return;
        }
        ETest.trackEvent(activity,event,esdkRoleEntity.toString());

        activity.runOnUiThread(() -> {
            RoleTemplate.getInstance().event(activity, esdkRoleEntity, event);
        });
    }

    /**
     * Variant without a role: it tracks the event with an empty string in place of role data and
     * calls the two-argument template overload.
     */
    public void event(Activity activity, String event) {
        LogUtil.i(TAG, "event: Called!");
        LogUtil.i(TAG, "event: No Role!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "event: activity is null");
            return;
        }
        if (TextUtils.isEmpty(event)) {
            LogUtil.e(TAG, "event: event is empty");
            return;
        }
        ETest.trackEvent(activity,event,"");

        activity.runOnUiThread(() -> {
            RoleTemplate.getInstance().event(activity, event);
        });
    }

    public void login(Activity activity, EsdkRoleEntity esdkRoleEntity) {
        LogUtil.i(TAG, "login: Called!");
        //测试框架接口
        ETest.roleLogin(activity, esdkRoleEntity);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "login: activity is null");
            return;
        }
        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "login: esdkRoleEntity is null");
            return;
        }
        // Here EApm reports the login inside the posted runnable, after the template call, so both
        // run on the UI thread in that order.
        activity.runOnUiThread(() -> {
            RoleTemplate.getInstance().login(activity, esdkRoleEntity);
            EApm.Api.roleLogin(activity);
        });
    }

    public void logout(Activity activity) {
        LogUtil.i(TAG, "logout: Called!");
        //测试框架接口
        ETest.roleLogout(activity);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "logout: activity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            RoleTemplate.getInstance().logout(activity);
            EApm.Api.roleLogout(activity);
        });
    }

    /**
     * Validation comes before ETest.roleUpgrade because that call reads getRoleLevel() from the
     * entity, which would throw on null. Unlike create and login, this method makes no EApm
     * report.
     */
    public void upgrade(Activity activity, EsdkRoleEntity esdkRoleEntity) {
        LogUtil.i(TAG, "upgrade: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "upgrade: activity is null");
            return;
        }
        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "upgrade: esdkRoleEntity is null");
            return;
        }
        ETest.roleUpgrade(activity,esdkRoleEntity.getRoleLevel());
        activity.runOnUiThread(() -> {
            RoleTemplate.getInstance().upgrade(activity, esdkRoleEntity);
        });
    }

}
