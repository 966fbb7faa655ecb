/*
 * Reads each response body in full inside the interceptor chain and decodes it with the charset
 * from its Content-Type, or UTF-8. It stores at most the first 2048 characters in the shared
 * record and calls the callback. It then returns a copy of the response built around the same
 * bytes, because the original body can only be read once.
 */
package com.dalvevo.core.apm.curl;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 响应拦截器，目前只用于采集响应体内容。
 */
public class ResponseInterceptor implements Interceptor {
    public interface Callback {
        void onCallback(long taskId, CurlRecord curlRecord);
    }

    private CurlRecord record;
    private long taskId;

    private Callback callback;

    public ResponseInterceptor(CurlRecord curlRecord, long taskId, Callback callback) {
        this.record = curlRecord;
        this.taskId = taskId;
        this.callback = callback;
    }

    /**
     * E.g. a 5000-character body keeps characters 0 to 2047; null, empty or shorter text comes
     * back unchanged.
     */
    private String get2048Characters(String content) {
        if (!TextUtils.isEmpty(content) && content.length() > 2048) {
            return content.substring(0, 2048);
        }
        return content;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originResponse = chain.proceed(chain.request());
        ResponseBody responseBody = originResponse.body();
        String content;
        byte[] bytes;
        if (responseBody != null) {
            bytes = responseBody.bytes();
            MediaType type = responseBody.contentType();
            content = new String(bytes, type != null ? type.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
        } else {
            bytes = new byte[0];
            content = "";
        }
        // Without a callback, the record is left untouched.
        if (callback != null) {
            record.responseContent = get2048Characters(content);
            callback.onCallback(taskId, record);
        }
        return originResponse.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), bytes))
                .build();
    }
}
