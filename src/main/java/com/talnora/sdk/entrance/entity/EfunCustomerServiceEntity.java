/*
 * Describes opening customer service for a role, adding a VIP level and a free-text remark to the
 * inherited fields. It uses the six-argument base constructor, so serverName is kept, unlike the
 * entities built through the five-argument one.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Opens customer service for a role.
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {
    private final String vipLevel;
    private final String remark;

    public EfunCustomerServiceEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
            String roleLevel, String vipLevel, String remark) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.vipLevel = vipLevel;
        this.remark = remark;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRemark() {
        return remark;
    }
}
