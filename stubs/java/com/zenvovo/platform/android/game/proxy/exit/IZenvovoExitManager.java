package com.zenvovo.platform.android.game.proxy.exit;

import android.app.Activity;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The channel's exit handling; GetExitUI is 0 when the channel shows no exit dialog.
 */
public interface IZenvovoExitManager {
    int GetExitUI(Activity act);

    void exit(Activity act, IZenvovoExitCallBack exitCall);
}
