/*
 * Sends HTTP GET and POST requests through OkHttpUtil. Each request tries a primary URL and falls
 * back to a backup URL only when the first gives an empty result, and every attempt is reported to
 * the network log. The two Context-taking post methods first read a flag from ABC.rogers under
 * "dataEncrypt". Unless that flag is "N", they pass the body through ABC.banner, send it with
 * ERequestID and ERequestSRCV headers, then read the JSON wrapper's body and pass it through
 * ABC.romanoff with the EResponseID header value. If that path throws or yields an empty string,
 * the added headers are removed and the request is sent again with the plain body.
 */
package com.dalvevo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.ndk.ABC;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.OkHttpUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestExecute {
	private static final String TAG = RequestExecute.class.getSimpleName();

	/**
	 * Returns an empty string when both URLs are empty, so a caller cannot tell this apart from an
	 * empty response.
	 */
	public static String get(String url, String backupUrl) {
		LogUtil.i(TAG, "get");
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backupUrl)) {
			LogUtil.e(TAG, "get: url is empty");
			return "";
		}
		String result = "";
		if (!TextUtils.isEmpty(url)) {
			result = OkHttpUtil.get(url);
			EasonNetLog.report(url,"GET","200","","","",result);
		}
		// An empty primary result counts as failure. A non-empty one is returned even when a
		// backup URL exists, and an empty primary URL goes straight to the backup.
		if (!TextUtils.isEmpty(result) || TextUtils.isEmpty(backupUrl)) {
			return result;
		}
		result = OkHttpUtil.get(backupUrl);
		EasonNetLog.report(backupUrl,"GET","200","","","",result);
		return result;
	}

	public static String post(Context context, String url, String backupUrl, String contentType, Map<String, String> headers, String params) {
		// Any flag value other than "N", in any letter case and including a missing value, takes
		// the ABC path.
		if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
			String jsonStr = ABC.banner(params);
			String body;
			// ABC.banner must return JSON with both a non-empty key and a non-empty body.
			// Otherwise, or when parsing fails, the original params are sent unchanged and without
			// the extra headers.
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String msgKey = jsonObject.optString("key");
					body = jsonObject.optString("body");
					if (TextUtils.isEmpty(msgKey) || TextUtils.isEmpty(body)) {
						body = params;
					} else {
						// This changes the caller's map. The added headers are removed again
						// before the plain send below.
						headers.put("ERequestID", msgKey);
						headers.put("ERequestSRCV", ABC.jarvis());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					body = params;
				}
			} else {
				body = params;
			}
			LogUtil.d(TAG, "header: " + headers.toString());
			LogUtil.d(TAG, "body: " + body);
			try {
				String result = post(url, backupUrl, contentType, headers, body);
				// The raw post result is parsed as a wrapper object. An empty or non-JSON result
				// throws here and falls through to the plain resend.
				JSONObject resp = new JSONObject(result);
				String resHeaders = resp.optString("headers");
				LogUtil.i(TAG, "post result_headers : " + resHeaders);
				JSONObject resHeadersJson = new JSONObject(resHeaders);
				Iterator iterator = resHeadersJson.keys();
				String responseKey = null;
				// Header names are matched without regard to case, and the first EResponseID found
				// wins.
				while (iterator != null && iterator.hasNext()) {
					String header = (String) iterator.next();
					if ("EResponseID".equalsIgnoreCase(header)) {
						responseKey = resHeadersJson.optString(header);
						break;
					}
				}
				// Without an EResponseID header, the wrapper's body is returned as it is, without
				// passing through ABC.romanoff.
				if (TextUtils.isEmpty(responseKey)) {
					return resp.optString("body");
				}
				result = resp.optString("body");
				result = ABC.romanoff(result, responseKey);
				// An empty output from ABC.romanoff is treated as a failure, so the same request
				// goes out a second time with the plain params.
				if (!TextUtils.isEmpty(result)) {
					LogUtil.d(TAG, "decrypt : " + result);
					EasonNetLog.report(url,"POST","200", NetHelper.map2JsonString(headers),params,resHeaders,result);
					return result;
				}
			} catch (Exception e) {
				LogUtil.w(TAG, "post: Exception: " + e.getMessage());
			}
			headers.remove("ERequestID");
			headers.remove("ERequestSRCV");
		}
		// Reached when the flag is "N" or the ABC path failed. This returns whatever the low-level
		// post returns, without unwrapping it.
		return post(url, backupUrl, contentType, headers, params);
	}

	/**
	 * POST映射
	 * {@link #post(Context, String, String, String, Map, String)}
	 */
	public static String post(Context context, String url, String backupUrl, String contentType, Map<String, String> headers, Map<String, String> params) {
		if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
			String data;
			// Params are serialised as JSON when contentType contains "json" (a case-sensitive
			// test) and through map2String otherwise. The same test picks the fallback sender
			// below.
			if (contentType != null && contentType.contains("json")) {
				data = NetHelper.map2JsonString(params);
			} else {
				data = NetHelper.map2String(params);
			}
			// The sign is derived from the "signature" param. It is added as EGameSign only when
			// the key and body check passes and the sign is non-empty.
			String gameSign = CoreHelper.getGameSign(context, params.get("signature"));
			String jsonStr = ABC.banner(data);
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String msgKey = jsonObject.optString("key");
					String bodyData = jsonObject.optString("body");
					if (!TextUtils.isEmpty(msgKey) && !TextUtils.isEmpty(bodyData)) {
						data = bodyData;
						headers.put("ERequestID", msgKey);
						headers.put("ERequestSRCV", ABC.jarvis());
						if (!TextUtils.isEmpty(gameSign)) {
							headers.put("EGameSign", gameSign);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			LogUtil.d(TAG, "header: " + headers.toString());
			LogUtil.d(TAG, "body: " + data);
			try {
				String result = post(url, backupUrl, contentType, headers, data);
				JSONObject resp = new JSONObject(result);
				String resHeaders = resp.optString("headers");
				LogUtil.i(TAG, "post result_headers : " + resHeaders);
				JSONObject resHeadersJson = new JSONObject(resHeaders);
				Iterator iterator = resHeadersJson.keys();
				String responseKey = null;
				while (iterator != null && iterator.hasNext()) {
					String header = (String) iterator.next();
					if ("EResponseID".equalsIgnoreCase(header)) {
						responseKey = resHeadersJson.optString(header);
						break;
					}
				}
				if (TextUtils.isEmpty(responseKey)) {
					return resp.optString("body");
				}
				result = resp.optString("body");
				result = ABC.romanoff(result, responseKey);
				if (!TextUtils.isEmpty(result)) {
					LogUtil.d(TAG, "decrypt : " + result);
					EasonNetLog.report(url,"POST","200", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params),resHeaders,result);
					return result;
				}

			} catch (Exception e) {
				LogUtil.w(TAG, "post: Exception: " + e.getMessage());
			}
			// All three added headers are removed, so none of them reach the fallback send.
			headers.remove("ERequestID");
			headers.remove("ERequestSRCV");
			headers.remove("EGameSign");
		}
		// The fallback resends the original map and returns only the wrapper's body member.
		if (contentType != null && contentType.contains("json")) {
			return postJson(url, backupUrl, contentType, headers, params);
		} else {
			return post(url, backupUrl, contentType, headers, params);
		}
	}

	public static String post(String url, String backupUrl, String contentType, Map<String, String> headers, String params) {
		LogUtil.i(TAG, "post");
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backupUrl)) {
			LogUtil.e(TAG, "url is empty!");
			return "";
		}

		if (TextUtils.isEmpty(contentType)) {
			LogUtil.e(TAG, "contentType is empty!");
			return "";
		}
		// A null or empty header map rejects the request, so every caller must pass at least one
		// header.
		if (headers == null || headers.isEmpty()) {
			LogUtil.e(TAG, "headers is null!");
			return "";
		}
		if (TextUtils.isEmpty(params)) {
			LogUtil.e(TAG, "params is empty!");
			return "";
		}
		String result = "";
		// Each URL attempt is reported separately. The backup is posted only when the primary
		// produced an empty string.
		if (!TextUtils.isEmpty(url)) {
			result = OkHttpUtil.post(url, contentType, headers, params);
			EasonNetLog.report(url,"POST","200", NetHelper.map2JsonString(headers),params,"",result);
		}
		if ((!TextUtils.isEmpty(result)) || TextUtils.isEmpty(backupUrl)) {
			return result;
		}
		result = (OkHttpUtil.post(backupUrl, contentType, headers, params));
		EasonNetLog.report(backupUrl,"POST","200", NetHelper.map2JsonString(headers),params,"",result);
		return result;
	}

	public static String post(String url, String backupUrl, String contentType, Map<String, String> headers, Map<String, String> params) {
		// Form-encodes the map and unwraps the "body" member. If the result is not JSON, including
		// the empty string returned on failed validation, the raw result is returned instead.
		String paramsStr = NetHelper.map2String(params);
		String result = post(url, backupUrl, contentType, headers, paramsStr);
		try {
			JSONObject jsonObject = new JSONObject(result);
			result = jsonObject.optString("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String postJson(String url, String backupUrl, String contentType, Map<String, String>
			headers, Map<String, String> params) {
		// Works like the map post above but serialises the params as JSON before sending.
		String paramsStr = NetHelper.map2JsonString(params);
		String result = post(url, backupUrl, contentType, headers, paramsStr);
		try {
			JSONObject jsonObject = new JSONObject(result);
			result = jsonObject.optString("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
