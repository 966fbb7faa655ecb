/*
 * Calls a set of topic and user-registration endpoints under a "firebase/" path, each as a signed
 * GET. Each public method first runs isAvailable, which checks the callback, the context and the
 * stored base URLs. It then rejects an empty userId with EMPTY_PARAM and builds a fresh HashMap of
 * fields. Last, it adds a signature that getSignature computes over every field already in the
 * map. The maps start empty rather than from NetHelper's common parameters, so only the listed
 * fields are signed and sent as parameters. Each request goes to a preferred and a spare URL, and
 * its outcome returns with the caller's tag.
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
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DistributeModel {
    private static final String TAG = "DistributeModel";
    /**
     * Stored base URLs, read from distribute-specific config keys. They are shared by all methods
     * and filled once by isDomainEmpty.
     */
    private static String mPreDomain;
    private static String mSpaDomain;

    /**
     * Reads both URLs from config only while both are empty. It returns true when neither is
     * available, and a null context with nothing stored gives true.
     */
    private static boolean isDomainEmpty(Context context) {
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null)
                return true;
            mPreDomain = CoreHelper.getDomain(context, "efunDistributePreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunDistributeSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * Shared precondition check. On false it has already reported the reason where it could, so
     * callers must return at once without calling the callback again. A null callback gives false
     * with only a log line, so no result is delivered in that case.
     */
    private static boolean isAvailable(Context context, int tag, ModelCallback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "isAvailable: callback is null.");
            return false;
        }
        if (context == null) {
            LogUtil.e(TAG, "isAvailable: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return false;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "isAvailable: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return false;
        }
        return true;
    }

    /**
     * Signs a parameter map. Entries are copied into a TreeMap so keys come out in ascending
     * String order, and entries with a null or empty key or value are skipped. Each remaining key
     * and value are appended with no separator, the app key is put in front, and the MD5 of the
     * result is returned. For userId=42, gameCode=g1, language=en, timestamp=1000 the hashed text
     * is the app key followed by "gameCodeg1languageentimestamp1000userId42".
     */
    private static String getSignature(Context context, Map<String, String> map) {
        // The sorted copy makes the result independent of HashMap iteration order, so the order of
        // put calls in the callers never changes the signature.
        Map<String, String> sinMap = new TreeMap<>(map);
        Set<Map.Entry<String, String>> entrySet = sinMap.entrySet();
        StringBuilder signature = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            // Because empty values are skipped, a field sent with an empty value signs the same as
            // a field left out.
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue()))
                continue;
            signature.append(entry.getKey()).append(entry.getValue());
        }
        // The hash depends on both the configured app key and the sorted parameters. Changing
        // either gives a different signature.
        String sign = ConfigUtil.getAppkey(context) + signature;
        return StringUtil.getMD5(sign);
    }

    /**
     * Requests topic messages for one user. Only userId is checked; gameCode and language come
     * from config at call time.
     */
    public static void retrieveTopic(Context context, final int tag, String userId, final ModelCallback callback) {
        LogUtil.i(TAG, "retrieveTopic: Called!");
        if (!isAvailable(context, tag, callback))
            return;
        // Runs after isAvailable returned true, so the callback is known to be non-null here.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "retrieveTopic: userId is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }

        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("userId", userId);
        // Milliseconds since the epoch as a decimal string. Since it is signed, each call normally
        // gets a different signature.
        requestParamsMap.put("timestamp", "" + System.currentTimeMillis());
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("language", ConfigUtil.getSdkLanguage(context));
        // Must be the last put. The signature covers only the entries present now, so any field
        // added after this line would be sent unsigned.
        requestParamsMap.put("signature", getSignature(context, requestParamsMap));

        String url = mPreDomain + "firebase/retrieveTopicMessgae.shtml";
        String spareUrl = mSpaDomain + "firebase/retrieveTopicMessgae.shtml";
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        // Sent as a GET with headers and no content type. Both outcomes are forwarded with the
        // caller's tag.
        Request.get(context, url, spareUrl,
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
     * Sends the same four signed fields as retrieveTopic to a different path. The language sent is
     * whatever ConfigUtil returns at call time, so the server receives the SDK language in force
     * when this runs.
     */
    public static void updateLanguage(Context context, final int tag, String userId, final ModelCallback callback) {
        LogUtil.i(TAG, "updateLanguage: Called!");
        if (!isAvailable(context, tag, callback))
            return;
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "updateLanguage: userId is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }

        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("userId", userId);
        requestParamsMap.put("timestamp", "" + System.currentTimeMillis());
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("language", ConfigUtil.getSdkLanguage(context));
        requestParamsMap.put("signature", getSignature(context, requestParamsMap));

        String url = mPreDomain + "firebase/updateLanguage.shtml";
        String spareUrl = mSpaDomain + "firebase/updateLanguage.shtml";
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        Request.get(context, url, spareUrl,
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
     * Only userId is checked. A null or empty topicName or topicState is still put into the map,
     * but getSignature leaves it out of the signed text.
     */
    public static void topicSwitch(Context context, final int tag, String userId, String topicName, String topicState, final ModelCallback callback) {
        LogUtil.i(TAG, "topicSwitch: Called!");
        if (!isAvailable(context, tag, callback))
            return;
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "topicSwitch: userId is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("userId", userId);
        // Fixed type value, so every call through this method sends "notice".
        requestParamsMap.put("topiceType", "notice");
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("language", ConfigUtil.getSdkLanguage(context));
        requestParamsMap.put("topiceName", topicName);
        requestParamsMap.put("topiceState", topicState);
        // The timestamp is put after the topic fields here, unlike the other methods. This is
        // harmless because getSignature sorts the keys before signing.
        requestParamsMap.put("timestamp", "" + System.currentTimeMillis());
        requestParamsMap.put("signature", getSignature(context, requestParamsMap));

        String url = mPreDomain + "firebase/topiceSwitch.shtml";
        String spareUrl = mSpaDomain + "firebase/topiceSwitch.shtml";
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        Request.get(context, url, spareUrl,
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
     * Registers a device token for a user with a caller-chosen action. Neither action nor
     * deviceToken is checked before it is stored and signed.
     */
    public static void userIdToken(Context context, final int tag, String userId, String action, String deviceToken, final ModelCallback callback) {
        LogUtil.i(TAG, "userIdToken: Called!");
        if (!isAvailable(context, tag, callback))
            return;
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userIdToken: userId is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("userId", userId);
        requestParamsMap.put("timestamp", "" + System.currentTimeMillis());
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("language", ConfigUtil.getSdkLanguage(context));
        requestParamsMap.put("action", action);
        requestParamsMap.put("deviceToken", deviceToken);
        // deviceType and deviceName both take DeviceUtil.getDeviceType(), and systemVersion takes
        // the OS version. All three are signed along with the other fields.
        requestParamsMap.put("deviceType", DeviceUtil.getDeviceType());
        requestParamsMap.put("systemVersion", DeviceUtil.getOsVersion());
        requestParamsMap.put("deviceName", DeviceUtil.getDeviceType());
        requestParamsMap.put("signature", getSignature(context, requestParamsMap));

        String url = mPreDomain + "firebase/userIdToken.shtml";
        String spareUrl = mSpaDomain + "firebase/userIdToken.shtml";
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        Request.get(context, url, spareUrl,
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
     * Adds serverCode and roleId, both unchecked, to the four base fields used by the other
     * methods before signing.
     */
    public static void userGuild(Context context, final int tag, String userId, String serverCode, String roleId, final ModelCallback callback) {
        LogUtil.i(TAG, "userGuild: Called!");
        if (!isAvailable(context, tag, callback))
            return;
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userGuild: userId is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("userId", userId);
        requestParamsMap.put("timestamp", "" + System.currentTimeMillis());
        requestParamsMap.put("gameCode", ConfigUtil.getGameCode(context));
        requestParamsMap.put("language", ConfigUtil.getSdkLanguage(context));
        requestParamsMap.put("serverCode", serverCode);
        requestParamsMap.put("roleId", roleId);
        requestParamsMap.put("signature", getSignature(context, requestParamsMap));

        String url = mPreDomain + "firebase/userGuild.shtml";
        String spareUrl = mSpaDomain + "firebase/userGuild.shtml";
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(requestParamsMap));
        // Same GET and callback forwarding as the other methods, with both outcomes tagged for the
        // caller.
        Request.get(context, url, spareUrl,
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
