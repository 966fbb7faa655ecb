/*
 * Describes opening the member centre for a role, adding a VIP level, a remark and a result
 * callback to the inherited fields. It uses the six-argument base constructor, so serverName is
 * stored, and the three added fields are final.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/**
 * Opens the member centre for a role.
 */
public class EfunMemberCenterEntity extends EfunBaseEntity {
    private final String vipLevel;
    private final String remark;
    private final EfunMemberCenterCallback memberCenterCallback;

    /**
     * Eight strings and then a callback, in fixed order; the first six go to the base constructor
     * unchanged.
     */
    public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
            String roleLevel, String vipLevel, String remark, EfunMemberCenterCallback memberCenterCallback) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.vipLevel = vipLevel;
        this.remark = remark;
        this.memberCenterCallback = memberCenterCallback;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRemark() {
        return remark;
    }

    public EfunMemberCenterCallback getMemberCenterCallback() {
        return memberCenterCallback;
    }
}
