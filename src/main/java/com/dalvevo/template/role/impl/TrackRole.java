/*
 * Turns role lifecycle callbacks into tracking events. Login, logout and upgrade each build an
 * EventEntity named loginRole, logoutRole or upgradeRole, while event uses the caller's name. Each
 * event is filled from the current login info, if any, and from the role's server and role
 * details, then handed to EventTrack.track. Init only logs, and no state is kept between calls.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.common.track.EventEntity;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

/**
 * 类说明：角色事件tracker
 */
public class TrackRole implements IRole {
    private String TAG = TrackRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "login: Called!");
        // The event name here is fixed; logout and upgrade follow the same steps with their own
        // names.
        EventEntity.Builder builder = new EventEntity.Builder("loginRole");
        EsdkLoginAuthEntity loginEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        // With no logged-in account the user id is left unset, but the event is still tracked.
        if (loginEntity != null) {
            builder.setUserId(loginEntity.getUserId());
        }
        // Unlike event, this method does not check roleEntity, so a null entity throws here and
        // nothing is tracked.
        builder.setServerInfo(roleEntity.getServerCode(), roleEntity.getServerName());
        builder.setRoleInfo(roleEntity.getRoleId(), roleEntity.getRoleName(), roleEntity.getRoleLevel());
        EventTrack.track(activity, builder.build());
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "logout: Called!");
        EventEntity.Builder builder = new EventEntity.Builder("logoutRole");
        EsdkLoginAuthEntity loginEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginEntity != null) {
            builder.setUserId(loginEntity.getUserId());
        }
        builder.setServerInfo(roleEntity.getServerCode(), roleEntity.getServerName());
        builder.setRoleInfo(roleEntity.getRoleId(), roleEntity.getRoleName(), roleEntity.getRoleLevel());
        EventTrack.track(activity, builder.build());
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "upgrade: Called!");
        EventEntity.Builder builder = new EventEntity.Builder("upgradeRole");
        EsdkLoginAuthEntity loginEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginEntity != null) {
            builder.setUserId(loginEntity.getUserId());
        }
        builder.setServerInfo(roleEntity.getServerCode(), roleEntity.getServerName());
        builder.setRoleInfo(roleEntity.getRoleId(), roleEntity.getRoleName(), roleEntity.getRoleLevel());
        EventTrack.track(activity, builder.build());
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity roleEntity, String event) {
        LogUtil.i(TAG, "event: Called!");
        // The caller-supplied event string is used as the event name unchanged.
        EventEntity.Builder builder = new EventEntity.Builder(event);
        EsdkLoginAuthEntity loginEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginEntity != null) {
            builder.setUserId(loginEntity.getUserId());
        }
        // Here a null roleEntity is allowed: the event is tracked with only the user id, and no
        // server, role or params data.
        if (roleEntity != null) {
            builder.setServerInfo(roleEntity.getServerCode(), roleEntity.getServerName());
            builder.setRoleInfo(roleEntity.getRoleId(), roleEntity.getRoleName(), roleEntity.getRoleLevel());
            // Extra info from the entity is attached as event params only on this path; the
            // lifecycle methods never send it.
            builder.setParams(roleEntity.getExtraInfo());
        }
        EventTrack.track(activity, builder.build());
    }

}
