/*
 * Builds the parts of server requests: form-encoded headers, a map of common parameters, and
 * identifiers and device details that depend on the region. getCommonParams adds language, device
 * UUID and version code, then calls putAdvertisingId, which branches on the configured region. For
 * "CN" it adds the OAID, a cached analytics ad id and the channel id; any other region gets the
 * advertising id plus an attribution id. putFingerprint adds hardware, screen, storage and root
 * details only when the region is "CN".
 */
package com.dalvevo.core.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.third.AppsflyerProxy;
import com.dalvevo.third.OaidProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {

    private static String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Cached after the first lookup and set to "" when the analytics plugin returns null, so the
     * plugin is asked at most once per process.
     */
    private static String tdAdId;

    public static String map2String(Map<String, String> map) {
        return StringUtil.map2String(map);
    }

    public static String map2JsonString(Map<String, String> map) {
        // A null or empty map gives "" rather than "{}".
        if (map == null || map.isEmpty()) {
            return "";
        }

        Set<String> keys = map.keySet();
        JSONObject jsonObject = new JSONObject();
        for (String key : keys) {
            // If one entry throws a JSONException, it is printed and skipped, and the remaining
            // entries are still added.
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    public static String getContentType() {
        return CONTENT_TYPE_FORM;
    }

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Connection", "Keep-Alive");
        header.put("accept", "*/*");
        header.put("Content-Type", CONTENT_TYPE_FORM);
        header.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        return header;
    }

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("os_language", DeviceUtil.getLanguage());
        params.put("eid", DeviceUtil.getUUID(context));
        params.put("gameVersion", PackageUtil.getVersionCode(context));

        putAdvertisingId(context, params);
        return params;
    }

    public static void putAdvertisingId(Context context, Map<String, String> params) {
        if (context == null || params == null) {
            return;
        }
        String region = ConfigUtil.getRegion(context);
        // The match is exact and case-sensitive; a null or different region takes the else branch.
        if ("CN".equals(region)) {
            params.put("oaid", getOaid(context));
            params.put("tdAdId", getTdAdId(context));
            params.put("channelId", PluginAnalytics.getInstance().getChannelId(context));

        } else {
            // The same advertising id is sent under two key spellings.
            params.put("advertisingId", DeviceUtil.getADID());
            params.put("advertising_id", DeviceUtil.getADID());
            params.put("adjAdId", getTrackId(context));
        }
    }

    public static String getOaid(Context context) {

        String oaid = OaidProxy.getOaid(context);
        String tdOaid = PluginAnalytics.getInstance().getOaid();
        // A mismatch between the two sources is only logged; it does not change which value is
        // returned.
        if (tdOaid != null && !tdOaid.equals(oaid)) {
            LogUtil.i(ChannelProxy.class.getSimpleName(), "td oaid != msa oaid");
            LogUtil.i(ChannelProxy.class.getSimpleName(), "td oaid : " + tdOaid);
        }

        // The OaidProxy value is preferred and the analytics value is used only when it is empty,
        // e.g. oaid "" with tdOaid "x" returns "x"; the result is never null.
        if (TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(tdOaid)) {
            oaid = tdOaid;
        }
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    public static String getTdAdId(Context context) {
        if (tdAdId == null) {
            tdAdId = PluginAnalytics.getInstance().getAdid();
            if (tdAdId == null) {
                tdAdId = "";
            }

        }
        return tdAdId;
    }

    private static String getTrackId(Context context) {
        // The Appsflyer id is used when its proxy reports it available; otherwise the Adjust id is
        // returned as given.
        if (AppsflyerProxy.isAvailable(context)) {
            return AppsflyerProxy.getAppsflyerId(context);
        } else {
            return AdjustProxy.getAdjustId(context);
        }
    }

    public static void putFingerprint(Context context, Map<String, String> params) {
        if (context == null || params == null) {
            return;
        }

        String region = ConfigUtil.getRegion(context);
        if (!"CN".equals(region)) {
            return;
        }

        Resources res = context.getResources();
        Configuration cfg = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The raw screenLayout value is passed unchanged to the three screen helpers below.
        int deviceScaleType = cfg.screenLayout;

        // ABI
        params.put("abi", DeviceUtil.getABI());

        // An exception here skips the remaining entries in this block only; the screen, storage
        // and root entries after it are still added.
        try {
            params.put("appInstallTime", DeviceUtil.getAppInstallTime(context));
            params.put("appUpdateTime", DeviceUtil.getAppUpdateTime(context));

            params.put("hardwareName", DeviceUtil.getHardwareName());
            params.put("device", DeviceUtil.getDevice());
            params.put("board", DeviceUtil.getBoard());
            params.put("brand", DeviceUtil.getBrand());
            params.put("product", DeviceUtil.getProduct());
            params.put("buildName", DeviceUtil.getBuildName());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        params.put("deviceScale", DeviceUtil.getDeviceScale(deviceScaleType));
        params.put("screenFormat", DeviceUtil.getScreenFormat(deviceScaleType));
        params.put("screenSize", DeviceUtil.getScreenSize(deviceScaleType));

        params.put("displayHeight", DeviceUtil.getDisplayHeight(dm));
        params.put("displayWidth", DeviceUtil.getDisplayWidth(dm));
        params.put("screenDensity", DeviceUtil.getScreenDensity(dm));
        params.put("country", DeviceUtil.getCountry());

        // Storage and RAM totals are turned into strings so that every value in the map is a
        // String.
        params.put("rom", String.valueOf(DeviceUtil.getRomTotalSize()));
        params.put("sd", String.valueOf(DeviceUtil.getSDTotalSize()));
        params.put("ram", String.valueOf(DeviceUtil.getTotalRamInBytes()));

        // Root
        params.put("root", String.valueOf(DeviceUtil.isRooted(context)));
    }

}
