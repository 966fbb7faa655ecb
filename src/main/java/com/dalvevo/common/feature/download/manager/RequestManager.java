/*
 * Runs a blocking HTTP GET for a TableInfo's URL, resuming with a Range header when part is
 * already finished. It passes the response body to a callback along with a status code. One
 * OkHttpClient is built on first use and shared by later calls. The response is closed once the
 * callback returns, so the callback must read the body before returning.
 */
package com.dalvevo.common.feature.download.manager;

import com.dalvevo.common.feature.download.bean.TableInfo;
import com.dalvevo.common.feature.download.utils.Constants;
import com.dalvevo.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestManager {
    private static final String TAG = "RequestManager";
    /**
     * Built on the first startConnected call and reused afterwards.
     */
    private static OkHttpClient client;

    /**
     * Gets Constants.CODE.SUCCESS with an open body, or Constants.CODE.ERROR with null.
     */
    public interface RequestCallback{
        void onResult(int status, ResponseBody responseBody);
    }

    /**
     * execute() blocks the caller's thread, and a null callback is simply skipped.
     */
    public static void startConnected(TableInfo info, RequestCallback callback) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }

        Request.Builder builder = new Request.Builder();

        long start = info.getFinished();
        long end = info.getEnds();
        // With finished 1000 and ends 5000 this sends "bytes=1000-5000". With finished 0, or ends
        // not past finished, it requests the whole resource.
        if (start > 0 && end - start > 0) {
            builder.addHeader("Range", "bytes=" + start + "-" + end);
            LogUtil.i(TAG, "Range: bytes=" + start + "-" + end);
        }
        try {
            builder.url(info.getDomainUrl());
            Call call = client.newCall(builder.build());
            Response response = call.execute();
            // A failed response is closed before returning.
            if (response.body() == null || !response.isSuccessful()) { // 响应失败
                response.close();
                if (callback != null) {
                    callback.onResult(Constants.CODE.ERROR, null);
                }
                return;
            }
            // The finally closes the response even if the callback throws.
            try {
                if (callback != null) {
                    callback.onResult(Constants.CODE.SUCCESS, response.body());
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(Constants.CODE.ERROR, null);
            }
        }
    }
}
