/*
 * Holds the customer-service email and the top-up entrance flag in static fields, which
 * initTpConfig fills asynchronously from a remote config request and the singleton's getters read.
 * Until that callback runs, the flag stays false, and getConfigEmail falls back to a per-region
 * default whenever no email is stored. Because the state is static, all callers share it, and each
 * later callback overwrites what an earlier one set.
 */
package com.dalvevo.common.feature.topup;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpConfig {

    private static final String TAG = "TopUpConfig";

    /**
     * Set from the remote service.email value and may be stored empty, in which case the next
     * getConfigEmail call replaces it with the regional default.
     */
    private static String email;
    private static boolean openTopUpEntrance;

    private static final class InstanceHolder {
        static final TopUpConfig instance = new TopUpConfig();
    }

    public static TopUpConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Maps the configured region code to a fallback address; regions not listed get the generic
     * one.
     */
    private String getDefaultEmail(Context context) {
        String region = ConfigUtil.getRegion(context);
        switch (region) {
            case "GL":
                return "customer_service@gl.example";
            case "JP":
            case "QJP":
                return "jp-vip@publisher.example";
            case "KR":
            case "COC":
                return "krcs@publisher.example";
            case "QRU":
                return "customer_service@qru.example";
            case "TW":
            case "QTW":
                return "cs@tw.example";
            default:
                return "cs@publisher.example";
        }
    }

    public String getConfigEmail(Context context) {
        LogUtil.i(TAG, "getConfigEmail: called!");
        // The default is cached into the static field, so it is returned on later calls until a
        // remote value replaces it.
        if (TextUtils.isEmpty(email)) {
            email = getDefaultEmail(context);
        }
        return email;
    }

    public boolean getConfigSummary() {
        LogUtil.i(TAG, "getConfigSummary: called!");
        return openTopUpEntrance;
    }

    public void initTpConfig(Context context) {
        LogUtil.i(TAG, "initTpConfig: called!");
        // Both config keys are requested in one comma-joined call; results arrive in the callback
        // below, so reads made before it runs see the previous values.
        AppInfo.getConfig(context, "acpConfigSummary,service", new InfoCallback() {
            @Override
            public void result(Info info) {
                // default
                openTopUpEntrance = false;

                if (info == null) {
                    LogUtil.d("获取配置失败，请稍后再试");
                    return;
                }
                // Only the e1000 response code is parsed; any other code leaves the flag false and
                // the email unchanged.
                if ("e1000".equals(info.getCode())) {
                    if (TextUtils.isEmpty(info.getData())) {
                        LogUtil.d("获取配置为空");
                        return;
                    }
                    JSONObject result;
                    try {
                        // Only this constructor throws JSONException; the opt lookups return
                        // defaults instead, so a bad payload leaves the email unchanged and the
                        // flag false.
                        result = new JSONObject(info.getData());
                        JSONObject service = result.optJSONObject("service");
                        if (service != null) {
                            email = service.optString("email", "");
                        }
                        JSONObject acpConfigSummary = result.optJSONObject("acpConfigSummary");
                        if (acpConfigSummary != null) {
                            JSONObject acpReplenPur = acpConfigSummary.optJSONObject("acpReplenPur");
                            if (acpReplenPur != null) {
                                // When enabled, an empty versions list opens the entrance for
                                // every build and a list opens it only for listed builds; when
                                // disabled, a list opens it only for builds not listed. For
                                // example, with versions "12,13", build "13" gets true if enabled
                                // and false if disabled, while build "14" gets the reverse.
                                boolean replenPurEnable = acpReplenPur.optBoolean("replenPurEnable", false);
                                String versions = acpReplenPur.optString("versions", "");
                                String versionCode = PackageUtil.getVersionCode(context);
                                if (replenPurEnable) {
                                    if (TextUtils.isEmpty(versions)) {
                                        openTopUpEntrance = true;
                                    } else {
                                        // Each comma-separated entry is compared by exact string
                                        // equality, with no trimming.
                                        if (versions.contains(",")) {
                                            List<String> list = Arrays.asList(versions.split(","));
                                            openTopUpEntrance = list.contains(versionCode);
                                        } else {
                                            openTopUpEntrance = versionCode.equals(versions);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(versions)) {
                                        // default is not open
                                    } else {
                                        if (versions.contains(",")) {
                                            List<String> list = Arrays.asList(versions.split(","));
                                            openTopUpEntrance = !list.contains(versionCode);
                                        } else {
                                            openTopUpEntrance = !versionCode.equals(versions);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
