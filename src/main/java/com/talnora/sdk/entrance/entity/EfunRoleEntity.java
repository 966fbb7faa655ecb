package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * The role entering or created on a server; extra info travels as key/value pairs.
 */
public class EfunRoleEntity extends EfunBaseEntity {
    private final Bundle extraInfo = new Bundle();

    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
