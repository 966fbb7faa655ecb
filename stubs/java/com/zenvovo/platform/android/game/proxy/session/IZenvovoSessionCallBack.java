package com.zenvovo.platform.android.game.proxy.session;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Login state changes reported to the game.
 */
public interface IZenvovoSessionCallBack {
    void onLoginSuccess(ZenvovoSession session);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogout();

    void onSwitchAccount(ZenvovoSession session);
}
