/*
 * Forwards named in-game events to Adjust by translating each name into an Adjust event token read
 * from a per-game JSON asset. event checks its inputs and that the Adjust proxy is available, then
 * maps the name. upgradeRole may send both a general token and a level-specific token, the two
 * purchase names send revenue events with price and currency, and any other name is looked up
 * directly. getAdjustValue re-reads and parses the asset through parseFileFromAssets on every
 * lookup and returns "" when nothing matches.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.AdjustProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对于脸书等事件meta没有默认的，需要自己在平台上配置，然后SDK通过读取json文件进行上报
 */
public class AdjustTrack {
    private static String TAG = AdjustTrack.class.getSimpleName();

    /**
     * Top-level object in the asset whose keys are event names and whose values are Adjust tokens.
     */
    private static String ADS_KEY = "adjust";

    public static void event(Context context, String eventName, Bundle params) {
        LogUtil.i(TAG, "event: " + eventName);
        if (context == null || TextUtils.isEmpty(eventName))
            return;
        if (!AdjustProxy.isAvailable(context))
            return;
        // Working on a copy, or on a fresh Bundle when params is null, lets the getString defaults
        // below apply without touching the caller's bundle.
        if (params == null)
            params = new Bundle();
        else
            params = (Bundle) params.clone();
        if (eventName.equals("upgradeRole")) {
            String roleEvent = getAdjustValue(context, "upgradeRole");
            if (!TextUtils.isEmpty(roleEvent))
                AdjustProxy.trackEvent(context, roleEvent);
            // For example, roleLevel "10" looks up the key "upgradeRole_l10"; an empty level or an
            // unmapped key sends nothing for the level.
            String roleLevel = params.getString("roleLevel", "");
            String levelEvent = null;
            if (!TextUtils.isEmpty(roleLevel))
                levelEvent = getAdjustValue(context, "upgradeRole_l" + roleLevel);
            if (!TextUtils.isEmpty(levelEvent))
                AdjustProxy.trackEvent(context, levelEvent);
        } else if (eventName.equals("finish_purchase")) {
            String eventToken = getAdjustValue(context, "finish_purchase");
            // Missing values default to price "0.0" and currency "USD".
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            AdjustProxy.trackRevenueEvent(context, eventToken, price, currency);
        } else if (eventName.equals("finish_purchase_all")) {
            String eventToken = getAdjustValue(context, "finish_purchase_all");
            String price = params.getString("price", "0.0");
            String currency = params.getString("currency", "USD");
            AdjustProxy.trackRevenueEvent(context, eventToken, price, currency);
        } else {
            // Unlike the upgradeRole branch, an unmapped name still calls trackEvent, passing an
            // empty token.
            String eventToken = getAdjustValue(context, eventName);
            AdjustProxy.trackEvent(context, eventToken);
        }
    }

    private static String getAdjustValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return "";
        // For example, game code "abc" reads the asset "efunad_android_abc.json".
        String filename = "efunad_android_" + ConfigUtil.getGameCode(context) + ".json";
        String jsonStr = parseFileFromAssets(context, filename);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // getJSONObject throws when the "adjust" object is missing; that exception is
                // caught below and the lookup yields "".
                JSONObject object = json.getJSONObject(ADS_KEY);

                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    // The key match ignores case, so a request for "Next_Day_Login" finds
                    // "next_day_login". The first match in key iteration order wins.
                    if (name.toLowerCase(Locale.ENGLISH)
                            .equals(key.toLowerCase(Locale.ENGLISH))) {
                        return object.optString(name);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private static String parseFileFromAssets(Context context, String filename) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(filename);
            // The whole asset is taken in a single read into a buffer sized by available(), then
            // decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
            LogUtil.d(TAG, "result:" + result);
        } catch (IOException e) {
            e.printStackTrace();
            if (e instanceof FileNotFoundException) {
                LogUtil.e(TAG, "没找到文件：" + filename);
            }
        }

        return result;
    }
}
