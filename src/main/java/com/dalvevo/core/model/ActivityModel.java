/*
 * Requests an activity list from a remote endpoint and passes the raw outcome to a ModelCallback.
 * getActivityList checks its inputs, then gets the base URLs through isDomainEmpty, which stores
 * them in static fields shared by all calls. It builds a parameter map on top of NetHelper's
 * common parameters and posts it without encryption, passing both a preferred and a spare URL.
 * Each outcome after the callback check reaches the callback along with the caller's tag.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class ActivityModel {
    private static final String TAG = "ActivityModel";
    /**
     * Preferred and spare base URLs. Both start null, are loaded together by isDomainEmpty and are
     * then reused by every later call.
     */
    private static String mPreDomain;
    private static String mSpaDomain;

    /**
     * Returns true only when both base URLs are still empty after at most one config lookup. Once
     * either URL is set, the lookup is skipped on later calls. A null context with nothing stored
     * returns true without reading config.
     */
    private static boolean isDomainEmpty(Context context) {
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null)
                return true;
            mPreDomain = CoreHelper.getDomain(context, "efunActivityPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunActivitySpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * The tag is never read here; it is only handed back to the callback so the caller can tell
     * results apart. A null callback ends the call after a log line, so no result is delivered.
     */
    public static void getActivityList(Context context, final int tag,
                                       String serverCode, String packageVersion, final ModelCallback callback) {
        LogUtil.i(TAG, "getActivityList: Called!");
        if (callback == null) {
            LogUtil.e(TAG, "getActivityList: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "getActivityList: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getActivityList: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }
        String url = mPreDomain + "act_getActivityList.shtml";
        String spareUrl = mSpaDomain + "act_getActivityList.shtml";
        // Request-specific fields are put on top of the common parameters, so any key set below
        // replaces a common value with the same key.
        Map<String, String> requestParamsMap = NetHelper.getCommonParams(context);
        requestParamsMap.put("serverCode", serverCode);
        requestParamsMap.put("isPayactivity", "103");
        requestParamsMap.put("language", ConfigUtil.getSdkLanguage(context));

        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("gameVersion", PackageUtil.getVersionName(context));
        requestParamsMap.put("version", "android");
        requestParamsMap.put("platform", ConfigUtil.getPlatform(context));
        requestParamsMap.put("packageVersion", packageVersion);
        requestParamsMap.put("fromType", "sdk");
        requestParamsMap.put("sdk", "sdk");

        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        // Both URLs go to the Request layer. The anonymous callback turns success into
        // REQUEST_SUCCESS with the response body, and failure into REQUEST_FAIL with the error
        // text.
        Request.postWithoutEncrypt(context, url, spareUrl,
                NetHelper.getContentType(),
                NetHelper.getHeaders(context),
                requestParamsMap,
                new Callback() {
                    @Override
                    public void success(String header, String message) {
                        callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, message);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, errorMsg);
                    }
                });
    }

}
