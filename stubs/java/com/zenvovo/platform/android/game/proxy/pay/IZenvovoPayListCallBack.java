package com.zenvovo.platform.android.game.proxy.pay;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The pay list as JSON text, or the failure.
 */
public interface IZenvovoPayListCallBack {
    void onSuccess(String payList);

    void onFail(String msg);
}
