/*
 * Runs a three-stage network diagnosis off the main thread and delivers one combined
 * NetCheckResult: it pings each environment host, then pings and trace-routes each site host, then
 * sends an HTTP GET to each valid URL and collects timing records from an OkHttp event listener.
 * The stages chain by direct calls from checkEnv to checkSite to checkUrl to finishTask, and all
 * of them append to the same result object. currentTaskId is the shared token: newTask stamps it,
 * cancelTask overwrites it, and each stage compares its own taskId after every blocking probe and
 * stops silently on a mismatch. finishTask hands the result to the callback and then reports it as
 * an APM trace log.
 */
package com.dalvevo.common.apm.netcheck;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.ping.NetPing;
import com.dalvevo.core.apm.ping.NetTraceRoute;
import com.dalvevo.core.apm.ping.PingResult;
import com.dalvevo.core.apm.ping.TraceRouteHop;
import com.dalvevo.core.apm.ping.TraceRouteResult;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.perform.data.HttpRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络检测管理类
 */
public class NetCheckManager {
    private final String TAG = "NetCheckManager";
    /**
     * Host pinged when no environment list is configured; checkEnv picks this one when isCnRegion
     * is true and the next one otherwise.
     */
    private final String DEFAULT_ENV_CN = "baidu.com";
    private final String DEFAULT_ENV_NOT_CN = "google.com";
    private static NetCheckManager sInstance;
    private Context mContext;
    /**
     * Stage codes passed to Callback.onProgress, in the order the stages run.
     */
    public static final int PROGRESS_ENV = 1;
    public static final int PROGRESS_SITE = 2;
    public static final int PROGRESS_URL = 3;
    /**
     * Id of the task allowed to report, written by newTask and cancelTask on the caller's thread
     * and read from the worker and network threads, hence volatile; any mismatch with a stage's
     * taskId makes that stage abandon its work.
     */
    private volatile long currentTaskId;

    /**
     * onProgress is called on the thread started by newTask, and onResult from that thread or from
     * the URL callback, so neither is tied to the main thread.
     */
    public interface Callback {
        void onProgress(int progress);

        void onResult(NetCheckResult result);
    }

    /**
     * Replaced by each newTask; all stages of the running task report through it.
     */
    private Callback mCallback;

    private NetCheckManager(Context context) {
        // Keeps the application context, since the singleton outlives any Activity passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Stage 1. envs is a comma list split without trimming, so "a.com,b.com" pings a.com then
     * b.com, while "a.com, b.com" pings " b.com" with its space; null or empty uses the region
     * default. Unless cancelled, it always moves on to checkSite.
     */
    private void checkEnv(long taskId, String envs, String sites, String urls, boolean isCnRegion, NetCheckResult result) {
        if (mCallback != null) {
            mCallback.onProgress(PROGRESS_ENV);
        }

        List<String> envList = new ArrayList<>();

        if (TextUtils.isEmpty(envs)) {
            envList.add(isCnRegion ? DEFAULT_ENV_CN : DEFAULT_ENV_NOT_CN);
        } else {
            envList.addAll(Arrays.asList(envs.split(",")));
        }

        for (String env : envList) {
            NetCheckResult.EnvResult envResult = new NetCheckResult.EnvResult();
            envResult.host = env;

            // ping
            PingResult pingResult;
            NetPing netPing = new NetPing();
            pingResult = netPing.execute(env);
            // Checked after the blocking ping so a cancelled or superseded task neither records
            // this host nor starts the next stage.
            if (taskId != currentTaskId) {
                return;
            }

            LogUtil.d(TAG, "checkEnv(" + env + ") PingResult:" + GsonUtil.getGson().toJson(pingResult));
            // May be null, because convertPingResult maps a null ping result to null.
            envResult.ping = convertPingResult(pingResult);

            // 添加
            result.env.add(envResult);
        }

        // 开始检查 site
        checkSite(taskId, sites, urls, result);
    }

    /**
     * Stage 2; with no sites it goes straight to URLs without reporting PROGRESS_SITE. Each site
     * gets a ping and then a trace route, and a cancel check follows each of those two blocking
     * calls.
     */
    private void checkSite(long taskId, String sites, String urls, NetCheckResult result) {
        if (TextUtils.isEmpty(sites)) {
            checkUrl(taskId, urls, result);
            return;
        }

        if (mCallback != null) {
            mCallback.onProgress(PROGRESS_SITE);
        }

        List<String> siteList = new ArrayList<>(Arrays.asList(sites.split(",")));

        for (String site : siteList) {
            NetCheckResult.SiteResult siteResult = new NetCheckResult.SiteResult();
            siteResult.host = site;

            // ping
            PingResult pingResult;
            NetPing netPing = new NetPing();
            pingResult = netPing.execute(site);
            if (taskId != currentTaskId) {
                return;
            }

            LogUtil.d(TAG, "checkSite(" + site + ") PingResult:" + GsonUtil.getGson().toJson(pingResult));
            siteResult.ping = convertPingResult(pingResult);

            // mtr
            TraceRouteResult traceRouteResult;
            NetTraceRoute netTraceRoute = new NetTraceRoute();
            traceRouteResult = netTraceRoute.execute(site);
            if (taskId != currentTaskId) {
                return;
            }

            LogUtil.d(TAG, "checkSite(" + site + ") MtrResult:" + GsonUtil.getGson().toJson(traceRouteResult));
            siteResult.mtr = convertMtrResult(traceRouteResult);

            // 添加
            result.site.add(siteResult);
        }

        // 开始检查 url
        checkUrl(taskId, urls, result);
    }

    /**
     * Stage 3. Unlike the earlier stages it returns before the work ends: requests run
     * asynchronously, and finishTask is reached from the listener callback once every URL has a
     * record. With no usable URL it finishes at once with the env and site results.
     */
    private void checkUrl(long taskId, String urls, NetCheckResult netCheckResult) {
        if (TextUtils.isEmpty(urls)) {
            finishTask(taskId, netCheckResult);
            return;
        }

        // 过滤不是http或https的url, and those OkHttp cannot parse (e.g. a blank in the host)
        final List<String> urlList = new ArrayList<>();
        List<String> tempList = Arrays.asList(urls.split(","));
        for (String url : tempList) {
            if ((url.startsWith("https://") ||
                    url.startsWith("http://")) && HttpUrl.parse(url) != null) {
                urlList.add(url);
            }
        }

        if (urlList.size() == 0) {
            finishTask(taskId, netCheckResult);
            return;
        }

        if (mCallback != null) {
            mCallback.onProgress(PROGRESS_URL);
        }

        NetCheckEventListener.Callback callback = new NetCheckEventListener.Callback() {
            @Override
            public synchronized void onCallback(long pCallbackTaskId, HttpRecord record) {
                // Drops records from a cancelled or earlier task, so they neither enter this
                // result nor count toward completion.
                if (pCallbackTaskId != currentTaskId) {
                    return;
                }

                LogUtil.d(TAG, "checkUrl onCallback:" + GsonUtil.getGson().toJson(record));

                NetCheckResult.UrlResult urlResult = convertUrlResult(record);
                netCheckResult.url.add(urlResult);
                // Completion is counted, not tracked per URL: with 3 URLs the third accepted
                // record triggers finishTask. Each URL's client calls this from its own thread,
                // so the records are taken one at a time.
                if (netCheckResult.url.size() == urlList.size()) {
                    // 完成
                    finishTask(pCallbackTaskId, netCheckResult);
                }
            }
        };

        // Each URL gets its own client, so its event listener is bound to this taskId and to the
        // shared callback; only the connect timeout is set, at 30 seconds.
        for (String url : urlList) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .eventListenerFactory(NetCheckEventListener.get(taskId, callback))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            // The outcome is not used here; onResponse reads the whole body with string(), which
            // also closes it, and discards the text.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    body.string();
                }
            });
        }
    }

    /**
     * Builds one row per hop, in hop-list order; a null trace yields an empty list. A hop with no
     * IP shows "*", and one without a ping result gets empty strings for every statistic, so hop 4
     * with neither becomes pos "4", route_host "*", all stats "".
     */
    private List<NetCheckResult.MtrResult> convertMtrResult(TraceRouteResult traceRouteResult) {
        List<NetCheckResult.MtrResult> mtrResults = new ArrayList<>();
        if (traceRouteResult != null) {
            List<TraceRouteHop> hopList = traceRouteResult.getHopList();
            for (TraceRouteHop hop : hopList) {
                NetCheckResult.MtrResult mtrResult = new NetCheckResult.MtrResult();
                mtrResult.pos = hop.getHop() + "";
                mtrResult.route_host = hop.getIp();
                if (TextUtils.isEmpty(mtrResult.route_host)) {
                    mtrResult.route_host = "*";
                }

                PingResult result = hop.getResult();
                if (result != null) {
                    mtrResult.snt = result.getSnt();
                    mtrResult.loss = result.getLoss();
                    mtrResult.avg = result.getAvg();
                    mtrResult.best = result.getBest();
                    mtrResult.wrst = result.getWrst();
                    mtrResult.st_dev = result.getMdev();
                    mtrResult.times = result.getTimes() + "";
                } else {
                    mtrResult.snt = "";
                    mtrResult.loss = "";
                    mtrResult.avg = "";
                    mtrResult.best = "";
                    mtrResult.wrst = "";
                    mtrResult.st_dev = "";
                    mtrResult.times = "";
                }

                mtrResults.add(mtrResult);
            }
        }

        return mtrResults;
    }

    /**
     * Copies the ping statistics and turns times into a string; a null input returns null rather
     * than an empty result.
     */
    private NetCheckResult.PingResult convertPingResult(PingResult pingResult) {
        NetCheckResult.PingResult result = null;

        if (pingResult != null) {
            result = new NetCheckResult.PingResult();

            result.snt = pingResult.getSnt();
            result.received = pingResult.getReceived();
            result.loss = pingResult.getLoss();
            result.times = pingResult.getTimes() + "";
            result.best = pingResult.getBest();
            result.avg = pingResult.getAvg();
            result.wrst = pingResult.getWrst();
        }

        return result;
    }

    /**
     * mime keeps only the part before the first semicolon, so "text/html; charset=utf-8" becomes
     * "text/html". req_time and res_time add header and body costs, so request headers 5 and body
     * 12 give 17.
     */
    private NetCheckResult.UrlResult convertUrlResult(HttpRecord record) {
        NetCheckResult.UrlResult result = new NetCheckResult.UrlResult();

        result.url = record.url;
        if (TextUtils.isEmpty(record.contentType)) {
            result.mime = "";
        } else {
            result.mime = record.contentType.split(";")[0];
        }
        result.status_code = record.responseCode + "";
        result.error_desc = record.message;
        result.req_size = record.requestByteCount;
        result.res_size = record.responseByteCount;
        result.total_time = record.totalCost;
        result.dns_time = record.dnsCost;
        result.secure_connect_time = record.secureConnectCost;
        result.connect_time = record.connectCost;
        result.req_time = record.requestHeadersCost + record.requestBodyCost;
        result.res_time = record.responseHeadersCost + record.responseBodyCost;

        return result;
    }

    /**
     * The id check stops a cancelled or superseded task from delivering or uploading; the callback
     * is told before the upload starts.
     */
    private void finishTask(long taskId, NetCheckResult netCheckResult) {
        if (taskId != currentTaskId) {
            return;
        }

        if (mCallback != null) {
            mCallback.onResult(netCheckResult);
        }

        uploadResult(netCheckResult);
    }

    /**
     * Lazily creates the single instance; the context only matters on the first call.
     */
    public static NetCheckManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetCheckManager(context);
        }

        return sInstance;
    }

    /**
     * 上传检测结果
     */
    private void uploadResult(NetCheckResult netCheckResult) {
        Map<String, Object> results = new HashMap<>();
        // The whole result is sent as one JSON string under the "log" key.
        results.put("log", GsonUtil.getGson().toJson(netCheckResult));

        ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(mContext,
                "t_perform_manual", "", null, results, false);
        ApmHelper.getInstance().reportApmData(mContext, apmLogBean, ApmHelper.ApmLogType.Trace, null);
    }

    /**
     * Running pings, trace routes and HTTP calls are not interrupted; their results are discarded
     * at the next id check.
     */
    public void cancelTask() {
        currentTaskId = -1;
    }

    public void newTask(String env, String site, String url, boolean isCnRegion, Callback callback) {
        // A clock-based id; writing it supersedes any running task, whose next id check then
        // fails.
        currentTaskId = System.currentTimeMillis();
        // Copied to a final local so the thread keeps this task's id even after the field changes.
        final long newTaskId = currentTaskId;
        mCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkEnv(newTaskId, env, site, url, isCnRegion, new NetCheckResult());
            }
        }).start();
    }
}
