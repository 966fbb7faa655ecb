/*
 * Sends two form-encoded POST requests to the game service, one for floating-button settings and
 * one for looking up a player's role on a server, and relays each result to a ModelCallback under
 * the caller's modelType. Both methods first return silently on a null callback, report
 * NULL_CONTEXT for a null context, and report EMPTY_DOMAIN when isDomainEmpty finds no base URL.
 * The preferred and spare base URLs are read from configuration through CoreHelper and kept in
 * static fields shared by both methods. Success bodies and failure messages from Request become
 * REQUEST_SUCCESS and REQUEST_FAIL.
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
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class GameModel {
    private static final String TAG = "GameModel";

    /**
     * Preferred base URL, loaded lazily from the efunGamePreferredUrl setting and kept once
     * non-empty; endpoint names are appended to it without a separator.
     */
    private static String mPreDomain;

    /**
     * Spare base URL from efunGameSpareUrl. It may stay empty as long as the preferred one is set,
     * because callers stop only when both are empty.
     */
    private static String mSpaDomain;

    /**
     * 域名未设置时从配置读取，返回域名是否仍为空
     */
    private static boolean isDomainEmpty(Context context) {
        // Once either value is non-empty, configuration is not consulted again. If both come back
        // empty, the lookup repeats on the next call.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            // A null context skips the lookup and leaves the fields untouched.
            if (context == null) {
                return true;
            }

            mPreDomain = CoreHelper.getDomain(context, "efunGamePreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunGameSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    public static void openFloatButton(final Context context, final int modelType,
                                       final String packageVersion, final String payFrom, final String plateFormOnline,
                                       final String userId, final String sign, final String timestamp,
                                       final String roleLevel, final ModelCallback callback) {
        LogUtil.i(TAG, "openFloatButton");
        if (null == callback) {
            LogUtil.e(TAG, "openFloatButton: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "openFloatButton: context is null");
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "openFloatButton: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "game_openFloatButton.shtml";
        String spaUrl = mSpaDomain + "game_openFloatButton.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        Map<String, String> params = NetHelper.getCommonParams(context);
        // flag and isNew are fixed values. osVersion, versionCode and packageType come from the
        // device, the installed package and the e_config_channel string resource rather than from
        // the caller.
        params.put("flag", "platformButton");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("isNew", "1");
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("osVersion", DeviceUtil.getOsVersion());
        params.put("packageVersion", packageVersion);
        params.put("payFrom", payFrom);
        params.put("plateFormOnline", plateFormOnline);
        params.put("roleLevel", roleLevel);
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        params.put("userId", userId);
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("packageType", ResourceUtil.getStringByName(context, "e_config_channel"));
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        // Unlike the activity calls, this request is a POST using NetHelper's content type;
        // headers and parameters are built fresh for each call.
        Request.postWithoutEncrypt(context, preUrl, spaUrl, NetHelper.getContentType(), headers, params, new Callback() {
            @Override
            public void success(String header, String body) {
                callback.onModelResult(modelType, CoreConstants.RequestState.REQUEST_SUCCESS, body);
            }

            @Override
            public void fail(String message) {
                callback.onModelResult(modelType, CoreConstants.RequestState.REQUEST_FAIL, message);
            }
        });
    }

    public static void findGameServerRole(final Context context, final int modelType,
                                          final String packageVersion, final String serverCode, final String sign,
                                          final String timestamp, final String userid, final ModelCallback callback) {
        LogUtil.i(TAG, "findGameServerRole: Called!");
        if (null == callback) {
            LogUtil.e(TAG, "findGameServerRole: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "findGameServerRole: context is null");
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "findGameServerRole: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "gameServerRole_findGameServerRole.shtml";
        String spaUrl = mSpaDomain + "gameServerRole_findGameServerRole.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // gameVersion is the installed version name, sent alongside the caller-supplied
        // packageVersion.
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("packageVersion", packageVersion);
        params.put("serverCode", serverCode);
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        // The user key is lowercase "userid" here, unlike the "userId" key that openFloatButton
        // sends.
        params.put("userid", userid);
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        Request.postWithoutEncrypt(context, preUrl, spaUrl, NetHelper.getContentType(), headers, params, new Callback() {
            @Override
            public void success(final String header, final String body) {
                callback.onModelResult(modelType, CoreConstants.RequestState.REQUEST_SUCCESS, body);
            }

            @Override
            public void fail(final String message) {
                callback.onModelResult(modelType, CoreConstants.RequestState.REQUEST_FAIL, message);
            }
        });
    }

}
