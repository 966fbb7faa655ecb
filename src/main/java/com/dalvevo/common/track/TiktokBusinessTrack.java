/*
 * Forwards game events to the TikTok Business proxy and reshapes a few known event names. Events
 * are dropped when the context is null, the name is empty or the proxy reports itself unavailable.
 * Parameters are read from a clone of the caller's Bundle, or from an empty Bundle when none is
 * given.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.TiktokBusinessProxy;
import com.dalvevo.util.LogUtil;

/**
 * tiktok打点
 */
public class TiktokBusinessTrack {

    private static String TAG = "TiktokBusinessTrack";

    public static void event(Context context, String pEventName, Bundle pParams) {
        LogUtil.i(TAG, "event: " + pEventName);
        if (context == null || TextUtils.isEmpty(pEventName))
            return;

        if (!TiktokBusinessProxy.isAvailable(context)) {
            return; // tiktok不可用时不做处理
        }

        Bundle params = pParams == null ? new Bundle() : (Bundle) pParams.clone();
        // The role level goes into the event name: roleLevel "12" is sent as "upgradeRole_l12",
        // and an empty or missing level sends nothing.
        if (pEventName.equals("upgradeRole")) {
            // 角色升级
            String level = params.getString("roleLevel", "");
            if (!TextUtils.isEmpty(level)) {
                // 将level拼到事件名中进行区分
                TiktokBusinessProxy.trackEvent(context,"upgradeRole_l" + level,params);
            }
        } else if (pEventName.equals("finish_purchase")) {
            // 支付成功
            String productId = params.getString("sku", "com.0usd");
            // Missing purchase fields fall back to the defaults "com.0usd", "0.0" and "USD".
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            TiktokBusinessProxy.trackRevenueEvent(context, pEventName, productId, price, currency);
        } else if (pEventName.equals("finish_purchase_all")) {
            String productId = params.getString("sku", "com.0usd");
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            // This event is sent as an ordinary event, not a revenue event, with the sku, price
            // and currency under the keys description, value and currency.
            Bundle args = new Bundle();
            args.putString("description", productId);
            args.putString("value", price);
            args.putString("currency", currency);
            TiktokBusinessProxy.trackEvent(context, pEventName, args);
        } else if (pEventName.equals("initiated_checkout")) {
            String productId = params.getString("sku", "com.0usd");
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            TiktokBusinessProxy.trackRevenueEvent(context, pEventName, productId, price, currency);
        } else {
            // Any other name is passed through unchanged, with all of its parameters.
            TiktokBusinessProxy.trackEvent(context,pEventName,params);
        }
    }

}
