/*
 * Forwards in-game events to AppsFlyer through AppsflyerProxy, once the proxy reports
 * availability. Names pass through unchanged, except that role upgrades become level-specific
 * names and the two purchase names become revenue events.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.AppsflyerProxy;
import com.dalvevo.util.LogUtil;

public class AppsflyerTrack {
    private static String TAG = AppsflyerTrack.class.getSimpleName();

    private static String ADS_KEY = "appsflyer";

    public static void event(Context context, String eventName, Bundle params) {
        LogUtil.i(TAG, "event: " + eventName);
        if (context == null || TextUtils.isEmpty(eventName))
            return;
        if (!AppsflyerProxy.isAvailable(context))
            return;
        if (params == null)
            params = new Bundle();
        else
            params = (Bundle) params.clone();
        // Only the level-specific name is sent: roleLevel "5" gives "upgradeRole_l5", and an empty
        // level sends nothing at all.
        if (eventName.equals("upgradeRole")) {
            String roleLevel = params.getString("roleLevel", "");
            if (!TextUtils.isEmpty(roleLevel))
                AppsflyerProxy.trackEvent(context, "upgradeRole_l" + roleLevel);
        } else if (eventName.equals("finish_purchase")) {
            // Missing values default to price "0.0" and currency "USD".
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            AppsflyerProxy.trackRevenueEvent(context, "finish_purchase", price, currency);
        } else if (eventName.equals("finish_purchase_all")) {
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            AppsflyerProxy.trackRevenueEvent(context, "finish_purchase_all", price, currency);
        } else {
            // Any other name goes to AppsFlyer verbatim.
            AppsflyerProxy.trackEvent(context, eventName);
        }
    }
}
