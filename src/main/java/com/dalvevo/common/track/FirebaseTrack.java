/*
 * Translates the SDK's event names into Firebase events and logs them through FirebaseProxy,
 * adding the A/B switch conditions from AppInfo to the params. Params are cloned and the
 * conditions are added as strings. A branch then picks the Firebase name and adjusts the keys. The
 * checkout and purchase branches clear the copy, so the conditions and caller keys are dropped
 * there. FINISH_PURCHASE also sends eleven scaled-value events through purchaseFactorEvent.
 * Nothing is sent for a null context or empty name, or when FirebaseProxy reports it is
 * unavailable.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FirebaseTrack {

    private static String TAG = "FirebaseTrack";

    public static void event(Context context, String eventName, Bundle params) {
        LogUtil.i(TAG, "event: " + eventName);
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        if (!FirebaseProxy.isAvailable(context)) {
            return;
        }

        // Shallow copy, so changes stay out of the Bundle shared with the other channels.
        Bundle mParams = params == null ? new Bundle() : (Bundle)params.clone();
        Map<String, ?> conditionsMap = AppInfo.getAbSwitchConditions(context);
        if (conditionsMap != null && !conditionsMap.isEmpty()) {
            // Condition values of any type are stored as strings, and a condition key equal to a
            // caller key overwrites the caller's value.
            for (Map.Entry<String, ?> entry : conditionsMap.entrySet()) {
                mParams.putString(entry.getKey(), entry.getValue().toString());
            }
        }

        // The level is "roleLevel" parsed as a long, falling back to 0 when it is missing or not
        // numeric; for example, "12" gives level 12.
        if (eventName.equals(EventConst.UPGRADE_ROLE)) {
            String levelStrValue = mParams.getString("roleLevel", "0");
            long level = 0L;
            try {
                level = Long.parseLong(levelStrValue);
            } catch (Exception e) {

            }

            mParams.putLong(EventConst.LEVEL, level);
            // "upgradeRole" has no underscore, so value is always empty here, and level_name
            // becomes "l" plus the raw level string: "l12", or "l0" with no role level.
            String value = getEventValue(eventName);
            mParams.putString(EventConst.LEVEL_NAME, TextUtils.isEmpty(value) ? "l" + levelStrValue : value);
            FirebaseProxy.logEvent(context, EventConst.LEVEL_UP, mParams);
        } else if (eventName.equals(EventConst.FINISH_GUIDE)) {
            FirebaseProxy.logEvent(context, EventConst.TUTORIAL_COMPLETE, mParams);
        } else if (eventName.startsWith(EventConst.UNLOCKED)) {
            mParams.putString(EventConst.ACHIEVEMENT_ID, getEventValue(eventName));
            FirebaseProxy.logEvent(context, EventConst.UNLOCK_ACHIEVEMENT, mParams);
        } else if (eventName.equals(EventConst.LOGIN_ROLE)) {
            FirebaseProxy.logEvent(context, EventConst.LOGIN, mParams);
        } else if (eventName.startsWith(EventConst.SHARE)) {
            // Any name starting with "share", e.g. "share_fb", is sent as "share", with the full
            // name under both content_type and type.
            mParams.putString(EventConst.CONTENT_TYPE, eventName);
            mParams.putString("type", eventName);
            FirebaseProxy.logEvent(context, EventConst.SHARE, mParams);
        } else if (eventName.equals(EventConst.INITIATED_CHECKOUT)) {
            //开始支付
            String sku = mParams.getString("sku", "esdk.0usd");
            String currency = mParams.getString("currency", "USD");
            // After clear(), only the sku (as coupon), the currency and a zero value remain; A/B
            // conditions are not sent for checkout.
            mParams.clear();
            mParams.putString(EventConst.COUPON, sku);
            mParams.putString(EventConst.CURRENCY, currency);
            mParams.putDouble(EventConst.VALUE, 0.0);
            FirebaseProxy.logEvent(context, EventConst.BEGIN_CHECKOUT, mParams);
        } else if (eventName.equals(EventConst.FINISH_PURCHASE)) {
            //支付完成
            String price = mParams.getString("price", "0.0");
            String currency = mParams.getString("currency", "USD");
            // An unparseable price reports a value of 0, but the raw string still goes to
            // purchaseFactorEvent, which parses it again.
            double priceDouble = 0;
            try {
                priceDouble = Double.parseDouble(price);
            } catch (Exception e) {
                LogUtil.w("purchaseFactorEvent : price is not number");
            }

            mParams.clear();
            mParams.putDouble(EventConst.VALUE, priceDouble);
            mParams.putString(EventConst.CURRENCY, currency);
            FirebaseProxy.logEvent(context, EventConst.FINISH_PURCHASE, mParams);

            // Runs after the main purchase event has been logged; FINISH_PURCHASE_ALL does not
            // trigger it.
            purchaseFactorEvent(context, price, currency);
        } else if (eventName.equals(EventConst.FINISH_PURCHASE_ALL)) {
            //支付完成
            String price = mParams.getString("price", "0.0");
            String currency = mParams.getString("currency", "USD");
            double priceDouble = 0;
            try {
                priceDouble = Double.parseDouble(price);
            } catch (Exception e) {
                LogUtil.w("purchaseFactorEvent : price is not number");
            }

            mParams.clear();
            mParams.putDouble(EventConst.VALUE, priceDouble);
            mParams.putString(EventConst.CURRENCY, currency);
            FirebaseProxy.logEvent(context, EventConst.FINISH_PURCHASE_ALL, mParams);
        } else {
            FirebaseProxy.logEvent(context, eventName, mParams);
        }
    }

    /**
     * Logs one event per downgrade factor, each with value = price × factor and the same currency.
     * For example, price "10" logs value_downgrade_05 with 5.0 and value_downgrade_002 with 0.2. A
     * price that is zero, negative or not numeric sends none of the eleven events.
     */
    private static void purchaseFactorEvent(Context context, String price, String currency) {
        double value = 0;
        try {
            value = Double.parseDouble(price);
        } catch (Exception e) {
            LogUtil.w("purchaseFactorEvent : price is not number");
        }

        if (value <= 0) {
            LogUtil.w("purchaseFactorEvent : price less than 0");
            return;
        }

        Map<String, Double> factorEvent = new HashMap<>();
        factorEvent.put("value_downgrade_08", 0.80);
        factorEvent.put("value_downgrade_07", 0.70);
        factorEvent.put("value_downgrade_06", 0.60);
        factorEvent.put("value_downgrade_05", 0.50);
        factorEvent.put("value_downgrade_04", 0.40);
        factorEvent.put("value_downgrade_03", 0.30);
        factorEvent.put("value_downgrade_02", 0.20);
        factorEvent.put("value_downgrade_01", 0.10);
        factorEvent.put("value_downgrade_006", 0.06);
        factorEvent.put("value_downgrade_004", 0.04);
        factorEvent.put("value_downgrade_002", 0.02);

        // HashMap iteration order is unspecified, so the eleven events are not sent in factor
        // order.
        for (Map.Entry<String, Double> item : factorEvent.entrySet()) {
            String modKey = item.getKey();
            double modValue = value * item.getValue();

            Bundle newParams = new Bundle();
            newParams.putDouble(EventConst.VALUE, modValue);
            newParams.putString(EventConst.CURRENCY, currency);

            FirebaseProxy.logEvent(context, modKey, newParams);
        }
    }

    /**
     * Same splitting rule as in FacebookTrack: the text after the first underscore, or "" if the
     * name has none.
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
