/*
 * Holds the current role in the form the SDK's role interface reads it. Seven private strings back
 * the interface getters, and the interface reaches the public extra fields only through gameUnion.
 * The setters do not check their values, so a null passed in is stored and later returned.
 */
package com.dravalix.xiyou;

import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;

/**
 * The player's current role, filled piecemeal by PlatformInterface's setters; a field the game
 * has not set yet is the empty string.
 */
public class MyRoleInfo implements ZenvovoRoleInfo {
    public String userID = "";
    public String gameUnion = "";
    public String gameUnionID = "";
    public String profession = "";
    /**
     * The numeric fields start at 0, not at the empty string.
     */
    public long battleValue;
    public long createRoleTime;
    public long upgrade_time;

    private String roleId = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    /**
     * Levels and the gold balance are kept as text because the interface returns them as text, so
     * numbers must be converted to strings before they are set.
     */
    private String roleLevel = "";
    private String vipLevel = "";
    private String gameGoldBalance = "";

    @Override
    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String getGameGoldBalance() {
        return gameGoldBalance;
    }

    public void setGameGoldBalance(String gameGoldBalance) {
        this.gameGoldBalance = gameGoldBalance;
    }

    /**
     * The union name is read from the public gameUnion field, which has no setter, so callers
     * assign gameUnion directly.
     */
    @Override
    public String getGameUnionName() {
        return gameUnion;
    }
}
