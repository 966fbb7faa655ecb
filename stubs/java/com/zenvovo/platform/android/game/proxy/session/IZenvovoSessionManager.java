package com.zenvovo.platform.android.game.proxy.session;

import android.app.Activity;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The channel's login and logout.
 */
public interface IZenvovoSessionManager {
    void Login(Activity act, IZenvovoSessionCallBack sessionCallBack);

    void Logout(Activity act, IZenvovoSessionCallBack sessionCallBack);
}
