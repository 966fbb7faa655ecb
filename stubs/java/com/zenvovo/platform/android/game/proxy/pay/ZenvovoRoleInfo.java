package com.zenvovo.platform.android.game.proxy.pay;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The paying role, as the game describes it.
 */
public interface ZenvovoRoleInfo {
    String getServerId();

    String getServerName();

    String getRoleId();

    String getRoleName();

    String getRoleLevel();

    String getVipLevel();

    String getGameGoldBalance();

    String getGameUnionName();
}
