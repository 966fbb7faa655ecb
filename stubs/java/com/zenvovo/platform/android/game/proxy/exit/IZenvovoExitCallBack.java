package com.zenvovo.platform.android.game.proxy.exit;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * How the exit ended: through the channel's dialog or by the game.
 */
public interface IZenvovoExitCallBack {
    void onChannelExit();

    void onGameExit();
}
