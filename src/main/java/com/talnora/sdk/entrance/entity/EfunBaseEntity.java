/*
 * Holds the user id plus optional server and role details that the request entities inherit.
 * Subclasses pick one of the three constructors, and any field a constructor does not take is left
 * null. Every field can still be changed later through its setter.
 */
package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * User, server and role fields shared by the request entities.
 */
public class EfunBaseEntity implements Serializable {
    /**
     * Fixed version id; changing it makes Java serialization reject instances that were written
     * with the old value.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    /**
     * Sets only the user id; the server and role fields stay null until their setters are called.
     */
    public EfunBaseEntity(String userId) {
        this.userId = userId;
    }

    /**
     * Delegates to the six-argument constructor with serverName null, so entities built this way
     * carry no server name.
     */
    public EfunBaseEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        this(userId, serverCode, null, roleId, roleName, roleLevel);
    }

    public EfunBaseEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
