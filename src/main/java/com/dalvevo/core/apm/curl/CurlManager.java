/*
 * Probes a list of web addresses with one-off GET requests off the calling thread and reports each
 * request's timing and outcome as a t_perform_curl event through ApmHelper. checkCurl starts a
 * thread that runs startTask, which filters and deduplicates the addresses. It then builds a
 * separate OkHttp client per address, whose ResponseInterceptor and NetCheckEventListener share
 * one CurlRecord. The interceptor's callback sends the report, and the listener's callback retires
 * the task id. The pending id list and the set of probed addresses are shared state guarded by the
 * manager's own monitor.
 */
package com.dalvevo.core.apm.curl;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Curl检查管理器.
 */

public class CurlManager {
    private static final String TAG = "CurlManager";

    /**
     * The JVM builds the single instance the first time getInstance touches this holder class.
     */
    private static final class InstanceHolder {
        static final CurlManager instance = new CurlManager();
    }

    public static CurlManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Ids of requests still in flight; when the last one is removed, processedUrls is cleared.
     */
    private final List<Long> list = new ArrayList<>();
    /**
     * Addresses already probed in the current round; later startTask calls skip them until the
     * round drains.
     */
    private final Set<String> processedUrls = new HashSet<>();

    private static void reportNetPerform(Context context, CurlRecord curlRecord) {
        Map<String, String> tags = new HashMap<>();
        Map<String, Object> fields = new HashMap<>();

        tags.put("url", curlRecord.curl);
        tags.put("host", curlRecord.host);
        tags.put("path", curlRecord.path);

        if (!TextUtils.isEmpty(curlRecord.contentType)) {
            // Keeps only the media type, e.g. "text/html; charset=utf-8" becomes "text/html".
            tags.put("mime", curlRecord.contentType.split(";")[0]);
        }

        fields.put("status_code", curlRecord.responseCode + "");
        fields.put("error_desc", curlRecord.message);
        // Appending "" turns a missing body into the text "null".
        fields.put("response_content", curlRecord.responseContent + "");
        fields.put("req_size", curlRecord.requestByteCount);
        fields.put("res_size", curlRecord.responseByteCount);

        fields.put("total_time", curlRecord.totalCost);
        fields.put("dns_time", curlRecord.dnsCost);
        fields.put("secure_connect_time", curlRecord.secureConnectCost);
        fields.put("connect_time", curlRecord.connectCost);

        // Phase costs are summed, e.g. headers 12 ms plus body 3 ms gives a req_time of 15.
        fields.put("req_time", curlRecord.requestHeadersCost + curlRecord.requestBodyCost);
        fields.put("res_time", curlRecord.responseHeadersCost + curlRecord.responseBodyCost);

        ApmLogBean bean = ApmHelper.getInstance().createApmLogBean(context, "t_perform_curl", "", tags, fields, false);
        bean.setWhiteValue(curlRecord.host);
        ApmHelper.getInstance().reportApmData(context, bean, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * 只处理未处理过的 http/https 地址
     */
    private synchronized void startTask(Context context, List<String> urls) {
        LogUtil.i(TAG, "startTask: called!");
        if (context == null || urls == null) {
            LogUtil.w(TAG, "startTask: param isEmpty!");
            return;
        }
        Set<String> pendingUrls = new HashSet<>();
        for (String url : urls) {
            if (processedUrls.contains(url)) {
                continue;
            }
            // Addresses without an http or https prefix are neither probed nor remembered.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                pendingUrls.add(url);
                processedUrls.add(url);
            }
        }
        if (pendingUrls.size() == 0) {
            return;
        }
        NetCheckEventListener.Callback eventCb = new NetCheckEventListener.Callback() {
            @Override
            public void onCallback(long taskId, CurlRecord curlRecord) {
                // This runs on OkHttp's threads, so it locks the same monitor as startTask.
                synchronized (CurlManager.this) {
                    if (list.contains(taskId)) {
                        // The long argument is boxed to Long, so this removes the id by value, not
                        // by index.
                        list.remove(taskId);
                        if (list.isEmpty()) {
                            processedUrls.clear();
                        }
                    }
                }
            }
        };

        ResponseInterceptor.Callback respCb = new ResponseInterceptor.Callback() {
            @Override
            public void onCallback(long taskId, CurlRecord curlRecord) {
                reportNetPerform(context, curlRecord);
            }
        };

        for (String url : pendingUrls) {
            // The id is the clock in milliseconds; both the interceptor and the listener receive
            // it and hand it back in their callbacks.
            long taskId = System.currentTimeMillis();
            list.add(taskId);
            CurlRecord curlRecord = new CurlRecord();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ResponseInterceptor(curlRecord, taskId, respCb))
                    .eventListenerFactory(NetCheckEventListener.get(curlRecord, taskId, eventCb))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the whole body lets the listener see the response body events; the
                    // text itself is discarded.
                    response.body().string();
                }
            });
        }
    }

    /**
     * @param context 上下文
     */
    public void checkCurl(final Context context, final List<String> urls) {
        LogUtil.i(TAG, "checkCurl: called!");
        // Each call gets its own thread; because startTask is synchronized, overlapping calls run
        // one after another.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startTask(context, urls);
            }
        }).start();
    }
}
