package com.zenvovo.platform.android.game.proxy.data;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Kinds of role data the game reports.
 */
public enum ZenvovoDataTypes {
    DATA_CREATE_ROLE,
    DATA_ROLE_LEVELUP,
    DATA_SERVER_ROLE_INFO
}
