/*
 * Builds the SDK's session, log-upload, config and video-gift requests and sends each to a
 * preferred domain, with a spare domain passed alongside. Every entry point first checks its
 * arguments and then calls isDomainEmpty, which fills the two static domain fields from stored
 * config on first use; all methods share these fields. The session, upload and executeGetAppInfo
 * calls run through RequestExecute and return its string result, or null on bad input. getAppInfo
 * and trackVideoInfo go through Request and report every outcome, including input errors, to a
 * ModelCallback along with the caller's tag.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.core.net.RequestExecute;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; the only shared state is the pair of cached domains.
 */
public class LogModel {

    private static final String TAG = "LogModel";
    /**
     * Base URL of the preferred host, or null until isDomainEmpty loads it. Endpoint paths are
     * appended without a leading slash, so the stored value must end with one.
     */
    private static String mPreDomain;
    /**
     * Base URL of the spare host; it is loaded together with mPreDomain and used the same way.
     */
    private static String mSpaDomain;

    /**
     * 创建上报的session
     *
     * @return 创建session请求的响应
     */
    public static String createSession(Context context) {
        LogUtil.i(TAG, "createSession: Called!");
        if (context == null) {
            LogUtil.e(TAG, "createSession: context is null");
            return null;
        }
        // Passes when at least one cached domain is set, so the other one may still be empty when
        // the URLs are built below.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "createSession: domain is empty");
            return null;
        }

        // Both URLs are always built and handed to RequestExecute as the preferred and spare pair.
        String preUrl = mPreDomain + "userEvent/createSession.shtml";
        String spaUrl = mSpaDomain + "userEvent/createSession.shtml";
        Map<String, String> paramsMap = new HashMap<>();
        // Uses the no-argument getUUID overload, unlike executeGetAppInfo, which passes the
        // context.
        paramsMap.put("eid", DeviceUtil.getUUID());
        paramsMap.put("platform", "Android");
        paramsMap.put("deviceType", DeviceUtil.getDeviceType());
        paramsMap.put("osVersion", DeviceUtil.getOsVersion());
        paramsMap.put("networkType", NetworkUtil.getNetworkName(context));
        paramsMap.put("networkTypeName", NetworkUtil.getNetworkTypeName(context));
        // NetHelper writes the advertising ID into this same map, so it must run before the map is
        // logged and sent.
        NetHelper.putAdvertisingId(context, paramsMap);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));

        // Logs the params as a query string for reading only; the request itself is a JSON POST.
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(paramsMap));
        // Returns RequestExecute's string result directly, so the caller gets the response, or
        // whatever RequestExecute returns on failure, only when this call completes.
        return RequestExecute.postJson(preUrl, spaUrl, "application/json;charset=utf-8", headers, paramsMap);
    }

    /**
     * 刷新session
     *
     * @param sessionId sessionId
     * @return 刷新请求的响应
     */
    public static String refreshSession(Context context, String sessionId) {
        LogUtil.i(TAG, "refreshSession: Called!");
        if (context == null) {
            LogUtil.e(TAG, "refreshSession: context is null");
            return null;
        }
        // The session ID is checked before the domain lookup, so an empty ID returns null without
        // loading config.
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e(TAG, "refreshSession: sessionId is empty");
            return null;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "refreshSession: domain is empty");
            return null;
        }

        String preUrl = mPreDomain + "userEvent/refreshSession.shtml";
        String spaUrl = mSpaDomain + "userEvent/refreshSession.shtml";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("eid", DeviceUtil.getUUID());
        paramsMap.put("platform", "Android");
        paramsMap.put("deviceType", DeviceUtil.getDeviceType());
        paramsMap.put("osVersion", DeviceUtil.getOsVersion());
        paramsMap.put("networkType", NetworkUtil.getNetworkName(context));
        paramsMap.put("networkTypeName", NetworkUtil.getNetworkTypeName(context));
        NetHelper.putAdvertisingId(context, paramsMap);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        // The session travels only as a header; the body is the same device map that createSession
        // sends.
        headers.put("sessionId", sessionId);

        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(paramsMap));
        return RequestExecute.postJson(preUrl, spaUrl, "application/json;charset=utf-8", headers, paramsMap);
    }

    /**
     * 上传log
     *
     * @param sessionId sessionId
     * @param data data
     * @return 返回上传的响应值
     */
    public static String uploadWithSession(Context context, String sessionId, String data) {
        LogUtil.i(TAG, "uploadWithSession: Called!");
        if (context == null) {
            LogUtil.e(TAG, "uploadWithSession: context is null");
            return null;
        }
        // data is the already serialized body and is sent as is; an empty session ID or empty data
        // returns null without sending anything.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(data)) {
            LogUtil.e(TAG, "uploadWithSession: sessionId or data is empty");
            return null;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "uploadWithSession: domain is empty");
            return null;
        }

        String preUrl = mPreDomain + "userEvent/uploadWithSession.shtml";
        String spaUrl = mSpaDomain + "userEvent/uploadWithSession.shtml";
        Map<String, String> headers = new HashMap<>();
        // Unlike the two session calls, this Content-Type has no charset.
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        headers.put("sessionId", sessionId);
        // post rather than postJson, because data is already a string and needs no map conversion.
        return RequestExecute.post(preUrl, spaUrl, "application/json", headers, data);
    }

    /**
     * 获取需要更新的配置信息
     *
     * @param keyNames 需要更新的配置参数名
     * @return 返回获取到的配置信息
     */
    public static String executeGetAppInfo(Context context, String keyNames) {
        LogUtil.i(TAG, "executeGetAppInfo: Called!");
        if (context == null) {
            LogUtil.e(TAG, "executeGetAppInfo: context is null");
            return null;
        }
        // The domain is checked before keyNames here, so an empty keyNames still triggers the
        // first config load.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "executeGetAppInfo: domain is empty!!!");
            return null;
        }
        if (TextUtils.isEmpty(keyNames)) {
            LogUtil.e(TAG, "executeGetAppInfo: keyNames is empty!");
            return null;
        }
        Map<String, String> params = new HashMap<>();
        // keyNames is sent with the game code, version code, package name, SDK language and device
        // eid as plain string fields.
        params.put("keyNames", keyNames);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("gameVersion", PackageUtil.getVersionCode(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("eid", DeviceUtil.getUUID(context));

        // strategy is added only when the stored switch conditions hold a non-empty value under
        // KEY_STRATEGY. The value is cast to String, so any other type stored there throws
        // ClassCastException.
        Map<String, ?> unAttribute = AppInfoHelper.getSwitchConditions(context);
        if (unAttribute != null) {
            Object unObj = unAttribute.get(AppInfoHelper.KEY_STRATEGY);
            if (unObj != null) {
                String str = (String) unObj;
                if (!TextUtils.isEmpty(str)) {
                    params.put("strategy", str);
                }
            }
        }

        String preUrl = mPreDomain + "sdkConfig/info/getByStrategy.shtml";
        String spaUrl = mSpaDomain + "sdkConfig/info/getByStrategy.shtml";
        // Content type and headers come from NetHelper, not from the fixed JSON values that the
        // session calls use.
        String contentType = NetHelper.getContentType();
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        // Same endpoint and params as getAppInfo, but it returns the response string instead of
        // using a callback.
        return RequestExecute.post(preUrl, spaUrl, contentType,
                NetHelper.getHeaders(context), params);
    }

    /**
     * 获取配置信息
     *
     * @param tag      标识
     * @param keyNames 需要更新的配置参数名
     * @param callback 回调
     */
    public static void getAppInfo(final Context context, final int tag, final String keyNames,
                                  final ModelCallback callback) {
        LogUtil.i(TAG, "getAppInfo");
        // Without a callback there is nowhere to report, so it returns silently. Every later
        // failure goes to callback with this tag and a RequestState code.
        if (callback == null) {
            LogUtil.e(TAG, "getAppInfo: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "getAppInfo: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getAppInfo: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }
        if (TextUtils.isEmpty(keyNames)) {
            LogUtil.e(TAG, "getAppInfo: keyNames is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        // Built exactly as in executeGetAppInfo, so the synchronous and callback paths send the
        // same request.
        Map<String, String> params = new HashMap<>();
        params.put("keyNames", keyNames);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("gameVersion", PackageUtil.getVersionCode(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("eid", DeviceUtil.getUUID(context));
        Map<String, ?> unAttribute = AppInfoHelper.getSwitchConditions(context);
        if (unAttribute != null) {
            Object unObj = unAttribute.get(AppInfoHelper.KEY_STRATEGY);
            if (unObj != null) {
                String str = (String) unObj;
                if (!TextUtils.isEmpty(str)) {
                    params.put("strategy", str);
                }
            }
        }

        String preUrl = mPreDomain + "sdkConfig/info/getByStrategy.shtml";
        String spaUrl = mSpaDomain + "sdkConfig/info/getByStrategy.shtml";
        String contentType = NetHelper.getContentType();
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        // postWithoutEncrypt flattens params with map2String and skips the dataEncrypt handling
        // that Request.post applies.
        Request.postWithoutEncrypt(context, preUrl, spaUrl, contentType,
                NetHelper.getHeaders(context), params, new Callback() {
                    @Override
                    public void fail(String message) {
                        // The tag is echoed back so one ModelCallback can tell its requests apart.
                        // On success only the body is passed on, and the response headers are
                        // dropped.
                        callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, message);
                    }

                    @Override
                    public void success(String header, String body) {
                        callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, body);
                    }
                });
    }

    /**
     * 上报视频礼包信息
     */
    public static void trackVideoInfo(final Context context, final int tag, HashMap<String, String> option, final ModelCallback callback) {
        LogUtil.i(TAG, "trackVideoInfo: Called!");
        if (callback == null) {
            LogUtil.e(TAG, "trackVideoInfo: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "trackVideoInfo: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "trackVideoInfo: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }
        String preUrl = mPreDomain + "media/infoUpload.shtml";
        String spaUrl = mSpaDomain + "media/infoUpload.shtml";
        // Starts from NetHelper's common params and then adds fixed fields. option is merged last
        // with putAll, so any key it shares with them wins; for example, option {from=sdk}
        // replaces the value app.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from", "app");
        params.put("function", "videoGift");
        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));
        // A null or empty option is skipped, and the request is still sent with the fixed fields.
        if (option != null && !option.isEmpty()) {
            params.putAll(option);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        // Request.post may add ERequestID and related headers into this map, depending on
        // dataEncrypt. The map is built fresh for each call, so nothing carries over between
        // requests.
        Request.post(context, preUrl, spaUrl, "application/json;charset=utf-8",
                headers, params, new Callback() {
                    @Override
                    public void fail(String message) {
                        callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, message);
                    }

                    @Override
                    public void success(String header, String body) {
                        callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, body);
                    }
                });
    }

    /**
     * Returns false as soon as either cached domain is non-empty, so stored config is read only
     * until at least one domain is found; after that, changes to the stored URLs are not seen.
     * With nothing cached, a null context counts as empty. Both fields are overwritten together,
     * and the result is true only when both lookups come back empty.
     */
    private static boolean isDomainEmpty(Context context) {
        // 域名未初始化时从配置中读取
        if (!TextUtils.isEmpty(mPreDomain) || !TextUtils.isEmpty(mSpaDomain)) return false;
        if (context == null) return true;
        mPreDomain = CoreHelper.getDomain(context, "efunLogPreferredUrl");
        mSpaDomain = CoreHelper.getDomain(context, "efunLogSpareUrl");

        return (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain));
    }
}
