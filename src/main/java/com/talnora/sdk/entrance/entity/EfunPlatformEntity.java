/*
 * Describes showing the floating platform for a role, plus a remark; the five-argument base
 * constructor leaves serverName null.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Shows the floating platform for a role.
 */
public class EfunPlatformEntity extends EfunBaseEntity {
    private final String remark;

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
