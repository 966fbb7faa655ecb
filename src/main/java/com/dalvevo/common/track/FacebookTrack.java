/*
 * Translates the SDK's generic event names into Facebook standard events and parameters, then logs
 * them through FacebookProxy. The three-argument overload forwards with a null role id. Input
 * params are cloned first. Each branch then either adds keys or, for checkout and purchases,
 * clears the copy and rebuilds it from sku, price and currency. Names that match no branch are
 * logged unchanged with all params. Nothing is sent when the context is null, the name is empty,
 * or FacebookProxy reports it is unavailable.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.FacebookProxy;
import com.dalvevo.util.LogUtil;

public class FacebookTrack {

    private static String TAG = "FacebookTrack";

    public static void event(Context context, String eventName, Bundle params) {
        event(context, eventName, null, params);
    }

    public static void event(Context context, String eventName, String roleId, Bundle params) {
        LogUtil.i(TAG, "event: " + eventName);
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        if (!FacebookProxy.isAvailable(context)) {
            return;
        }
        Bundle mParams;
        if (params == null) {
            mParams = new Bundle();
        } else {
            // Shallow copy, so the puts and clear() below do not alter the Bundle that EventTrack
            // passes on to the other channels.
            mParams = (Bundle) params.clone();
        }

        // Content id used for guide and rate events when no role id is given.
        String defaultId = "0";
        // Uses contains rather than equals, so any name containing "finishguide", e.g.
        // "finishguide_2", counts as tutorial completion.
        if (eventName.contains(EventConst.FINISH_GUIDE)) {
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_ID, TextUtils.isEmpty(roleId) ? defaultId : roleId);
            mParams.putInt(EventConst.EVENT_PARAM_SUCCESS, 1);
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_COMPLETED_TUTORIAL, mParams);
        } else if (eventName.equals(EventConst.UPGRADE_ROLE)) {
            // Reads the "roleLevel" key that EventTrack adds; with no role level, the level
            // parameter becomes an empty string.
            mParams.putString(EventConst.EVENT_PARAM_LEVEL, mParams.getString("roleLevel", ""));
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_ACHIEVED_LEVEL, mParams);
        } else if (eventName.startsWith(EventConst.UNLOCKED)) {
            // The description is the text after the first underscore, e.g. "unlocked_vip3" gives
            // "vip3"; a bare "unlocked" gives an empty string.
            mParams.putString(EventConst.EVENT_PARAM_DESCRIPTION, getEventValue(eventName));
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_UNLOCKED_ACHIEVEMENT, mParams);
        } else if (eventName.equals("rate")) {
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_TYPE, "rate1");
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_ID, TextUtils.isEmpty(roleId) ? defaultId : roleId);
            mParams.putInt(EventConst.EVENT_PARAM_MAX_RATING_VALUE, 5);
            // Rate events always report a rating of 5 out of a maximum of 5.
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_RATED, 5.0, mParams);
        } else if (eventName.equals(EventConst.REGISTRATION)) {
            mParams.putString(EventConst.EVENT_PARAM_REGISTRATION_METHOD, "efun");
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_COMPLETED_REGISTRATION, mParams);
        } else if (eventName.equals(EventConst.INITIATED_CHECKOUT)) {
            //开始支付
            String sku = mParams.getString("sku", "esdk.0usd");
            String currency = mParams.getString("currency", "USD");
            // sku and currency must be read before clear(), which drops every other key the caller
            // set, including "roleLevel".
            mParams.clear();
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_ID, sku);
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_TYPE, "product");
            mParams.putInt(EventConst.EVENT_PARAM_NUM_ITEMS, 1);
            // The payment-info flag is 1 for any sku the caller supplied and 0 when the default
            // sku was used.
            mParams.putInt(EventConst.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, !"esdk.0usd".equals(sku) ? 1 : 0);
            mParams.putString(EventConst.EVENT_PARAM_CURRENCY, currency);
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_INITIATED_CHECKOUT, 0.0, mParams);
        } else if (eventName.equals(EventConst.FINISH_PURCHASE)) {
            //支付完成
            String sku = mParams.getString("sku", "esdk.0usd");
            String price = mParams.getString("price", "0.0");
            double p = 0.0;
            try {
                // A price that cannot be parsed leaves p at 0.0 and only logs a warning; for
                // example, "4.99" reports 4.99.
                p = Double.valueOf(price);
            } catch (Exception e) {
                LogUtil.w(TAG, "event: price to double", e);
            }
            String currency = mParams.getString("currency", "USD");
            // After clear(), only sku, content type, item count and currency remain; the price
            // travels as the separate numeric argument.
            mParams.clear();
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_ID, sku);
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_TYPE, "product");
            mParams.putInt(EventConst.EVENT_PARAM_NUM_ITEMS, 1);
            mParams.putString(EventConst.EVENT_PARAM_CURRENCY, currency);
            FacebookProxy.logEvent(context, EventConst.EVENT_NAME_PURCHASED, p, mParams);
        } else if (eventName.equals(EventConst.FINISH_PURCHASE_ALL)) {
            //支付完成
            String sku = mParams.getString("sku", "esdk.0usd");
            String price = mParams.getString("price", "0.0");
            double p = 0.0;
            try {
                p = Double.parseDouble(price);
            } catch (Exception e) {
                LogUtil.w(TAG, "event: price to double", e);
            }
            String currency = mParams.getString("currency", "USD");
            mParams.clear();
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_ID, sku);
            mParams.putString(EventConst.EVENT_PARAM_CONTENT_TYPE, "product");
            mParams.putInt(EventConst.EVENT_PARAM_NUM_ITEMS, 1);
            mParams.putString(EventConst.EVENT_PARAM_CURRENCY, currency);
            // Unlike FINISH_PURCHASE, this branch logs under the SDK's own "finish_purchase_all"
            // name rather than a Facebook standard event.
            FacebookProxy.logEvent(context, EventConst.FINISH_PURCHASE_ALL, p, mParams);
        } else {
            // The fallback forwards the name unchanged with the cloned params, including
            // "roleLevel" when EventTrack set it.
            FacebookProxy.logEvent(context, eventName, mParams);
        }
    }

    /**
     * Returns the text after the first underscore, or "" when the name has none; for example,
     * "a_b_c" gives "b_c".
     */
    private static String getEventValue(String eventName) {
        String value = "";
        try {
            int i = eventName.indexOf("_");
            if (i >= 0) {
                value = eventName.substring(i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "分割事件名取出value->" + value);
        return value;
    }

}
