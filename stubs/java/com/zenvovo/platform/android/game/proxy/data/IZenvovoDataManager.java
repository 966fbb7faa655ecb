package com.zenvovo.platform.android.game.proxy.data;

import android.app.Activity;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The channel's handler of role data reports.
 */
public interface IZenvovoDataManager {
    void setDatas(Activity act, ZenvovoDataTypes type, ParamsContainer params);
}
