/*
 * Sends HTTP requests over the shared Client in two styles. The blocking get and post return a
 * string and belong off the main thread; the callback forms enqueue the call instead. Each
 * asynchronous entry wraps its callback first, so an error raised while building the request also
 * reaches the caller posted to the main looper rather than synchronously. postRequest and headers
 * build the requests, headersJson turns response headers into JSON, both callback forms go through
 * enqueue, and download follows the same pattern with bytes.
 */
package com.dalvevo.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.Client;
import com.dalvevo.util.okhttp.DownloadCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * GET, POST and downloads on the shared {@link Client}. The asynchronous calls answer on the main
 * thread, where their callers update the screens: success with the response headers as a JSON
 * object string and the body; any failure, an HTTP error status included, goes to fail.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    /**
     * Handler on the main looper, created when the class loads, that every callback wrapper posts
     * to.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The body of a GET, or "" when it failed. */
    public static String get(String url) {
        // try-with-resources closes the response and releases the connection on every path. A
        // non-2xx status or a missing body returns empty, the same as an exception does.
        try (Response response = Client.getInstance().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            LogUtil.e(TAG, "get " + url + ": " + e);
            return "";
        }
    }

    public static void get(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        // Wrapped first so that even the synchronous build failure below is delivered on the main
        // thread, after this method has returned.
        callback = onMain(callback);
        String query = StringUtil.map2String(params);
        // The text from map2String is appended with & when the URL already holds a ?, otherwise
        // with ?; empty text leaves the URL untouched.
        if (!TextUtils.isEmpty(query)) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        Request request;
        try {
            // A malformed URL, or an invalid header name or value, throws from the builder; that
            // error is reported through fail and not thrown to the caller.
            request = new Request.Builder().url(url).headers(headers(headers)).build();
        } catch (Exception e) {
            callback.fail(String.valueOf(e.getMessage()));
            return;
        }
        enqueue(request, callback);
    }

    /** {"headers":{…},"body":"…"} of a POST, or "" when it failed. */
    public static String post(String url, String contentType, Map<String, String> headers, String body) {
        try (Response response = Client.getInstance().newCall(postRequest(url, contentType, headers, body)).execute()) {
            // Failures are logged and return empty, so the status code appears only in the log and
            // not in the result.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e(TAG, "post " + url + ": " + response.code());
                return "";
            }
            // Builds {"headers":…,"body":…}. The body is read here once, because an OkHttp body
            // can be consumed only once.
            JSONObject result = new JSONObject();
            result.put("headers", headersJson(response.headers()));
            result.put("body", response.body().string());
            return result.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "post " + url + ": " + e);
            return "";
        }
    }

    public static void post(String url, String contentType, Map<String, String> headers, String body, Callback callback) {
        callback = onMain(callback);
        Request request;
        try {
            request = postRequest(url, contentType, headers, body);
        } catch (Exception e) {
            callback.fail(String.valueOf(e.getMessage()));
            return;
        }
        enqueue(request, callback);
    }

    public static void download(String url, final DownloadCallback target) {
        // A separate wrapper because DownloadCallback carries bytes instead of a header and a
        // body. Like onMain, it posts both outcomes to the main thread.
        final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void success(final byte[] data) {
                MAIN.post(() -> target.success(data));
            }

            @Override
            public void fail(final String message) {
                MAIN.post(() -> target.fail(message));
            }
        };
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback.fail(String.valueOf(e.getMessage()));
            return;
        }
        Client.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing r closes the response on whichever path returns.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.fail("HTTP " + r.code());
                        return;
                    }
                    byte[] data;
                    try {
                        // Reads the whole body into memory; a read error after a 2xx status still
                        // ends in fail.
                        data = r.body().bytes();
                    } catch (IOException e) {
                        callback.fail(String.valueOf(e.getMessage()));
                        return;
                    }
                    callback.success(data);
                }
            }
        });
    }

    /**
     * Returns a proxy that reposts each outcome to the main thread, so target is called only from
     * there. Because the call is posted, it runs after the current code returns, even when that
     * code is already on the main thread.
     */
    private static Callback onMain(final Callback target) {
        return new Callback() {
            @Override
            public void success(final String header, final String body) {
                MAIN.post(() -> target.success(header, body));
            }

            @Override
            public void fail(final String message) {
                MAIN.post(() -> target.fail(message));
            }
        };
    }

    private static Request postRequest(String url, String contentType, Map<String, String> headers, String body) {
        // A null body is sent as empty. MediaType.parse gives null for an unparsable content type,
        // and the body is then created without one.
        RequestBody requestBody = RequestBody.create(body == null ? "" : body, MediaType.parse(contentType));
        return new Request.Builder().url(url).headers(headers(headers)).post(requestBody).build();
    }

    private static Headers headers(Map<String, String> map) {
        Headers.Builder builder = new Headers.Builder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Null header values are sent as empty. An invalid name or value makes add throw,
                // and the callers turn that into fail or an empty result.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private static JSONObject headersJson(Headers headers) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        for (String name : headers.names()) {
            // headers.get returns the last value of a repeated header, so a response with two
            // Set-Cookie lines keeps only the last one in the JSON.
            json.put(name, headers.get(name));
        }
        return json;
    }

    private static void enqueue(Request request, final Callback callback) {
        Client.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Header and body are read inside the try so the response is closed before success
                // runs. A failed JSON build or body read goes to fail instead.
                String header;
                String body;
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        // An HTTP error becomes a message such as HTTP 404, and no body is passed
                        // on.
                        callback.fail("HTTP " + r.code());
                        return;
                    }
                    header = headersJson(r.headers()).toString();
                    body = r.body().string();
                } catch (Exception e) {
                    callback.fail(String.valueOf(e.getMessage()));
                    return;
                }
                // Called outside the try, so an exception thrown inside success is not caught and
                // reported as a second, fail outcome.
                callback.success(header, body);
            }
        });
    }
}
