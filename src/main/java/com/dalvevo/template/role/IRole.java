/*
 * Role lifecycle hooks, each taking the current Activity; login, logout, upgrade and event also
 * receive the role entity, and event adds a free-form event name.
 */
package com.dalvevo.template.role;

import android.app.Activity;

import com.dalvevo.template.role.contract.EsdkRoleEntity;

/**
 * 角色功能，各区域一个实现（另有追踪用的 TrackRole）
 */
public interface IRole {

    void init(Activity activity);

    void login(Activity activity, EsdkRoleEntity roleEntity);

    void logout(Activity activity, EsdkRoleEntity roleEntity);

    void upgrade(Activity activity, EsdkRoleEntity roleEntity);

    void event(Activity activity, EsdkRoleEntity roleEntity, String event);
}
