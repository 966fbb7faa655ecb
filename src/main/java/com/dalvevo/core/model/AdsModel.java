/*
 * Sends ad-attribution data to a remote service: an install record and role-level events. The
 * public entry points delegate to attributionInstall or roleEvent, which follow the same sequence.
 * They check the callback, check the context, get the base URLs through isDomainEmpty, add fields
 * to NetHelper's common parameters, log the full query, and post it as JSON to a preferred and a
 * spare URL. The callback receives the caller's tag with NULL_CONTEXT, EMPTY_DOMAIN,
 * REQUEST_SUCCESS or REQUEST_FAIL. These base URLs come from ad-specific config keys and are
 * stored apart from the other models' URLs.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class AdsModel {
    private static final String TAG = "AdsModel";
    /**
     * Base URLs shared by both request methods. They are filled by the first successful lookup in
     * isDomainEmpty and reused afterwards.
     */
    private static String mPreDomain;
    private static String mSpaDomain;
    /**
     * Content type passed to every post in this class. The field is not final, so assigning it
     * anywhere would change all later requests.
     */
    private static String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";

    /**
     * Loads both URLs from config only while both are empty, so they are read at most once per
     * successful lookup. Returning true means neither URL is available, and the caller reports
     * EMPTY_DOMAIN.
     */
    private static boolean isDomainEmpty(Context context) {
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null)
                return true;
            mPreDomain = CoreHelper.getDomain(context, "efunAdsPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunAdsSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 广告安装统计
     */
    public static void adsInstallStatistics(Context context, int tag, ModelCallback callback) {
        // Forwards unchanged, so the checks, the request and every result come from
        // attributionInstall.
        attributionInstall(context, tag, callback);
    }

    /**
     * 广告事件(包含角色事件)
     *
     * @param parentEvent 一级广告事件
     * @param childEvent  二级广告事件
     * @param userId      用户id
     * @param serverCode  服务器编号
     * @param roleId      角色id
     * @param roleName    角色名
     * @param roleLevel   角色等级
     */
    public static void adsEvents(Context context, final int tag, String userId, String serverCode, String roleId, String roleName, String roleLevel, String parentEvent, String childEvent, final ModelCallback callback) {
        // Passes the arguments in the same order to roleEvent, which does all validation and the
        // request.
        roleEvent(context, tag, userId, serverCode, roleId, roleName, roleLevel, parentEvent, childEvent, callback);
    }

    /**
     * 广告安装统计
     */
    public static void attributionInstall(Context context, final int tag, final ModelCallback callback) {
        LogUtil.i(TAG, "attributionInstall: Called!");
        // With no callback there is nowhere to report a result, so the method only logs and
        // returns.
        if (callback == null) {
            LogUtil.e(TAG, "roleEvent: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.w(TAG, "attributionInstall: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.w(TAG, "attributionInstall: domain is empty");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }
        String url = mPreDomain + "attribution/install";
        String spareUrl = mSpaDomain + "attribution/install";
        // Install-specific fields, read from config, device and package info, are added on top of
        // the shared common parameters.
        Map<String, String> requestParamsMap = NetHelper.getCommonParams(context);
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("advertiser", ConfigUtil.getAdvertiser(context));
        requestParamsMap.put("osVersion", DeviceUtil.getOsVersion());
        requestParamsMap.put("phoneModel", DeviceUtil.getDeviceType());
        requestParamsMap.put("appPlatform", ConfigUtil.getAppPlatform(context));
        requestParamsMap.put("packageName", PackageUtil.getPackageName(context));
        requestParamsMap.put("referrer", ConfigUtil.getReferrer(context));
        // The map goes to NetHelper.putFingerprint after all other fields and before logging.
        // Whatever it writes therefore appears in both the log line and the request.
        NetHelper.putFingerprint(context, requestParamsMap);
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));

        // Posted as JSON with the shared headers. Success and failure both reach the callback with
        // the original tag.
        Request.post(context, url, spareUrl,
                CONTENT_TYPE_JSON,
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

    /**
     * 广告角色事件
     *
     * @param parentEvent 一级广告事件
     * @param childEvent  二级广告事件
     * @param userId      用户id
     * @param serverCode  服务器编号
     * @param roleId      角色id
     * @param roleName    角色名
     * @param roleLevel   角色等级
     */
    public static void roleEvent(Context context,final int tag, String userId, String serverCode, String roleId, String roleName, String roleLevel, String parentEvent, String childEvent, final ModelCallback callback) {
        LogUtil.i(TAG, "roleEvent: Called!");
        // Guards run in a fixed order: callback, then context, then domain. Each failure after the
        // first reports its own state and stops the request.
        if (callback == null) {
            LogUtil.e(TAG, "roleEvent: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "roleEvent: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "roleEvent: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }
        String url = mPreDomain + "role/event";
        String spareUrl = mSpaDomain + "role/event";
        Map<String, String> requestParamsMap = NetHelper.getCommonParams(context);
        // Caller-supplied event and role values are stored in the map as given. Nothing here
        // checks them for null or empty.
        requestParamsMap.put("parentEvent", parentEvent);
        requestParamsMap.put("childEvent", childEvent);
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("serverCode", serverCode);
        requestParamsMap.put("userid", userId);
        requestParamsMap.put("roleid", roleId);
        requestParamsMap.put("roleName", roleName);
        requestParamsMap.put("roleLevel", roleLevel);
        requestParamsMap.put("osVersion", DeviceUtil.getOsVersion());
        requestParamsMap.put("phoneModel", DeviceUtil.getDeviceType());
        requestParamsMap.put("packageName", PackageUtil.getPackageName(context));
        requestParamsMap.put("appPlatform", ConfigUtil.getAppPlatform(context));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        // Posted with the same JSON content type and headers as the install record, and the
        // outcome goes back with the caller's tag.
        Request.post(context, url, spareUrl,
                CONTENT_TYPE_JSON,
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
