/*
 * Sends batches of stored APM models to the server and sets up network monitoring from the
 * per-table settings. reportData checks the batch and sign (not for heartbeats) and parses each
 * model's JSON meta into a map. It then flags those rows with updateModel(true), picks an endpoint
 * by log type and starts the POST from the main thread. A "1000" reply deletes the batch rows and
 * saves the returned data as the new sign; any other reply, bad JSON or transport failure resets
 * the rows with updateModel(false). initNetPerform reads the whitelists of the t_perform_* and
 * t_log_crash tables to start crash reporting, an HTTP record listener, ping, traceroute and curl
 * checks, and re-checks on network change. Captured HTTP records go back into the APM pipeline as
 * t_perform_network events through ApmHelper.
 */
package com.dalvevo.core.apm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.curl.CurlManager;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.core.apm.netstate.NetStateListenerHelper;
import com.dalvevo.core.apm.ping.PingManager;
import com.dalvevo.core.apm.util.ApmDataTypeAdapter;
import com.dalvevo.core.crash.CrashApi;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.perform.NetPerformManager;
import com.dalvevo.util.okhttp.perform.data.HttpRecord;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口类
 */

public class ApmServerApi {
    private static final String TAG = "ApmServerApi";

    /**
     * Sent as the "version" field of every request body.
     */
    private final static String APM_API_VERSION = "1.1.0";

    /**
     * 上传 apm 日志到服务器
     *
     * @param context  上下文
     * @param models   上传数据
     * @param callback 结果回调
     */
    public static void reportData(Context context, ApmHelper.ApmLogType type, final List<ApmLogModel> models, final ApmServerCallback callback) {

        // Read before the checks. For non-heartbeat types an empty sign ends the call, while
        // heartbeats are sent even with an empty sign.
        final String sign = ApmConfigModel.getInstance(context).getApmSign();

        // 心跳上报不做参数检查
        if (!type.equals(ApmHelper.ApmLogType.Heartbeat)) {
            // 参数判断
            if (models == null || models.size() == 0) {
                if (callback != null) {
                    callback.onFail("apm report fail without model");
                }
                return;
            }
            if (TextUtils.isEmpty(sign)) {
                // Asks for a new sign so that a later report can succeed; this call still fails.
                ApmConfigModel.getInstance(context).requestApmHeartbeatSignWithoutSensor(context);
                if (callback != null) {
                    callback.onFail("apm report fail without sign");
                }
                return;
            }
        }

        // 数据
        final List<Object> dataList = new ArrayList<Object>();
        // Models with empty meta, or meta that is not valid JSON, are left out of the body and
        // keep their database flag unchanged.
        for (ApmLogModel model : models) {
            String meta = model.getMeta();
            if (!TextUtils.isEmpty(meta)) {
                try {
                    // Registers ApmDataTypeAdapter for Map<String, Object>, so map values are read
                    // by that adapter instead of Gson's default map handling.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                            }.getType(), new ApmDataTypeAdapter())
                            .create();
                    Object object = gson.fromJson(meta, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // Gson returns null for meta that is the JSON literal null; such a model is
                    // skipped.
                    if (object == null) {
                        LogUtil.e(TAG, "apm meta parse to json object fail");
                        continue;
                    }
                    // Only models that parsed into the body get their row flagged as uploading.
                    dataList.add(object);

                    // 数据本地更新为上传状态
                    ApmDbManager.getInstance(context).updateModel(true, model.getLogId());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        // 非心跳日志没有可上传的数据则不上传
        if (dataList.size() == 0 && !type.equals(ApmHelper.ApmLogType.Heartbeat)) {
            if (callback != null) {
                callback.onFail("apm report fail without data");
            }
            return;
        }

        // The endpoint path is added to the configured base URL, e.g. base + "/apm/event/" for
        // Event. A heartbeat reaches this point even with no data, in which case "datas" is an
        // empty list.
        String url = ApmConfigModel.getInstance(context).getApmBaseUrl(context);
        switch (type) {
            case Event:
                url += "/apm/event/";
                break;
            case Trace:
                url += "/apm/trace/";
                break;
            case Heartbeat:
                url += "/apm/heartbeat";
                break;
        }

        // The body is {"version": ..., "datas": [...]}, serialized with GsonUtil's shared Gson.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", APM_API_VERSION);
        params.put("datas", dataList);
        final String finalUrl = url;

        // Every request carries the game code, device UUID and sign, plus whatever
        // NetHelper.putAdvertisingId adds.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("game", ConfigUtil.getGameCode(context));
        headers.put("device", DeviceUtil.getUUID(context));
        headers.put("sign", sign);
        NetHelper.putAdvertisingId(context, headers);

        // The count is models.size(), which can be larger than the number of entries that made it
        // into "datas".
        LogUtil.i(TAG, "apm report request url : " + finalUrl + ", by count : " + models.size());

        // The request is started from the main looper, so reportData returns before any result,
        // and the callback fires later from the request callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The body is posted as plain application/json with no encryption.
                Request.postWithoutEncrypt(context, finalUrl, finalUrl, "application/json", headers, GsonUtil.getGson().toJson(params), new Callback() {
                    @Override
                    public void success(String header, String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.optString("code");
                            // Compared as a string; optString returns "" when "code" is missing,
                            // so a reply without it takes the failure branch.
                            if ("1000".equals(code)) {
                                // 数据库删除数据
                                ApmDbManager.getInstance(context).removeDatas(models);

                                // The "data" value of a successful reply becomes the next sign;
                                // when "data" is absent, optString gives "".
                                String result = json.optString("data");

                                // 更新 sign 信息
                                ApmConfigModel.getInstance(context).updateApmSign(result);

                                if (callback != null) {
                                    callback.onSuccess(result);
                                }

                                LogUtil.i(TAG, "apm report request success by count : " + models.size());

                            } else {
                                // 数据库更新为未上传状态
                                for (ApmLogModel model : models) {
                                    // Resets each row of the batch to not uploaded so that a later
                                    // upload can pick it up again.
                                    ApmDbManager.getInstance(context).updateModel(false, model.getLogId());
                                }

                                if (callback != null) {
                                    callback.onFail(json.optString("message"));
                                }

                                LogUtil.i(TAG, "apm report request fail by count : " + models.size());
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is handled like a server refusal: the rows
                            // are reset and the callback gets "response exception".
                            e.printStackTrace();
                            for (ApmLogModel model : models) {
                                ApmDbManager.getInstance(context).updateModel(false, model.getLogId());
                            }
                            if (callback != null) {
                                callback.onFail("response exception");
                            }
                            LogUtil.i(TAG, "apm report request exception by count : " + models.size());
                        }
                    }

                    @Override
                    public void fail(String errMsg) {
                        // A transport failure resets the rows the same way and passes the error
                        // text to the callback.
                        for (ApmLogModel model : models) {
                            ApmDbManager.getInstance(context).updateModel(false, model.getLogId());
                        }
                        if (callback != null) {
                            callback.onFail(errMsg);
                        }
                        LogUtil.i(TAG, "apm report request fail by count : " + models.size());
                    }
                });
            }
        });
    }

    /**
     * 初始化 net perform
     */
    public static void initNetPerform(Context context) {
        // With no configs loaded nothing starts. A table switches its feature on just by being
        // present, and its whitelist string holds comma-separated hosts.
        Map<String, ApmSettingBean> configs = ApmConfigModel.getInstance(context).getConfigsDic();
        if (configs == null) {
            return;
        }
        String networkWhitelist = "";
        // HTTP record capture runs only when the t_perform_network table is configured.
        final boolean enableNetwork = configs.containsKey("t_perform_network");
        if (enableNetwork) {
            networkWhitelist = configs.get("t_perform_network").getWhitelist();
        }

        String pingHosts = "";
        if (configs.containsKey("t_perform_ping")) {
            pingHosts = configs.get("t_perform_ping").getWhitelist();
        }
        String mtrHosts = "";
        if (configs.containsKey("t_perform_mtr")) {
            mtrHosts = configs.get("t_perform_mtr").getWhitelist();
        }

        String curlHosts = "";
        if (configs.containsKey("t_perform_curl")) {
            curlHosts = configs.get("t_perform_curl").getWhitelist();
        }

        // Crash reporting starts only when t_log_crash is configured; its whitelist is not read.
        if (configs.containsKey("t_log_crash")) {
            //初始化错误上报
            CrashApi.init(context);
        }

        final boolean isPingHostsEmpty = TextUtils.isEmpty(pingHosts);
        final boolean isMtrHostsEmpty = TextUtils.isEmpty(mtrHosts);
        final boolean isCurlHostsEmpty = TextUtils.isEmpty(curlHosts);

        if (enableNetwork) {
            // An empty network whitelist means records for every host are reported. Otherwise
            // performHosts joins the network, ping and mtr lists with commas, e.g. "a.com",
            // "b.com" and "c.com" give "a.com,b.com,c.com".
            final boolean isUpload = TextUtils.isEmpty(networkWhitelist);
            String performHosts = "";
            if (!isUpload) {
                StringBuilder performHostsBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(networkWhitelist)) {
                    performHostsBuilder.append(networkWhitelist);
                    if (!networkWhitelist.endsWith(",")) {
                        performHostsBuilder.append(",");
                    }
                }
                if (!isPingHostsEmpty) {
                    performHostsBuilder.append(pingHosts);
                    if (!pingHosts.endsWith(",")) {
                        performHostsBuilder.append(",");
                    }
                }
                if (!isMtrHostsEmpty) {
                    performHostsBuilder.append(mtrHosts);
                }
                performHosts = performHostsBuilder.toString();
            }

            final String finalPingHosts = pingHosts;
            final String finalNetworkWhitelist = networkWhitelist;
            final String finalMtrHosts = mtrHosts;
            // The perform manager gets the upload-all flag and the joined host list; the listener
            // below runs once for each captured HTTP record.
            NetPerformManager.getInstance().init(isUpload, performHosts, new NetPerformManager.IListener() {
                @Override
                public void onCallback(HttpRecord record) {
                    // apm 自身的请求不采集，避免上报请求再被拦截导致死循环
                    String baseUrl = ApmConfigModel.getInstance(context).getApmBaseUrl(context);
                    // A substring test against the full base URL string, so any host that appears
                    // in it is skipped.
                    if (baseUrl.contains(record.host)) {
                        return;
                    }
                    // Each record is reported in upload-all mode; otherwise it is reported when
                    // its host is a substring of the raw network whitelist string.
                    if (isUpload || finalNetworkWhitelist.contains(record.host)) {
                        reportNetPerform(context, record);
                    }
                    // 请求成功但耗时过长时做 ping 检查，请求失败时做 mtr 检查
                    if (HttpURLConnection.HTTP_OK == record.responseCode) {
                        //超过15s延时的采取做ping检查
                        if (record.totalCost > 15000 && finalPingHosts.contains(record.host)) {
                            // Queues one ping per slow successful request, but only for hosts in
                            // the ping list.
                            PingManager.getInstance(context).addPingTask(record.host, "normal");
                        }
                    } else if (finalMtrHosts.contains(record.host)) {
                        // Any non-200 response queues a traceroute when the host is in the mtr
                        // list.
                        PingManager.getInstance(context).addTraceRouteTask(record.host, "normal");
                    }
                }
            });
        }

        // Pings every listed host once at start-up. The split does not trim, so entries must not
        // hold spaces; a trailing comma adds no empty host because String.split drops trailing
        // empty strings.
        if (!isPingHostsEmpty) {
            PingManager.getInstance(context).addPingTask(Arrays.asList(pingHosts.split(",")), "normal");
        }

        if (!isMtrHostsEmpty) {
            PingManager.getInstance(context).addTraceRouteTask(Arrays.asList(mtrHosts.split(",")), "normal");
        }

        if (!isCurlHostsEmpty) {
            // Curl checks run once at start-up and, unlike ping and traceroute, are not repeated
            // on network change.
            CurlManager.getInstance().checkCurl(context, Arrays.asList(curlHosts.split(",")));
        }

        // The network-change listener is registered only when a ping or mtr list exists, and each
        // change queues the same checks again tagged "net_change".
        if (!isPingHostsEmpty || !isMtrHostsEmpty) {
            final String finalPingHosts = pingHosts;
            final String finalMtrHosts = mtrHosts;
            NetStateListenerHelper.init(context).register(new NetStateListenerHelper.Callback() {
                @Override
                public void onNetStateChange() {
                    if (!isPingHostsEmpty) {
                        PingManager.getInstance(context).addPingTask(Arrays.asList(finalPingHosts.split(",")), "net_change");
                    }
                    if (!isMtrHostsEmpty) {
                        PingManager.getInstance(context).addTraceRouteTask(Arrays.asList(finalMtrHosts.split(",")), "net_change");
                    }
                }
            });
        }
    }

    /**
     * 首次支付时做 ping 检查
     */
    public static void pingForFirstPay(Context context) {
        // Uses the same ping list as initNetPerform; it does nothing when configs are not loaded
        // or the list is empty.
        String pingHosts = "";
        Map<String, ApmSettingBean> configs = ApmConfigModel.getInstance(context).getConfigsDic();
        if (configs == null) {
            return;
        }
        if (configs.containsKey("t_perform_ping")) {
            pingHosts = configs.get("t_perform_ping").getWhitelist();
        }

        if (!TextUtils.isEmpty(pingHosts)) {
            PingManager.getInstance(context).addPingTask(Arrays.asList(pingHosts.split(",")), "normal");
        }
    }

    /**
     * Turns one captured HTTP record into a t_perform_network event and sends it through the
     * normal ApmHelper report path.
     */
    private static void reportNetPerform(Context context, HttpRecord record) {
        Map<String, String> tags = new HashMap<String, String>();
        Map<String, Object> fields = new HashMap<String, Object>();

        tags.put("host", record.host);
        tags.put("path", record.path);
        if (!TextUtils.isEmpty(record.contentType)) {
            // Drops media-type parameters, e.g. "application/json; charset=utf-8" becomes
            // "application/json".
            tags.put("mime", record.contentType.split(";")[0]);
        }

        // The status code is stored as a string, unlike the numeric size and time fields.
        fields.put("status_code", record.responseCode + "");
        fields.put("error_desc", record.message);
        fields.put("req_size", record.requestByteCount);
        fields.put("res_size", record.responseByteCount);
        fields.put("total_time", record.totalCost);
        fields.put("dns_time", record.dnsCost);
        fields.put("secure_connect_time", record.secureConnectCost);
        fields.put("connect_time", record.connectCost);
        // Request and response times are sums of the header and body costs, e.g. headers 20 and
        // body 30 give req_time 50.
        fields.put("req_time", record.requestHeadersCost + record.requestBodyCost);
        fields.put("res_time", record.responseHeadersCost + record.responseBodyCost);

        // The event tag is empty and isCount is false, so the record has no switch tags and no cnt
        // field.
        ApmLogBean networkDataBean = ApmHelper.getInstance().createApmLogBean(context, "t_perform_network", "", tags, fields, false);

        // The host becomes the white value, so ApmHelper.filterAndParse checks it against the
        // t_perform_network whitelist; an empty whitelist lets every host through.
        networkDataBean.setWhiteValue(record.host);

        // The callback is null, so whether the record was accepted is not reported anywhere.
        ApmHelper.getInstance().reportApmData(context, networkDataBean, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * apm 上传结果回调
     */
    public interface ApmServerCallback {
        /**
         * Receives the reply's "data" string, the same value that was just stored as the new sign.
         */
        void onSuccess(String sign);

        void onFail(String error);
    }

}
