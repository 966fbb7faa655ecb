/*
 * Builds the JSON object attached to stats reports: the given process code plus package name, bind
 * mode, an SDK version field and the current time in milliseconds.
 */
package com.xiaomi.billingclient.util;

import com.xiaomi.billingclient.model.ClientConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJson {

    /**
     * Static and synchronized, so calls lock on the class. On a JSONException the trace is printed
     * and the fields added so far are returned.
     */
    public static synchronized JSONObject buildStatsJson(int process) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("process", process);
            ClientConfig config = ClientConfig.ConfigHolder.INSTANCE;
            jsonObject.put("packageName", config.packageName);
            jsonObject.put("sdk_type", config.bindMode);
            jsonObject.put("iap_sdk_v", 115);
            jsonObject.put("iap_sdk_system_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
