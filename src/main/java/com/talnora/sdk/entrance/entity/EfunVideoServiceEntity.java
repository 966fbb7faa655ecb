/*
 * Carries the user, server, role and VIP details for a video service request, with a free-form
 * remark and an optional callback. Both constructors pass five fields to the base entity and apply
 * serverName afterwards through setServerName. The shorter constructor leaves the callback null
 * until setCallback is used.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunVideoCallback;

public class EfunVideoServiceEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;
    private String vipLevel;
    private String remark;
    private EfunVideoCallback callback;

    public EfunVideoServiceEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
            String roleLevel,
            String vipLevel, String remark) {
        // serverName is not among the base constructor arguments here, so the next line applies it
        // after the base fields are set.
        super(userId, serverCode, roleId, roleName, roleLevel);
        setServerName(serverName);
        this.vipLevel = vipLevel;
        this.remark = remark;
    }

    public EfunVideoServiceEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
            String roleLevel,
            String vipLevel, String remark, EfunVideoCallback callback) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        setServerName(serverName);
        this.vipLevel = vipLevel;
        this.remark = remark;
        this.callback = callback;
    }

    public EfunVideoCallback getCallback() {
        return callback;
    }

    public String getRemark() {
        return remark;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setCallback(EfunVideoCallback callback) {
        this.callback = callback;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
