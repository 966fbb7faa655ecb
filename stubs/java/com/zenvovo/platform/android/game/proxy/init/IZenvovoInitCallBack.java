package com.zenvovo.platform.android.game.proxy.init;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Result of the aggregator init.
 */
public interface IZenvovoInitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
