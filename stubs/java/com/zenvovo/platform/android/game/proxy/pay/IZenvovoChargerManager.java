package com.zenvovo.platform.android.game.proxy.pay;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The channel's payment handler.
 */
public interface IZenvovoChargerManager {
    ZenvovoPayParams GetPayParams();

    void pay(Activity act, ZenvovoPayParams params, IZenvovoPayCallBack payCall);

    void pay(Context ctx, ZenvovoPayParams params);
}
