/*
 * Sends HTTP POST, GET and download calls through OkHttpUtil, trying a primary URL first and a
 * backup URL when the primary fails or is empty. post and get read the dataEncrypt setting through
 * ABC.rogers; unless it is N, they pass the serialized params to ABC.banner. If that result is
 * JSON with a non-empty key and body, they add ERequestID, ERequestSRCV and, when present,
 * EGameSign headers, send the body in place of the params, and wrap the callback so the response
 * is passed through ABC.romanoff with the EResponseID header. Both then hand off to the
 * WithoutEncrypt variants, which check inputs, send the request and report outcomes to
 * EasonNetLog.
 */
package com.dalvevo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.ndk.ABC;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; all methods are static.
 */
public class Request {

    private static final String TAG = "Request";

    /**
     * post请求方法
     *
     * @param context     context
     * @param url         请求地址
     * @param backupUrl   请求备用地址
     * @param contentType contentType
     * @param headers     请求头
     * @param params      请求参数
     * @param callback    请求成功回调接口
     */

    public static void post(final Context context, final String url, final String backupUrl,
                            String contentType, Map<String, String> headers,
                            Map<String, String> params, final Callback callback) {
        String encodeUrl = url;
        String encodeBackupUrl = backupUrl;
        String reqString;
        // Serialization follows contentType: any type containing json (case-sensitive) gets
        // map2JsonString, and everything else, including null, gets map2String.
        if (contentType != null && contentType.contains("json")) {
            reqString = NetHelper.map2JsonString(params);
        } else {
            reqString = NetHelper.map2String(params);
        }
        // Stays the caller's callback unless the encoded body turns out usable. An empty or
        // malformed ABC.banner result therefore sends the plain string with no response decoding.
        Callback reCallBack = callback;
        // 开启数据加密后的接口请求
        if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
            // The signature lookup dereferences params, so post requires a non-null params map.
            String sign = CoreHelper.getGameSign(context, params.get("signature"));
            String encodeStr = ABC.banner(reqString);
            if (!TextUtils.isEmpty(encodeStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(encodeStr);
                    String key = jsonObject.optString("key");
                    String body = jsonObject.optString("body");
                    // Both fields must be non-empty, or headers and reqString stay as they are.
                    // headers is the caller's map and is modified in place.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(body)) {
                        headers.put("ERequestID", key);
                        headers.put("ERequestSRCV", ABC.jarvis());
                        if (!TextUtils.isEmpty(sign)) {
                            headers.put("EGameSign", sign);
                        }

                        LogUtil.d(TAG, "post, header: " + headers);
                        LogUtil.d(TAG, "post, body: " + body);
                        // Only success is wrapped. It scans the header JSON for an EResponseID key
                        // (case-insensitive), passes body and that ID to ABC.romanoff, and falls
                        // back to the raw body when there is no ID, parsing throws or the result
                        // is empty. fail passes straight through.
                        reCallBack = new Callback() {
                            @Override
                            public void success(String header, String body) {
                                LogUtil.d(TAG, "success, header: " + header);
                                LogUtil.d(TAG, "success, body: " + body);
                                String resultStr = "";
                                try {
                                    // header must be a JSON object string; a parse error is caught
                                    // and the raw body is delivered.
                                    JSONObject object = new JSONObject(header);
                                    Iterator iterator = object.keys();
                                    String eResponseId = null;
                                    while (true) {
                                        if (iterator == null || !iterator.hasNext()) {
                                            break;
                                        }
                                        String objInfo = String.valueOf(iterator.next());
                                        if ("EResponseID".equalsIgnoreCase(objInfo)) {
                                            eResponseId = object.optString(objInfo);
                                            break;
                                        }
                                    }

                                    if (TextUtils.isEmpty(eResponseId)) {
                                        LogUtil.i(TAG, "success: " + System.currentTimeMillis());
                                    }
                                    if (!TextUtils.isEmpty(eResponseId)) {
                                        resultStr = ABC.romanoff(body, eResponseId);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "Exception while post response decrypt", e);
                                }
                                // Logs the original URL with the plain params and the decoded
                                // result, not the body that was sent.
                                EasonNetLog.report(url, "POST",
                                        "200",
                                        NetHelper.map2JsonString(headers),
                                        NetHelper.map2JsonString(params), header, resultStr);
                                callback.success(header, !TextUtils.isEmpty(resultStr) ? resultStr : body);
                            }

                            @Override
                            public void fail(String message) {
                                callback.fail(message);
                            }
                        };
                        // The plain string is replaced only after the wrapper is set, so an
                        // encoded request always gets its response decoded.
                        reqString = body;
                    }
                } catch (JSONException e) {
                    // A malformed ABC.banner result leaves reqString and reCallBack at their plain
                    // defaults.
                    e.printStackTrace();
                }
            }
        }
        // Both paths end here; the URLs are the caller's, unchanged.
        postWithoutEncrypt(context, encodeUrl, encodeBackupUrl, contentType, headers, reqString, reCallBack);
    }

    /**
     * Params are flattened with map2String whatever the contentType, so the body is always a form
     * string on this path.
     */
    public static void postWithoutEncrypt(Context context, String url, String backupUrl,
                                          String contentType, Map<String, String> headers,
                                          Map<String, String> params, Callback callback) {
        postWithoutEncrypt(context, url, backupUrl, contentType, headers,
                NetHelper.map2String(params), callback);
    }

    public static void postWithoutEncrypt(Context context, final String url, final String backupUrl,
                                          String contentType, Map<String, String> headers,
                                          final String params, final Callback callback) {
        // With no callback it returns silently. Otherwise each check below fails through the
        // callback before any request is made: both URLs empty, empty contentType, null or empty
        // headers, or an empty params string.
        if (callback == null) {
            LogUtil.e(TAG, "post: callback is null!");
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backupUrl)) {
            callback.fail("url is empty!");
            return;
        }
        if (TextUtils.isEmpty(contentType)) {
            callback.fail("contentType is empty!");
            return;
        }
        if (headers == null || headers.isEmpty()) {
            callback.fail("headers is null!");
            return;
        }
        if (TextUtils.isEmpty(params)) {
            callback.fail("params is empty!");
            return;
        }

        // The primary is tried first and reported to EasonNetLog with status 200 or 0. On failure
        // the backup is posted with the caller's callback directly, so the backup attempt is not
        // reported and its result goes straight back.
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtil.post(url, contentType, headers, params, new Callback() {
                @Override
                public void success(String header, String body) {
                    EasonNetLog.report(url, "POST", "200",
                            NetHelper.map2JsonString(headers), params, header, body);
                    callback.success(header, body);
                }

                @Override
                public void fail(String message) {
                    EasonNetLog.report(url, "POST", "0",
                            NetHelper.map2JsonString(headers), params, "fail", message);
                    if (TextUtils.isEmpty(backupUrl)) {
                        callback.fail(message);
                    } else {
                        OkHttpUtil.post(backupUrl, contentType, headers, params, callback);
                    }
                }
            });
        } else {
            // Only the backup URL is set, so it is reported to EasonNetLog the same way the
            // primary would be.
            OkHttpUtil.post(backupUrl, contentType, headers, params, new Callback() {
                @Override
                public void fail(String message) {
                    EasonNetLog.report(backupUrl, "POST", "0",
                            NetHelper.map2JsonString(headers), params, "fail", message);
                    if (callback != null) {
                        callback.fail(message);
                    }
                }

                @Override
                public void success(String header, String body) {
                    EasonNetLog.report(backupUrl, "POST", "200",
                            NetHelper.map2JsonString(headers), params, header, body);
                    if (callback != null) {
                        callback.success(header, body);
                    }
                }
            });
        }
    }

    /**
     * get请求
     *
     * @param context context
     * @param url         请求地址
     * @param headers     请求头
     * @param params      请求参数
     * @param callback    请求成功回调
     */
    public static void get(Context context, final String url, final String backupUrl,
                           Map<String, String> headers, Map<String, String> params,
                           final Callback callback) {
        // The encoding path runs unless dataEncrypt is N in any case; the else branch passes
        // params straight to getWithoutEncrypt.
        if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
            String encodeUrl = url;
            String encodeBackupUrl = backupUrl;
            String reqString;
            // GET params are always form-encoded, because they end up in the query string.
            reqString = NetHelper.map2String(params);

            String encodeUrlParams = reqString;
            Callback reCallBack = callback;
            // A query in url is encrypted together with any params: "p?a=1" gives the path "p"
            // and the plain params "a=1", placed ahead of params. The backup URL's own query is
            // dropped and replaced with the same params.
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                // The limit of 2 keeps any later ? inside realParams. For example, p?a=1 with
                // params that serialize to b=2 gives encodeUrl p and encodeUrlParams a=1&b=2.
                String[] splits = url.split("[?]", 2);
                encodeUrl = splits[0];
                String realParams = splits[1];
                encodeUrlParams = TextUtils.isEmpty(encodeUrlParams) ? realParams
                        : TextUtils.isEmpty(realParams) ? encodeUrlParams : realParams + "&" + encodeUrlParams;
                if (!TextUtils.isEmpty(backupUrl) && backupUrl.contains("?")) {
                    // Without a limit only the part before the first ? is kept; the rest of the
                    // backup URL is dropped.
                    encodeBackupUrl = backupUrl.split("[?]")[0];
                }
            }
            // A null headers map is replaced with a new one so the E headers can be added; a
            // non-null map is modified in place.
            final Map<String, String> finalHeaders = headers == null ? new HashMap<>() : headers;
            // Unlike post, this tolerates a null params map.
            String sign = CoreHelper.getGameSign(context, params == null ? null : params.get("signature"));
            String encodeStr = ABC.banner(encodeUrlParams);
            if (!TextUtils.isEmpty(encodeStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(encodeStr);
                    String key = jsonObject.optString("key");
                    String body = jsonObject.optString("body");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(body)) {
                        finalHeaders.put("ERequestID", key);
                        finalHeaders.put("ERequestSRCV", ABC.jarvis());
                        if (!TextUtils.isEmpty(sign)) {
                            finalHeaders.put("EGameSign", sign);
                        }
                        // Copied into a final local so the wrapper can log it.
                        final String finalEncodeUrl = encodeUrl;
                        reCallBack = new Callback() {
                            @Override
                            public void success(String header, String body) {
                                LogUtil.d(TAG, "success, header: " + header);
                                LogUtil.d(TAG, "success, body: " + body);
                                String resultStr = "";
                                try {
                                    JSONObject object = new JSONObject(header);
                                    Iterator iterator = object.keys();
                                    String eResponseId = null;
                                    while (true) {
                                        if (iterator == null || !iterator.hasNext()) {
                                            break;
                                        }
                                        String objInfo = String.valueOf(iterator.next());
                                        if ("EResponseID".equalsIgnoreCase(objInfo)) {
                                            eResponseId = object.optString(objInfo);
                                            break;
                                        }
                                    }

                                    if (TextUtils.isEmpty(eResponseId)) {
                                        LogUtil.i(TAG, "success: " + System.currentTimeMillis());
                                    }
                                    if (!TextUtils.isEmpty(eResponseId)) {
                                        resultStr = ABC.romanoff(body, eResponseId);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "Exception while post response decrypt", e);
                                }
                                // Logs the path without its query, together with the plain params
                                // map.
                                EasonNetLog.report(finalEncodeUrl, "GET",
                                        "200",
                                        NetHelper.map2JsonString(finalHeaders),
                                        NetHelper.map2JsonString(params), header, resultStr);
                                callback.success(header, !TextUtils.isEmpty(resultStr) ? resultStr : body);
                            }

                            @Override
                            public void fail(String message) {
                                callback.fail(message);
                            }
                        };
                        // The encoded body replaces the whole query, including any params that
                        // were taken from the url.
                        encodeUrlParams = body;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The params already sit in the query string, so null is passed as the map. An empty
            // URL is passed unchanged so that getWithoutEncrypt rejects it or moves on to the
            // other one.
            getWithoutEncrypt(context, TextUtils.isEmpty(encodeUrl) ? encodeUrl : encodeUrl + "?" + encodeUrlParams,
                    TextUtils.isEmpty(encodeBackupUrl) ? encodeBackupUrl : encodeBackupUrl + "?" + encodeUrlParams,
                    finalHeaders, null, reCallBack);
        } else {
            getWithoutEncrypt(context, url, backupUrl, headers, params, callback);
        }
    }

    /**
     * get请求
     *
     * @param url      请求地址
     * @param headers  请求头
     * @param params   请求参数
     * @param callback 请求成功回调
     */
    public static void getWithoutEncrypt(Context context, final String url, final String backupUrl,
                                         final Map<String, String> headers,
                                         final Map<String, String> params, final Callback callback) {
        // Same validation and fallback order as postWithoutEncrypt, minus the content-type and
        // body checks; params may be null.
        if (callback == null) {
            LogUtil.e(TAG, "get: callback is null!");
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backupUrl)) {
            callback.fail("url is empty!");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtil.get(url, params, headers, new Callback() {
                @Override
                public void success(String header, String body) {
                    EasonNetLog.report(url, "GET", "200",
                            NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), header, body);
                    callback.success(header, body);
                }

                @Override
                public void fail(String message) {
                    EasonNetLog.report(url, "GET", "0",
                            NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params),
                            "fail", message);
                    if (TextUtils.isEmpty(backupUrl)) {
                        callback.fail(message);
                    } else {
                        // The backup retry uses the caller's callback, so it is not reported to
                        // EasonNetLog.
                        OkHttpUtil.get(backupUrl, params, headers, callback);
                    }
                }
            });
        } else {
            OkHttpUtil.get(backupUrl, params, headers, new Callback() {
                @Override
                public void fail(String message) {
                    EasonNetLog.report(backupUrl, "GET", "0",
                            NetHelper.map2JsonString(headers),
                            NetHelper.map2JsonString(params), "fail", message);
                    callback.fail(message);
                }

                @Override
                public void success(String header, String body) {
                    EasonNetLog.report(backupUrl, "GET", "200",
                            NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), header, body);
                    callback.success(header, body);
                }
            });
        }
    }

    /**
     * 下载文件
     *
     * @param context     context
     * @param url         url
     * @param backupUrl   备用url
     * @param callback    回调
     */
    public static void download(Context context, final String url, final String backupUrl,
                                final DownloadCallback callback) {
        // Follows the same primary-then-backup rule but reports nothing to EasonNetLog; callback
        // receives the raw response bytes.
        if (callback == null) {
            LogUtil.e(TAG, "post: callback is null!");
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backupUrl)) {
            callback.fail("url is empty!");
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            OkHttpUtil.download(url, new DownloadCallback() {
                @Override
                public void success(byte[] bytes) {
                    callback.success(bytes);
                }

                @Override
                public void fail(String message) {
                    if (TextUtils.isEmpty(backupUrl)) {
                        callback.fail(message);
                    } else {
                        // On primary failure the backup's result, success or failure, goes to the
                        // caller's callback unwrapped.
                        OkHttpUtil.download(backupUrl, callback);
                    }
                }
            });
        } else {
            OkHttpUtil.download(backupUrl, callback);
        }
    }
}
