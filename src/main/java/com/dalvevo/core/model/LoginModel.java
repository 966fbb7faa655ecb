/*
 * Builds and sends the SDK's account requests: logins by password, phone, third-party platform, QR
 * code, flash token and alias code, plus registration, binding, password, age and user-info calls.
 * Each public method first checks the callback, the context and the two cached domains, either
 * through isAvailable or an inline copy of the same three checks. It then validates its own
 * required arguments and fills a map from NetHelper.getCommonParams with device, package and
 * config values. Most methods then sign the map with getSignature and send it through doRequest or
 * directly through Request. Results reach the caller as ModelCallback.onModelResult calls carrying
 * the caller's tag, a CoreConstants.RequestState and a text payload. mPreDomain and mSpaDomain are
 * static state loaded lazily by isDomainEmpty and read by every request builder, so the domain
 * check must run before any URL is built.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LoginModel {
    /**
     * Log tag for every LogUtil call in this class. getSignature also logs each parameter key
     * under it, so key names, but not values, appear in debug output.
     */
    private static final String TAG = "LoginModel";

    /**
     * JSON content type used by doRequest twice: as the content-type argument to Request.post and
     * as the Content-Type header. The methods that call Request.postWithoutEncrypt or
     * Request.getWithoutEncrypt use NetHelper.getContentType and NetHelper.getHeaders instead, so
     * changing this value does not affect them.
     */
    private static String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
    /**
     * Preferred and spare base URLs, with each endpoint path appended to them. They stay unset
     * until isDomainEmpty loads them from CoreHelper.getDomain. Once either one is non-empty, they
     * are kept for the life of the process and never reloaded, because loading only happens while
     * both are empty.
     */
    private static String mPreDomain;
    private static String mSpaDomain;

    /**
     * Loads the domains on demand and reports whether both are still empty. Loading runs only when
     * both fields are empty and a context is available. With a null context in that state it
     * returns true and leaves the fields alone. Example: the first call with a context whose
     * preferred lookup yields a URL and whose spare lookup yields nothing sets both fields and
     * returns false. Later calls skip the lookups entirely because one field is now non-empty.
     */
    private static boolean isDomainEmpty(Context context) {
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }

            // Both keys are looked up together, and both fields are overwritten on each load
            // attempt. A load only happens while both fields are empty, so no non-empty value is
            // ever replaced.
            mPreDomain = CoreHelper.getDomain(context, "efunLoginPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunLoginSpareUrl");
        }

        // Tested again after loading. The result is true only if both lookups came back empty, and
        // in that case the next call to any request builder tries the lookups again.
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * Returns the JSON type that doRequest hands to Request.post. The same constant also goes into
     * the header map from getHeaders.
     */
    private static String getContentType() {
        return CONTENT_TYPE_JSON;
    }

    /**
     * Builds a new header map for doRequest on every call. It holds keep-alive, accept-all, the
     * JSON content type and an Accept-Language read from the SDK language setting at call time, so
     * a language change takes effect on the next request without any reset.
     */
    private static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Connection", "Keep-Alive");
        headers.put("accept", "*/*");
        headers.put("Content-Type", CONTENT_TYPE_JSON);
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));

        return headers;
    }

    /**
     * Signs a parameter map. The app key comes first, followed by every key with a non-empty value
     * in sorted key order, each written as the key followed by its trimmed value, and the whole
     * string goes through StringUtil.getMD5. Every signing caller runs it after all other fields
     * are in the map and then stores the result under the key signature, so the signature never
     * covers itself unless a caller's extras already held that key.
     */
    private static String getSignature(Context context, Map<String, String> params) {
        // The keys are copied into an array and sorted, so the signed string does not depend on
        // HashMap iteration order. Arrays.sort on strings orders by UTF-16 code unit, so any
        // upper-case key would sort before every lower-case one, and advertiser sorts before
        // appPlatformCode.
        String[] keys = params.keySet().toArray(new String[params.keySet().size()]);
        Arrays.sort(keys);
        StringBuilder mStringBuilder = new StringBuilder();
        // The app key leads the string before any key/value pair. Two maps with the same pairs
        // therefore sign differently under different app keys.
        mStringBuilder.append(ConfigUtil.getAppkey(context));
        for (String k : keys) {
            String value = params.get(k);
            LogUtil.d(TAG, k);

            // Null and empty values are skipped entirely, key included. Optional fields put with
            // null, such as picVCode when no image code was typed, leave the signature unchanged.
            // Values are trimmed, so " 7 " and "7" sign the same, while the untrimmed value is
            // what stays in the map that gets sent.
            if(!TextUtils.isEmpty(value)){
                mStringBuilder.append(k).append(value.trim());
            }
        }
        // Example with app key K and params {b:" 2 ", a:"1", c:""}: the sorted keys are a, b, c.
        // The string becomes K followed by a1b2, because c is skipped for being empty and b's
        // value is trimmed to 2. The method returns StringUtil.getMD5 of that string.
        return StringUtil.getMD5(mStringBuilder.toString());
    }

    /**
     * 请求之前的可用性检查
     */
    private static boolean isAvailable(Context context, int callbackTag,
                                    ModelCallback callback) {

        // Without a callback there is nowhere to report a result, so it returns false and only
        // logs. Callers then return silently, and the caller of the public method gets no callback
        // at all.
        if (callback == null) {
            LogUtil.e(TAG, "isAvailable: callback is null.");
            return false;
        }
        // A null context is reported as NULL_CONTEXT before the domain check runs, because
        // isDomainEmpty cannot load domains without a context and would otherwise report
        // EMPTY_DOMAIN for the wrong reason.
        if (context == null) {
            LogUtil.e(TAG, "isAvailable: context is null");
            callback.onModelResult(callbackTag,
                    CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return false;
        }
        // This call also performs the lazy domain load as a side effect. Every request builder
        // here runs isAvailable, or the same three checks inline, before reading mPreDomain or
        // mSpaDomain, so removing this check would leave the fields unloaded on first use.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "isAvailable: domain is empty!!!");
            callback.onModelResult(callbackTag,
                    CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return false;
        }
        return true;
    }

    /**
     * Shared sender for most endpoints. It joins each cached domain with the endpoint path, checks
     * connectivity, posts the map through Request.post with this class's content type and headers,
     * and maps the two outcomes onto the callback. It expects isAvailable to have passed already,
     * because it calls the callback and reads both domain fields without checking them. The map
     * goes out exactly as the caller built it, so any signature must already be in it.
     */
    private static void doRequest(final Context context, final int tag,
                                   String apiMethod, Map<String, String> params,
                                   final ModelCallback callback) {
        LogUtil.i(TAG, "doRequest");
        if (TextUtils.isEmpty(apiMethod)) {
            LogUtil.e(TAG, "doRequest: method is empty!!!");
        }
        LogUtil.i(TAG, "doRequest: method : " + apiMethod);

        if (params == null || params.isEmpty()) {
            LogUtil.e(TAG, "doRequest: params is empty!!!");
        }

        // Each URL is plain concatenation, so domain D and path user/login.shtml give D followed
        // by user/login.shtml. No separator is added here between the two parts.
        String preDomain = mPreDomain + apiMethod;
        String spaDomain = mSpaDomain + apiMethod;

        LogUtil.i(TAG, "url: " + preDomain);

        // Connectivity is checked after the URLs are built but before any I/O. When it fails, the
        // caller gets INTERNET_DISCONNECTED with the text No Internet, and Request.post is never
        // called.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(tag, CoreConstants.RequestState.INTERNET_DISCONNECTED,
                    "No Internet");
            return;
        }
        // Both the preferred and spare URLs go to Request.post. How the spare one is used is
        // decided inside Request, not here.
        Request.post(context, preDomain, spaDomain, getContentType(), getHeaders(context),
                params, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String header, String responseContent) {
                // The response header string is dropped. Only the body text reaches the caller,
                // tagged REQUEST_SUCCESS with the caller's own tag, and parsing it is left
                // entirely to the caller.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                // Failure text from Request arrives as REQUEST_FAIL under the same tag. A single
                // callback shared by several requests can tell them apart only through the tag it
                // passed in.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * 第三方平台登录
     *
     * @param context       上下文
     * @param callbackTag   请求唯一标识
     * @param loginType     登录类型（第三方平台编码）
     * @param thirdId       第三方平台id
     * @param authCode      第三方平台认证id
     * @param accessToken   第三方平台访问标识
     * @param params        额外参数 (可传null)
     * @param callback      登录回调
     */
    public static void thirdLogin(Context context, int callbackTag, String loginType,
                                  String thirdId, String authCode, String accessToken,
                                  Map<String, String> params, ModelCallback callback){
        // Third-party login. It needs a platform code and at least one credential, sends the full
        // device and package field set, signs it, reports an APM event, and posts to the
        // third-party login endpoint.
        LogUtil.i(TAG, "thirdLogin");
        if(!isAvailable(context, callbackTag, callback)){
            return;
        }
        // loginType is always required. It is sent as thirdPlatform and also used as the APM type,
        // so an empty value would have nothing to identify the platform.
        if(TextUtils.isEmpty(loginType)){
            LogUtil.e(TAG, "login: thirdPlatform is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        // At least one of the three credentials must be present. Example: thirdId 123 with null
        // authCode and accessToken passes and sends only thirdId, while all three empty gives
        // EMPTY_PARAM with the text param is empty.
        if(TextUtils.isEmpty(authCode) && TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(thirdId)){
            LogUtil.e(TAG, "login: authCode or thirdAccessToken or thirdId is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        // Milliseconds since the epoch, as a decimal string taken once while building. It is
        // covered by the signature like every other non-empty field.
        map.put("timestamp", System.currentTimeMillis() + "");
        // Only non-empty credentials are put, so an absent credential's key is missing from the
        // body rather than sent as null. The access token travels under the key thirdAccessToken,
        // not accessToken.
        if(!TextUtils.isEmpty(thirdId)){
            map.put("thirdId", thirdId);
        }
        if(!TextUtils.isEmpty(authCode)){
            map.put("authCode", authCode);
        }
        if(!TextUtils.isEmpty(accessToken)){
            map.put("thirdAccessToken", accessToken);
        }
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("thirdPlatform", loginType);
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        // capVersion is fixed to 1 here. The caller can still change it through params, because
        // those are merged afterwards.
        map.put("capVersion", "1");

        // Caller extras are merged after all defaults, so a key with the same name replaces the
        // built-in value. For example, {capVersion: 2} sends 2 instead of 1. The merge happens
        // before signing, so overridden values are what get signed.
        if(params != null){
            map.putAll(params);
        }
        // Fingerprint fields are added before signing so the signature covers them. If this call
        // moved below getSignature, the body would carry fields that the signature leaves out.
        NetHelper.putFingerprint(context, map);
        map.put("signature", getSignature(context, map));
        // The APM event is reported before doRequest. It is therefore sent even when doRequest
        // then stops on a missing network, or when the request later fails.
        reportApm(context, "s34000", loginType);

        doRequest(context, callbackTag, "user/thirdPlateLogin.shtml", map, callback);
    }

    /**
     * 第三方平台登录
     *
     * @param context       上下文
     * @param callbackTag   请求唯一标识
     * @param loginType     登录类型（第三方平台编码）
     * @param thirdId       第三方平台id
     * @param authCode      第三方平台认证Id
     * @param accessToken   第三方平台访问标识
     * @param params        额外参数 (可传null)
     * @param callback      登录回调
     */
    public static void platformThirdLogin(Context context, int callbackTag, String loginType,
                                         String thirdId, String authCode, String accessToken,
                                         Map<String, String> params, ModelCallback callback){
        // Performs the same validation and builds the same map as thirdLogin, field for field.
        // Only the log text and the endpoint under user/masterAccount differ, so a field change in
        // one of the two methods does not carry over to the other.
        LogUtil.i(TAG, "platformThirdLogin");
        if(!isAvailable(context, callbackTag, callback)){
            return;
        }
        if(TextUtils.isEmpty(loginType)){
            LogUtil.e(TAG, "platformThirdLogin: thirdPlatform is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        if(TextUtils.isEmpty(authCode) && TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(thirdId)){
            LogUtil.e(TAG, "platformThirdLogin: authCode or thirdAccessToken or thirdId is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // Same common-params base and timestamp as thirdLogin. Credentials are added only when
        // non-empty, and the access token is again sent as thirdAccessToken.
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        if(!TextUtils.isEmpty(thirdId)){
            map.put("thirdId", thirdId);
        }
        if(!TextUtils.isEmpty(authCode)){
            map.put("authCode", authCode);
        }
        if(!TextUtils.isEmpty(accessToken)){
            map.put("thirdAccessToken", accessToken);
        }
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("thirdPlatform", loginType);
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        map.put("capVersion", "1");
        // Extras override the defaults and are merged before the fingerprint and the signature, as
        // in thirdLogin.
        if(params != null){
            map.putAll(params);
        }
        NetHelper.putFingerprint(context, map);
        // Signed after the fingerprint and the caller extras, so everything in the body except the
        // signature itself is covered.
        map.put("signature", getSignature(context, map));

        // The platform code doubles as the APM type, matching thirdLogin. The event is sent before
        // the network check in doRequest.
        reportApm(context, "s34000", loginType);

        doRequest(context, callbackTag, "user/masterAccount/thirdPlateLogin.shtml", map, callback);
    }

    /**
     * 账号登录
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param userName          用户名
     * @param pwd               用户密码（明文密码）
     * @param picVerifyCode     图形验证码
     * @param accessToken       登录凭证
     * @param params            额外参数 (可传null)
     * @param callback          登录回调
     */
    public static void login(Context context, int callbackTag,
                             String userName, String pwd, String picVerifyCode,
                             String accessToken, Map<String, String> params,
                             ModelCallback callback) {
        // Password or token login. Either credential path is accepted, and the full device field
        // set is sent to the account login endpoint.
        LogUtil.i(TAG, "login");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Either a non-empty access token alone is enough, or both user name and password are
        // needed. Examples: an empty token with name u and password "" gives EMPTY_PARAM, while
        // token t with a null name and null password passes.
        if ((TextUtils.isEmpty(accessToken)) && (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd))) {
            LogUtil.e(TAG, "login: account or password is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);

        // userName is put even when null, as it can be on a token-only login. getSignature skips a
        // null value, so it does not change the signature.
        map.put("userName", userName);
        // userPass is sent only when a password was given, so a token-only login carries no
        // userPass key at all.
        if (!TextUtils.isEmpty(pwd)) {
            map.put("userPass", StringUtil.getMD5(pwd)); // 执行MD5加密
        }
        // The access token is added only when present. With it absent, the server receives only
        // the name and password path.
        if (!TextUtils.isEmpty(accessToken)) {
            map.put("accessToken", accessToken);
        }
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));

        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        // referrer comes from ConfigUtil.getReferrer. The third-party logins do not send this
        // field.
        map.put("referrer", ConfigUtil.getReferrer(context));
        // picVCode is put as given and may be null when no image code was requested. It is then
        // left out of the signed string.
        map.put("picVCode", picVerifyCode);
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        map.put("capVersion", "1");

        // Caller extras override any of the fields above and are covered by the signature, because
        // they are merged before it is computed.
        if(params != null){
            map.putAll(params);
        }
        // Fingerprint fields are added before signing, so they are covered. Keep any new field
        // above the getSignature call.
        NetHelper.putFingerprint(context, map);

        String sign = getSignature(context, map);
        map.put("signature", sign);

        // The APM type acp is also used by platformLogin and phoneLogin. The event goes out before
        // doRequest, whatever the outcome.
        reportApm(context, "s34000", "acp");

        doRequest(context, callbackTag, "user/login.shtml", map, callback);
    }

    /**
     * 账号登录
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param userName          用户名
     * @param pwd               用户密码（明文密码）
     * @param picVerifyCode     图形验证码
     * @param accessToken       登录凭证
     * @param params            额外参数 (可传null)
     * @param callback          登录回调
     */
    public static void platformLogin(Context context, int callbackTag,
                                     String userName, String pwd, String picVerifyCode,
                                     String accessToken, Map<String, String> params,
                                     ModelCallback callback) {
        // Same checks and same map as login. Only the log text and the endpoint under
        // user/masterAccount differ.
        LogUtil.i(TAG, "platformLogin");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // The rule matches login: a token alone, or both name and password. Anything else yields
        // EMPTY_PARAM before any map is built.
        if ((TextUtils.isEmpty(accessToken)) && (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd))) {
            LogUtil.e(TAG, "platformLogin: account or password is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);

        map.put("userName", userName);
        // Password is optional when a token is present. No userPass key is sent on a token-only
        // request.
        if (!TextUtils.isEmpty(pwd)) {
            map.put("userPass", StringUtil.getMD5(pwd)); // 执行MD5加密
        }
        if (!TextUtils.isEmpty(accessToken)) {
            map.put("accessToken", accessToken);
        }
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));

        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("referrer", ConfigUtil.getReferrer(context));
        map.put("picVCode", picVerifyCode);
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        map.put("capVersion", "1");

        if(params != null){
            map.putAll(params);
        }
        // Fingerprint before signing, extras before fingerprint, the same order as login.
        NetHelper.putFingerprint(context, map);

        String sign = getSignature(context, map);
        map.put("signature", sign);

        // Reports the same acp APM type as login before sending.
        reportApm(context, "s34000", "acp");

        doRequest(context, callbackTag, "user/masterAccount/login.shtml", map, callback);
    }

    /**
     * 扫描二维码登录
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param authToken         认证Token(二维码)
     * @param sessionToken      当前游戏登录的sessionToken
     * @param status            确认状态
     * @param params            额外参数 (可传null)
     * @param callback          登录回调
     */
    public static void qrLogin(Context context, int callbackTag, String authToken, String sessionToken,String status,
                               Map<String, String> params, ModelCallback callback) {
        // Confirms a scanned QR code for an existing session. Both tokens are required, while
        // status is sent as given. Compared with the login builders it sends a smaller field set,
        // adds the SDK language under the key language, and reports no APM event.
        LogUtil.i(TAG, "qrLogin");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // sessionToken is checked before authToken. With both missing, the single EMPTY_PARAM
        // result comes from this first check, and the log names only sessionToken.
        if (TextUtils.isEmpty(sessionToken)) {
            LogUtil.e(TAG, "qrLogin: sessionToken is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        if (TextUtils.isEmpty(authToken)) {
            LogUtil.e(TAG, "qrLogin: authToken is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);

        map.put("authToken", authToken);
        // status is not checked, so a null status is put as null and left out of the signature.
        map.put("status", status);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("sessionToken", sessionToken);
        map.put("language", ConfigUtil.getSdkLanguage(context));
        // Extras are merged after the defaults and before the fingerprint and signature, so they
        // can replace status or either token.
        if(params != null){
            map.putAll(params);
        }
        // Fingerprint fields are added before signing, as in the login builders.
        NetHelper.putFingerprint(context, map);

        String sign = getSignature(context, map);
        map.put("signature", sign);

        doRequest(context, callbackTag, "user/qrLoginConfirm.shtml", map, callback);
    }

    /**
     * 手机号登录（通过验证码登录）
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param phone             手机号
     * @param verifyCode        验证码
     * @param picVerifyCode     图形验证码
     * @param accessToken       TokenId
     * @param params            额外参数 (可传null)
     * @param callback          登录回调
     */
    public static void phoneLogin(Context context, int callbackTag, String phone,
                                  String verifyCode, String picVerifyCode, String accessToken,
                                  Map<String, String> params, ModelCallback callback){
        // Phone login by verification code or token. It has the same send path as the password
        // login, but a looser requirement check.
        LogUtil.i(TAG, "phone login");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Rejected only when phone, accessToken and verifyCode are all empty. Any one of them is
        // enough: phone "", token "" and verifyCode 1234 passes and sends an empty phone value,
        // which getSignature skips.
        if ((TextUtils.isEmpty(phone)) && (TextUtils.isEmpty(accessToken)) && (TextUtils.isEmpty(verifyCode))) {
            LogUtil.e(TAG, "phone login: phone or phoneCode is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        // phone and verifyCode are put even when empty or null, because the check above may pass
        // on the token alone.
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        if(!TextUtils.isEmpty(accessToken)){
            map.put("accessToken", accessToken);
        }
        map.put("gameCode", ConfigUtil.getGameCode(context));
        // eid comes from the context-taking DeviceUtil.getUUID, the same source checkBind,
        // inheritCodeLogin and setPhonePassword use.
        map.put("eid", DeviceUtil.getUUID(context));
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("referrer", ConfigUtil.getReferrer(context));
        map.put("picVCode", picVerifyCode);
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("capVersion", "1");
        // Extras are merged after the defaults, then the fingerprint is added, then the map is
        // signed.
        if(params != null){
            map.putAll(params);
        }
        NetHelper.putFingerprint(context, map);
        String signature = getSignature(context, map);
        map.put("signature", signature);

        // Shares the APM type acp with the password logins. It is reported before doRequest.
        reportApm(context, "s34000", "acp");

        doRequest(context, callbackTag, "user/telephoneLogin.shtml", map, callback);
    }

    /**
     * 闪验登录
     *
     * @param context        上下文
     * @param callbackTag    请求唯一标识
     * @param flashSDKToken  闪验token
     * @param accessToken    TokenId
     * @param quickLoginToken 快速登录token
     * @param params         额外参数 (可传null)
     * @param callback       登录回调
     */
    public static void flashLogin(Context context, int callbackTag, String flashSDKToken,
                                  String accessToken, String quickLoginToken,
                                  Map<String, String> params, ModelCallback callback) {
        // Login with a token from the flash verification flow. Only that token is required, and
        // the other two tokens are optional.
        LogUtil.i(TAG, "flashLogin");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // flashSDKToken is the only required field. The payload here is token is empty rather than
        // the usual param is empty, and no log line is written for this case.
        if (TextUtils.isEmpty(flashSDKToken)) {
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "token is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        // accessToken and quickLoginToken are added only when non-empty, so absent ones are
        // missing from the body.
        if (!TextUtils.isEmpty(accessToken)) {
            map.put("accessToken", accessToken);
        }
        if (!TextUtils.isEmpty(quickLoginToken)) {
            map.put("quickLoginToken", quickLoginToken);
        }
        map.put("flashSDKToken", flashSDKToken);
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));

        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("referrer", ConfigUtil.getReferrer(context));
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        // This map carries no capVersion field, unlike the password and phone logins, unless the
        // caller supplies one in params.
        if(params != null){
            map.putAll(params);
        }
        // Fingerprint before signing, so the fingerprint fields are covered.
        NetHelper.putFingerprint(context, map);

        String sign = getSignature(context, map);
        map.put("signature", sign);

        // Reports APM type shanyan before doRequest runs its network check.
        reportApm(context, "s34000", "shanyan");

        doRequest(context, callbackTag, "user/telephoneQuickLogin.shtml", map, callback);
    }

    /**
     * 账号注册
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param userName          用户名
     * @param pwd               用户密码（明文）
     * @param picVerifyCode     图形验证码
     * @param email             邮箱
     * @param phone             手机号
     * @param verifyCode        校验码(用户Email或手机收到的验证)
     * @param params            额外参数 (可传null)
     * @param callback          登录回调
     */
    public static void register(Context context, int callbackTag, String userName,
                                String pwd, String picVerifyCode,
                                String email, String phone, String verifyCode,
                                Map<String, String> params, ModelCallback callback) {
        // Account registration. It needs an identity and a password, and sends the full device set
        // plus any email, phone and verification code.
        LogUtil.i(TAG, "register");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // A user name or a phone is enough on its own. Example: null userName with phone p passes,
        // while both empty fail here before the password is checked.
        if (TextUtils.isEmpty(userName)
                && TextUtils.isEmpty(phone)) {
            LogUtil.e(TAG, "register: account and phone is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        // A password is always required. So userPass below is always present, unlike in login
        // where it can be left out.
        if (TextUtils.isEmpty(pwd)) {
            LogUtil.e(TAG, "register: password is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("userName", userName);
        map.put("userPass", StringUtil.getMD5(pwd)); // 执行MD5加密

        map.put("partner", ConfigUtil.getPartner(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));

        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("referrer", ConfigUtil.getReferrer(context));
        map.put("picVCode", picVerifyCode);

        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());

        // email, phone and verifyCode are sent as given, possibly null. Null or empty ones drop
        // out of the signed string.
        map.put("email", email);
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);

        map.put("capVersion", "1");
        // Extras override defaults and are merged before the fingerprint and signature.
        if(params != null){
            map.putAll(params);
        }
        NetHelper.putFingerprint(context, map);
        String signature = getSignature(context, map);
        map.put("signature", signature);

        // APM type regist, reported before the request is sent.
        reportApm(context, "s34000", "regist");

        doRequest(context, callbackTag, "user/register.shtml", map, callback);
    }

    /**
     * 获取图像验证码
     *
     * @param context               上下文
     * @param verifyCodePurpose     验证码用途
     * @param callbackTag           请求唯一标识
     * @param callback              登录回调
     */
    public static void imageVerifyCode(Context context, String verifyCodePurpose, final int callbackTag,
                                        final ModelCallback callback) {

        // Fetches an image verification code as raw bytes over a GET query and hands it to the
        // caller as a hex string.
        LogUtil.i(TAG, "imageVerifyCode");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        // Starts from a new map rather than getCommonParams. It carries only gameCode, the purpose
        // and the advertising id, and no signature is computed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("verifyCodePurpose", verifyCodePurpose);
        NetHelper.putAdvertisingId(context, map);
        // The query string is built once by NetHelper.map2String and appended to both domains, so
        // the preferred and spare URLs carry the same parameters.
        String mapStr = NetHelper.map2String(map);

        // The endpoint path and query are joined directly to each domain, with the question mark
        // already inside the path literal.
        String preUrl = mPreDomain + "verifyCode/imageVerifyCode/get.shtml?" + mapStr;
        String spareUrl = mSpaDomain + "verifyCode/imageVerifyCode/get.shtml?" + mapStr;
        LogUtil.i(TAG, "url: " + preUrl);

        // Request.download returns bytes rather than text, which is why this method has its own
        // callback instead of going through doRequest.
        Request.download(context, preUrl, spareUrl,
                new DownloadCallback() {
                    @Override
                    public void success(byte[] data) {
                        // Null or zero-length data gives a null payload but still REQUEST_SUCCESS,
                        // so callers must handle a null string on success. Otherwise the bytes are
                        // converted with StringUtil.byteArrayToHex.
                        String secretImage = null;
                        if (data != null && data.length > 0) {
                            secretImage = StringUtil.byteArrayToHex(data);
                        }
                        callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, secretImage);
                    }

                    @Override
                    public void fail(String msg) {
                        // Download failures map to REQUEST_FAIL with the message from Request, the
                        // same as the text requests.
                        callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
                    }
                });
    }

    /**
     * 第三方账号合并
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param loginType         第三方登录类型
     * @param thirdId           第三方账号标识
     * @param inputAccount      输入的账号
     * @param inputPwd          输入的密码
     * @param email             邮箱
     * @param phone             手机号
     * @param verifyCode        验证码
     * @param callback          登录回调
     */
    public static void thirdAccountBind(Context context, int callbackTag, String loginType,
                                        String thirdId, String inputAccount,
                                        String inputPwd, String email, String phone,
                                        String verifyCode, ModelCallback callback) {
        // Links a third-party identity to an account by user name and password. It signs a fixed
        // field set without fingerprint or caller extras.
        LogUtil.i(TAG, "thirdAccountBind");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // thirdId, loginType and the password are required, while inputAccount may be empty and is
        // sent as given. One failure result covers all three required values.
        if (TextUtils.isEmpty(thirdId)
                || TextUtils.isEmpty(loginType)
                || TextUtils.isEmpty(inputPwd)) {
            LogUtil.e(TAG, "thirdAccountBind: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // Every field below ends up in the signed string unless its value is null or empty,
        // because no further merge happens after signing.
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("thirdId", thirdId);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("userName", inputAccount);
        map.put("userPass", StringUtil.getMD5(inputPwd)); // 执行MD5加密
        map.put("thirdPlatform", loginType);
        // email, phone and verifyCode are optional and put as given, and null ones are skipped by
        // getSignature.
        map.put("email", email);
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("gameVersion", PackageUtil.getVersionName(context));

        // Signing happens last, after gameVersion. Any field added later would be sent unsigned.
        String signature = getSignature(context, map);
        map.put("signature", signature);
        doRequest(context, callbackTag, "thirdPlate/thirdAccountBindEfun.shtml", map, callback);
    }

    /**
     * 第三方账号合并
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param loginType         第三方登录类型
     * @param thirdId           第三方账号标识
     * @param inputAccount      输入的账号
     * @param inputPwd          输入的密码
     * @param email             邮箱
     * @param phone             手机号
     * @param verifyCode        验证码
     * @param callback          登录回调
     */
    public static void platformBindEfunAccount(Context context, int callbackTag, String loginType,
                                        String thirdId, String inputAccount,
                                        String inputPwd, String email, String phone,
                                        String verifyCode, ModelCallback callback){
        // Same checks and map as thirdAccountBind. Only the log text and the master-account bind
        // endpoint differ.
        LogUtil.i(TAG, "platformThirdAccountBind");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // The same three required values as thirdAccountBind, reported with the same EMPTY_PARAM
        // text.
        if (TextUtils.isEmpty(thirdId)
                || TextUtils.isEmpty(loginType)
                || TextUtils.isEmpty(inputPwd)) {
            LogUtil.e(TAG, "platformThirdAccountBind: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("thirdId", thirdId);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("userName", inputAccount);
        map.put("userPass", StringUtil.getMD5(inputPwd)); // 执行MD5加密
        map.put("thirdPlatform", loginType);
        map.put("email", email);
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        map.put("partner", ConfigUtil.getPartner(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("gameVersion", PackageUtil.getVersionName(context));

        // Signed over the same field set as thirdAccountBind.
        String signature = getSignature(context, map);
        map.put("signature", signature);
        doRequest(context, callbackTag, "user/masterAccount/bindEfunMaster.shtml", map, callback);
    }

    /**
     * 更改账号密码
     *
     * @param context       上下文
     * @param callbackTag   请求唯一标识
     * @param inputAccount  输入账号
     * @param oldPwd        原密码
     * @param newPwd        新密码
     * @param callback      登录回调
     */
    public static void changePassword(Context context, int callbackTag, String inputAccount,
                                      String oldPwd, String newPwd, ModelCallback callback) {
        // Changes a password given the current one. It uses a minimal signed map and goes through
        // doRequest.
        LogUtil.i(TAG, "changePassword");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Account, old password and new password are all required. Any one missing gives
        // EMPTY_PARAM before any hashing.
        if (TextUtils.isEmpty(inputAccount)
                || TextUtils.isEmpty(oldPwd)
                || TextUtils.isEmpty(newPwd)) {
            LogUtil.e(TAG, "changePassword: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);

        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("userName", inputAccount);
        // Both passwords pass through StringUtil.getMD5, under the keys userPass and newUserPass.
        map.put("userPass", StringUtil.getMD5(oldPwd)); // 执行MD5加密
        map.put("newUserPass", StringUtil.getMD5(newPwd)); // 执行MD5加密

        String signature = getSignature(context, map);
        map.put("signature", signature);
        doRequest(context, callbackTag, "user/password/change.shtml", map, callback);
    }

    /**
     * 根据账号获取用户信息
     *
     * @param context       上下文
     * @param callbackTag   请求唯一标识
     * @param inputAccount  输入账号
     * @param callback      登录回调
     */
    public static void getUserInfoByUserName(Context context, int callbackTag,
                                             String inputAccount, ModelCallback callback) {
        // Looks up a user by account name.
        LogUtil.i(TAG, "getUserInfoByUserName");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // The account name is the only required argument.
        if (TextUtils.isEmpty(inputAccount)) {
            LogUtil.e(TAG, "getUserInfoByUserName: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // A minimal signed map: the common params plus timestamp, gameCode and userName.
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("userName", inputAccount);

        String signature = getSignature(context, map);
        map.put("signature", signature);

        doRequest(context, callbackTag, "/user/userInfo/getByUserName.shtml", map, callback);
    }

    /**
     * 根据sessionToken获取用户信息
     *
     * @param context       上下文
     * @param callbackTag   请求唯一标识
     * @param token         输入sessionToken
     * @param callback      登录回调
     */
    public static void getUserPlatInfoByUserId(Context context, int callbackTag,
                                                 String token, ModelCallback callback) {
        // Delegates with empty userId and accessToken and a map holding only sessionToken.
        // getSignature skips the empty strings, so the signed string covers the session token but
        // not the two blanks.
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionToken", token);
        getUserPlatInfoByUserId(context, callbackTag,"","", params, callback);
    }

    /**
     * 根据sessionToken、accessToken、UserID获取用户信息
     *
     * @param context           上下文
     * @param callbackTag       请求唯一标识
     * @param userId            游戏用户标识
     * @param accessToken       长期登录凭证
     * @param params            参数
     * @param callback          登录回调
     */
    public static void getUserPlatInfoByUserId(Context context, int callbackTag, String userId,
                                               String accessToken, Map<String, String> params,
                                               ModelCallback callback) {
        // Beyond the isAvailable checks, no argument is required. Whatever identifies the user has
        // to arrive in userId, accessToken or params, and the server decides which one it uses.
        LogUtil.i(TAG, "getUserInfoByUserName");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        // userId and accessToken are put even when empty or null, as the short overload does with
        // empty strings.
        map.put("userId", userId);
        map.put("accessToken", accessToken);
        // params is merged after userId and accessToken, so a params entry with either key
        // overrides the matching argument.
        if(params != null) {
            map.putAll(params);
        }

        // Signature computed after the merge, so it covers the session token or any other extras.
        String signature = getSignature(context, map);
        map.put("signature", signature);

        doRequest(context, callbackTag, "user/userInfo.shtml", map, callback);
    }

    /**
     * 查询用户年龄段及月消费
     * @param context
     * @param callbackTag
     * @param userId
     * @param productId
     * @param accessToken
     * @param callback
     */
    public static void checkPurchaseLimit(Context context, int callbackTag, String userId,
                                          String productId, String accessToken, ModelCallback callback) {
        LogUtil.i(TAG, "checkPurchaseLimit: Called!");

        // Repeats the isAvailable checks inline, with the same states and messages. It then posts
        // through Request.postWithoutEncrypt rather than doRequest, so doRequest's connectivity
        // check does not apply and NetHelper's content type and headers are used.
        if (callback == null) {
            LogUtil.e(TAG, "checkPurchaseLimit: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "checkPurchaseLimit: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "checkPurchaseLimit: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        // URLs are built here directly, because this path does not use doRequest's concatenation.
        String preUrl = mPreDomain + "user/userAge/getAgeRangeAndMonthlyConsumption.shtml";
        String spareUrl = mSpaDomain + "user/userAge/getAgeRangeAndMonthlyConsumption.shtml";

        // userId, productId and accessToken are not checked and are put as given.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("productId", productId);
        params.put("accessToken", accessToken);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // The signature is the last field put, so it covers everything before it, including the
        // common params.
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preUrl);

        // Outcome mapping matches doRequest: the body on success, the message on failure, both
        // under the caller's tag.
        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * 绑定用户年龄
     *
     * @param context
     * @param callbackTag
     * @param userId
     * @param age
     * @param accessToken
     * @param callback
     */
    public static void bindUserAge(Context context, int callbackTag, String userId, String age,
                                   String accessToken, ModelCallback callback) {
        LogUtil.i(TAG, "bindUserAge: Called!");

        // Same inline checks as checkPurchaseLimit, in the same order: callback, then context,
        // then domains.
        if (callback == null) {
            LogUtil.e(TAG, "bindUserAge: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "bindUserAge: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "bindUserAge: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "user/userAge/bindUserAgeRange.shtml";
        String spareUrl = mSpaDomain + "user/userAge/bindUserAgeRange.shtml";

        // The body is the common params plus userId, age, accessToken, timestamp and gameCode.
        // None of the arguments are checked for emptiness.
        Map<String, String> params = NetHelper.getCommonParams(context);

        params.put("userId", userId);
        params.put("age", age);
        params.put("accessToken", accessToken);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));

        LogUtil.i(TAG, "url: " + preUrl);


        // Sent through postWithoutEncrypt with NetHelper's content type and headers, like the
        // other direct posts.
        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /** 绑定用户第三方平台
     * @param context
     * @param callbackTag
     * @param thirdPlateCode
     * @param thirdId
     * @param userId
     * @param accessToken
     * @param partner  绑定时需要传的参数
     * @param callback
     */
    public static void bindThirdPlatform(Context context, int callbackTag, String thirdPlateCode, String thirdId,
                                         String userId, String accessToken, String partner, final ModelCallback callback) {
         // Delegates with null extras. The longer form treats null and an empty map alike, merging
         // nothing.
         bindThirdPlatform(context, callbackTag, thirdPlateCode, thirdId, userId, accessToken, partner, null, callback);
    }

    /**
     * 绑定用户第三方平台
     * @param context
     * @param callbackTag
     * @param thirdPlateCode
     * @param thirdId
     * @param userId
     * @param accessToken
     * @param partner
     * @param params
     * @param callback
     */
    public static void bindThirdPlatform(Context context, int callbackTag, String thirdPlateCode, String thirdId,
                                         String userId, String accessToken, String partner, Map<String, String> params , final ModelCallback callback){
        // Binds a third-party identity to an existing user id and token. It checks inline and
        // posts directly with a signed map.
        LogUtil.i(TAG, "bindThirdPlatform: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "bindThirdPlatform: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "bindThirdPlatform: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "bindThirdPlatform: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "thirdPlate/bindThirdAccount.shtml";
        String spareUrl = mSpaDomain + "thirdPlate/bindThirdAccount.shtml";

        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("userId", userId);
        p.put("thirdId", thirdId);
        p.put("thirdPlatform", thirdPlateCode);
        p.put("accessToken", accessToken);
        // partner comes from the argument, not from ConfigUtil.getPartner as in the login
        // builders, so the caller decides its value.
        p.put("partner", partner);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        // Extras are merged only when non-null and non-empty. They come after the defaults, so
        // they can override them, and before signing, so they are covered.
        if(params != null && params.size() > 0) {
            p.putAll(params);
        }
        // Signed after the merge. Any extras key named signature is replaced by the computed
        // value.
        String signature = getSignature(context, p);
        p.put("signature", signature);

        LogUtil.i(TAG, "url: " + preUrl);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     *  绑定游客到第三方平台账号
     * @param context
     * @param callbackTag
     * @param thirdPlateCode
     * @param thirdId
     * @param userId
     * @param accessToken
     * @param partner
     * @param params
     * @param callback
     */
    public static void platformBindThird(Context context, int callbackTag, String thirdPlateCode, String thirdId,
                                          String userId, String accessToken, String partner, final Map<String, String> params, final ModelCallback callback){
        // Same inline checks and map as bindThirdPlatform. Only the log text and the
        // master-account endpoint differ.
        LogUtil.i(TAG, "platformGuestBindThird: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "platformGuestBindThird: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "platformGuestBindThird: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "platformGuestBindThird: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "user/masterAccount/bindThirdMaster.shtml";
        String spareUrl = mSpaDomain + "user/masterAccount/bindThirdMaster.shtml";

        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("userId", userId);
        p.put("thirdId", thirdId);
        p.put("thirdPlatform", thirdPlateCode);
        p.put("accessToken", accessToken);
        p.put("partner", partner);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        // The extras rule matches bindThirdPlatform: merged only when non-empty, after defaults
        // and before signing.
        if(params != null && params.size() > 0) {
            p.putAll(params);
        }
        String signature = getSignature(context, p);
        p.put("signature", signature);

        LogUtil.i(TAG, "url: " + preUrl);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }


    /**
     * 创建多账号关联码
     * @param context
     * @param callbackTag
     * @param userId
     * @param accessToken
     * @param partner
     * @param callback
     */
    public static void createInheritCode(Context context, int callbackTag, String userId, String accessToken,
                                         String partner, ModelCallback callback) {

        // Requests a code for linking several accounts. It is signed and posted directly.
        LogUtil.i(TAG, "createInheritCode: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "createInheritCode: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "createInheritCode: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "createInheritCode: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "user/createAlias.shtml";
        String spareUrl = mSpaDomain + "user/createAlias.shtml";

        // partner is again taken from the argument rather than from config.
        Map<String, String> p = NetHelper.getCommonParams(context);
        p.put("userId", userId);
        p.put("accessToken", accessToken);
        p.put("partner", partner);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        // The advertising id is added before signing, so it is covered by the signature.
        NetHelper.putAdvertisingId(context, p);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        LogUtil.i(TAG, "url: " + preUrl);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * 关联码登录
     * @param context
     * @param callbackTag
     * @param aliasCode
     * @param thirdId
     * @param advertiser
     * @param partner
     * @param callback
     */
    public static void inheritCodeLogin(Context context, int callbackTag, String aliasCode, String thirdId,
                                         String advertiser, String partner, ModelCallback callback) {

        // Logs in with an alias code. It checks inline, sends device and package fields, signs
        // them, and reports an APM event.
        LogUtil.i(TAG, "inheritCodeLogin: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "inheritCodeLogin: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "inheritCodeLogin: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "inheritCodeLogin: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "user/aliasLogin.shtml";
        String spareUrl = mSpaDomain + "user/aliasLogin.shtml";

        // advertiser and partner both come from the arguments here, while the login builders read
        // them from ConfigUtil.
        Map<String, String> p = NetHelper.getCommonParams(context);
        p.put("thirdId", thirdId);
        p.put("aliasCode", aliasCode);
        p.put("partner", partner);
        p.put("advertiser", advertiser);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        p.put("packageName", PackageUtil.getPackageName(context));
        p.put("eid", DeviceUtil.getUUID(context));
        p.put("pubSign", ConfigUtil.getAppkey(context));
        p.put("gameVersion", PackageUtil.getVersionName(context));
        p.put("versionCode", PackageUtil.getVersionCode(context));
        p.put("systemVersion", DeviceUtil.getOsVersion());
        // The advertising id is added before the signature, so it is covered.
        NetHelper.putAdvertisingId(context, p);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        // Headers are built once into a local and passed to the post below.
        Map<String, String> h = NetHelper.getHeaders(context);


        LogUtil.i(TAG, "url: " + preUrl);
        // APM type alias. It is reported before the post, so the event is sent whatever the
        // outcome.
        reportApm(context, "s34000", "alias");
        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), h, p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * 注销账号
     * @param context
     * @param callbackTag
     * @param userId
     * @param accessToken
     * @param callback
     */
    public static void deleteUser(Context context, int callbackTag, String userId, String accessToken,
                                   ModelCallback callback) {

        // Account deletion request, sent directly through postWithoutEncrypt after the inline
        // checks.
        LogUtil.i(TAG, "deleteUser: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "deleteUser: callback is null.");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "deleteUser: context is null");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "deleteUser: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "user/deleteUser.shtml";
        String spareUrl = mSpaDomain + "user/deleteUser.shtml";

        // The body is the common params, timestamp, gameCode, userId, accessToken and the
        // advertising id.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userId", userId);
        p.put("accessToken", accessToken);
        NetHelper.putAdvertisingId(context, p);

        LogUtil.i(TAG, "url: " + preUrl);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * 查询手机号/邮箱绑定数量
     * @param context
     * @param callbackTag
     * @param phone
     * @param email
     * @param callback
     */
    public static void bindCount(Context context, int callbackTag, String phone, String email,
                                  ModelCallback callback){
        LogUtil.i(TAG, "bindCount");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Either phone or email is enough. Both are put as given, so the missing one is null and
        // drops out of the signed string.
        if ((TextUtils.isEmpty(phone)) && (TextUtils.isEmpty(email))) {
            LogUtil.e(TAG, "bindCount: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        Map<String, String> p = NetHelper.getCommonParams(context);
        p.put("phone", phone);
        p.put("email", email);
        String signature = getSignature(context, p);
        p.put("signature", signature);
        // Sent through doRequest, so the connectivity check applies here.
        doRequest(context, callbackTag, "userAssist/bindCount.shtml", p, callback);
    }

    /**
     * 解绑第三方平台用户
     * @param context
     * @param callbackTag
     * @param userId
     * @param thirdId
     * @param accessToken
     * @param thirdPlatform
     * @param callback
     */
    public static void unBindThirdAccount(Context context, int callbackTag, String userId, String thirdId,
                                     String accessToken, String thirdPlatform, ModelCallback callback){
        LogUtil.i(TAG, "unBindThirdAccount");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // userId and thirdId are required. accessToken and thirdPlatform are not checked and are
        // put as given.
        if ((TextUtils.isEmpty(userId)) || (TextUtils.isEmpty(thirdId))) {
            LogUtil.e(TAG, "unBindThirdAccount: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "unBindThirdAccount: domain is empty!!!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }
        // The signed body adds appPlatformCode and packageName to the user and third-party
        // identifiers.
        Map<String, String> p = NetHelper.getCommonParams(context);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("thirdId", thirdId);
        p.put("userId", userId);
        p.put("accessToken", accessToken);
        p.put("gameCode", ConfigUtil.getGameCode(context));

        p.put("thirdPlatform", thirdPlatform);
        p.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        p.put("packageName", PackageUtil.getPackageName(context));

        String signature = getSignature(context, p);
        p.put("signature", signature);

        doRequest(context, callbackTag, "thirdPlate/unBindThirdAccount.shtml", p, callback);
    }

    /**
     * 绑定邮箱
     * @param context
     * @param callbackTag
     * @param inputAccount
     * @param inputPwd
     * @param email
     * @param verifyCode
     * @param callback
     */
    public static void bindEmail(Context context, int callbackTag, String inputAccount,
                                 String inputPwd, String email, String verifyCode,
                                 ModelCallback callback) {
        LogUtil.i(TAG, "bindEmail");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Two separate checks give the same EMPTY_PARAM result, first for the credentials and then
        // for the email and code. The payload alone does not tell the caller which check failed.
        if (TextUtils.isEmpty(inputAccount)
                || TextUtils.isEmpty(inputPwd)) {
            LogUtil.e(TAG, "bindEmail: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        if (TextUtils.isEmpty(email)
                || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindEmail: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // The user is identified by userName plus a getMD5 password digest.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userName", inputAccount);
        p.put("userPass", StringUtil.getMD5(inputPwd)); // 执行MD5加密
        p.put("email", email);
        p.put("verifyCode", verifyCode);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        // Same endpoint as bindEmailWithUid. That variant identifies the user by userId plus
        // accessToken instead of name plus password.
        doRequest(context, callbackTag, "userAssist/bindEmail.shtml", p, callback);
    }

    /**
     * 绑定邮箱 用户信息Uid 方式
     * @param context
     * @param callbackTag
     * @param userId
     * @param accessToken
     * @param email
     * @param verifyCode
     * @param callback
     */
    public static void bindEmailWithUid(Context context, int callbackTag, String userId, String accessToken,
                                        String email, String verifyCode, ModelCallback callback){
        LogUtil.i(TAG, "bindEmailWithUid");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // userId is required. accessToken is not checked and is sent as given.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "bindEmailWithUid: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // The email and the code are both required. They are checked after userId, with the same
        // result text.
        if (TextUtils.isEmpty(email)
                || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindEmailWithUid: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userId", userId);
        p.put("accessToken",accessToken);
        p.put("email", email);
        p.put("verifyCode", verifyCode);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        // Shares bindEmail's endpoint, with the user identified by id and token.
        doRequest(context, callbackTag, "userAssist/bindEmail.shtml", p, callback);
    }

    /**
     * 修改邮箱
     * @param context
     * @param callbackTag
     * @param userId
     * @param email
     * @param verifyCode
     * @param callback
     */
    public static void rebindEmail(Context context, int callbackTag, String userId, String email,
                                   String verifyCode, ModelCallback callback){
        LogUtil.i(TAG, "rebindEmail");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Changes the bound email. userId is required, and no access token is sent by this method.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "rebindEmail: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // The new email and its code are both required.
        if (TextUtils.isEmpty(email)
                || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "rebindEmail: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userId", userId);
        p.put("email", email);
        p.put("verifyCode", verifyCode);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        // Sent through doRequest after signing.
        doRequest(context, callbackTag, "user/rebindEmail.shtml", p, callback);
    }

    /**
     * 绑定手机号
     * @param context
     * @param callbackTag
     * @param inputAccount
     * @param inputPwd
     * @param phone
     * @param verifyCode
     * @param callback
     */
    public static void bindPhone(Context context, int callbackTag, String inputAccount,
                                 String inputPwd, String phone,
                                 String verifyCode, ModelCallback callback) {
        LogUtil.i(TAG, "bindPhone");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Same two-stage check as bindEmail: credentials first, then phone and code.
        if (TextUtils.isEmpty(inputAccount)
                || TextUtils.isEmpty(inputPwd)) {
            LogUtil.e(TAG, "bindPhone: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindPhone: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // Identifies the user by userName plus the getMD5 password digest.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userName", inputAccount);
        p.put("userPass", StringUtil.getMD5(inputPwd)); // 执行MD5加密
        p.put("phone", phone);
        p.put("verifyCode", verifyCode);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        // Same endpoint as bindPhoneWithUid, which uses userId and accessToken instead.
        doRequest(context, callbackTag, "userAssist/bindPhone.shtml", p, callback);
    }

    /**
     * 绑定手机号 用户信息Uid 方式
     * @param context
     * @param callbackTag
     * @param userId
     * @param accessToken
     * @param phone
     * @param verifyCode
     * @param callback
     */
    public static void bindPhoneWithUid(Context context, int callbackTag, String userId, String accessToken,
                                        String phone, String verifyCode, ModelCallback callback){
        LogUtil.i(TAG, "bindPhoneWithUid");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "bindPhoneWithUid: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // The phone and the code are both required, with the same EMPTY_PARAM result as the
        // identity check.
        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindPhoneWithUid: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // The body is userId, accessToken, phone and verifyCode on top of the common params,
        // timestamp and gameCode.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userId", userId);
        p.put("accessToken",accessToken);
        p.put("phone", phone);
        p.put("verifyCode", verifyCode);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        // Shares bindPhone's endpoint, signed with the id and token.
        doRequest(context, callbackTag, "userAssist/bindPhone.shtml", p, callback);
    }

    /**
     * 用户登录之后获取参数信息
     * @param context
     * @param callbackTag
     * @param userId
     * @param accessToken
     * @param callback
     */
    public static void userExpand(Context context, int callbackTag, String userId, String accessToken,
                                  ModelCallback callback){

        // Fetches extra user parameters after login. Only userId is required.
        LogUtil.i(TAG, "userExpand");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userExpand: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // accessToken is put as given. If empty, it is skipped by the signature.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userId", userId);
        p.put("accessToken",accessToken);

        String signature = getSignature(context, p);
        p.put("signature", signature);

        doRequest(context, callbackTag, "user/expand.shtml", p, callback);
    }

    /**
     * 通过账号密码绑定用户信息
     * @param context
     * @param callbackTag
     * @param inputAccount
     * @param inputPwd
     * @param data
     * @param callback
     */
    public static void bindUserInfo(Context context, int callbackTag, String inputAccount,
                                    String inputPwd, String data, ModelCallback callback) {
        // Binds a data string to the user named by account and password. All three values are
        // required.
        LogUtil.i(TAG, "bindUserInfo");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(inputAccount)
                || TextUtils.isEmpty(inputPwd)
                || TextUtils.isEmpty(data)) {
            LogUtil.e(TAG, "bindUserInfo: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> p = NetHelper.getCommonParams(context);

        // data is sent as given, with no parsing here.
        p.put("userName", inputAccount);
        p.put("userPass", StringUtil.getMD5(inputPwd)); // 执行MD5加密
        p.put("data", data);
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("timestamp", System.currentTimeMillis() + "");
        String signature = getSignature(context, p);
        p.put("signature", signature);

        doRequest(context, callbackTag, "userAssist/bindUserInfoByUserNameAndPassword.shtml", p, callback);
    }

    /**
     * 根据验证码修改密码
     */
    public static void changePasswordByVerifyCode(Context context, int callbackTag, String inputAccount,
                                                  String emailVerifyCode, String newPwd, ModelCallback callback) {
        // Sets a new password using a code instead of the old password. The code, the account and
        // the new password are all required.
        LogUtil.i(TAG, "changePasswordByVerifyCode");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(emailVerifyCode)
                || TextUtils.isEmpty(inputAccount)
                || TextUtils.isEmpty(newPwd)) {
            LogUtil.e(TAG, "changePasswordByVerifyCode: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        // The code goes out under the key verifyCode and the new password under newUserPass.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("userName", inputAccount);
        p.put("verifyCode", emailVerifyCode); // 验证码
        p.put("newUserPass", StringUtil.getMD5(newPwd)); // 执行MD5加密

        String signature = getSignature(context, p);
        p.put("signature", signature);

        doRequest(context, callbackTag, "user/password/changeByVerifyCode.shtml", p, callback);
    }

    /**
     * 验证账号是否存在
     * @param context
     * @param username
     */
    public static void accountExisted(Context context, int callbackTag, String username, ModelCallback callback) {

        // Checks whether a user name exists. Only the name is required.
        LogUtil.i(TAG, "accountExisted");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        if (TextUtils.isEmpty(username)) {
            LogUtil.e(TAG, "accountExisted: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("gameCode", ConfigUtil.getGameCode(context));
        // The key here is spelled username in lower case, unlike userName in the other builders.
        p.put("username", username);

        String signature = getSignature(context, p);
        p.put("signature", signature);
        doRequest(context, callbackTag, "user/checkUserName.shtml", p, callback);
    }

    /**
     * 检测平台和第三方账号是否绑定
     *
     * @param context       上下文
     * @param callbackTag   请求唯一标识
     * @param thirdId       第三方账号标识
     * @param thirdPlatform 第三方平台标识
     * @param callback      回调
     */
    public static void checkBind(Context context, int callbackTag,
                                 String thirdId, String thirdPlatform, String userId,
                                 String accessToken, ModelCallback callback) {
        // Checks whether a third-party identity is bound. thirdId and thirdPlatform are checked
        // one after the other, with the same result text.
        LogUtil.i(TAG, "checkBind");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(thirdId)) {
            LogUtil.e(TAG, "checkBind: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        if (TextUtils.isEmpty(thirdPlatform)) {
            LogUtil.e(TAG, "checkBind: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("thirdId", thirdId);
        map.put("thirdPlatform", thirdPlatform);
        // userId and accessToken are not checked and may be null. Null ones drop out of the
        // signature.
        map.put("userId", userId);
        map.put("accessToken", accessToken);
        // eid uses the context-taking DeviceUtil.getUUID, the same source as in phoneLogin.
        map.put("eid", DeviceUtil.getUUID(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("partner", ConfigUtil.getPartner(context));
        String signature = getSignature(context, map);
        map.put("signature", signature);
        doRequest(context, callbackTag, "thirdPlate/thirdHasBindEfun.shtml", map, callback);
    }


    /**
     * 手机验证码设置账号密码
     *
     * @param context         上下文
     * @param callbackTag     请求唯一标识
     * @param phone           手机号
     * @param verifyCode      验证码
     * @param pwd             密码
     * @param callback        回调函数
     */
    public static void setPhonePassword(Context context, int callbackTag, String phone,
                                 String verifyCode, String pwd, ModelCallback callback) {
        // Sets a password for a phone account using a verification code.
        LogUtil.i(TAG, "setPhonePassword");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Only the phone and the code are checked. pwd goes to StringUtil.getMD5 as given.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "set phone password: phone or phoneCode is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        map.put("userPass", StringUtil.getMD5(pwd));
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("eid", DeviceUtil.getUUID(context));

        map.put("partner", ConfigUtil.getPartner(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("pubSign", PackageUtil.getMD5(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("systemVersion", DeviceUtil.getOsVersion());

        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("systemLanguage", DeviceUtil.getOsLocaleString());
        map.put("systemIsoCode", DeviceUtil.getOsCountry());
        map.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        // Signed over the full device field set. No caller extras or fingerprint are added.
        String signature = getSignature(context, map);
        map.put("signature", signature);

        doRequest(context, callbackTag, "user/setPasswordByPhone.shtml", map, callback);
    }

    /**
     * 取消注销
     * @param context 上下文
     * @param callbackTag 请求唯一标识
     * @param undoCancelToken 取消注销Token
     * @param callback 取消注销回调
     */
    public static void undoCancel(Context context, int callbackTag, String undoCancelToken, ModelCallback callback){
        // Reverses a pending deletion using a token from the server.
        LogUtil.i(TAG, "undoCancel");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        // The token is the only required value.
        if(TextUtils.isEmpty(undoCancelToken)){
            LogUtil.e(TAG, "undoCancel: param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,
                    "param is empty");
            return;
        }
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("timestamp", System.currentTimeMillis() + "");
        p.put("undoCancelToken", undoCancelToken);
        String signature = getSignature(context, p);
        p.put("signature", signature);
        doRequest(context, callbackTag, "user/undoCancel.shtml", p, callback);
    }

    /**
     * 登陆后获取系统公告
     * @param context
     * @param callback
     */
    public static void loginAnnouncement(Context context, int callbackTag, ModelCallback callback) {
        // Fetches the login announcement. No argument is needed beyond the tag.
        LogUtil.i(TAG, "loginAnnouncement");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // The body is the common params plus gameCode, versionCode and timestamp, then the
        // signature.
        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("versionCode", PackageUtil.getVersionCode(context));
        p.put("timestamp", System.currentTimeMillis() + "");

        String signature = getSignature(context, p);
        p.put("signature", signature);

        doRequest(context, callbackTag, "user/announcement.shtml", p, callback);
    }

    /**
     * 查询启动码绑定状态
     * @param context
     * @param callbackTag
     * @param callback
     */
    public static void checkIsBound(Context context, int callbackTag, ModelCallback callback) {
        // Queries the startup-code bind state. It is sent as a GET through
        // Request.getWithoutEncrypt with no signature field.
        LogUtil.i(TAG, "checkIsBound");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("deviceId", DeviceUtil.getUUID(context));
        p.put("advertiser", ConfigUtil.getAdvertiser(context));
        // thirdPlatform is read from the string resource e_config_app_platform rather than from
        // ConfigUtil.getAppPlatform.
        String appPlatform = ResourceUtil.getStringByName(context, "e_config_app_platform");
        p.put("thirdPlatform", appPlatform);

        // Only a region exactly equal to CN skips channelId. A null region also adds it, because
        // "CN".equals(null) is false.
        if(!"CN".equals(ConfigUtil.getRegion(context))){
            // 非CN地区附带channelId
            p.put("channelId","google");
        }

        String preUrl = mPreDomain + "startupCode/switchState.shtml";
        String spareUrl = mSpaDomain + "startupCode/switchState.shtml";

        // This URL is used only for the log line. Request receives the base URLs and the map
        // separately.
        String url = preUrl + "?" + NetHelper.map2String(p);
        LogUtil.i(TAG, "url: " + url);

        Request.getWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getHeaders(context), p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });

    }

    /**
     * 绑定启动码
     * @param context
     * @param callbackTag
     * @param startupCode
     * @param callback
     */
    public static void preheatUsers(Context context, int callbackTag, String startupCode, ModelCallback callback) {
        LogUtil.i(TAG, "preheatUsers");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        // Uses the no-argument DeviceUtil.getUUID overload, while checkIsBound uses the
        // context-taking one for its deviceId.
        String deviceId = DeviceUtil.getUUID();

        Map<String, String> p = NetHelper.getCommonParams(context);

        p.put("timestamp", System.currentTimeMillis() + "");
        p.put("gameCode", ConfigUtil.getGameCode(context));
        p.put("deviceId", deviceId);
        p.put("code", startupCode);
        p.put("language", ConfigUtil.getSdkLanguage(context));

        // channelId is added before signing, so it is covered whenever present.
        if(!"CN".equals(ConfigUtil.getRegion(context))){
            // 非CN地区附带channelId
            p.put("channelId","google");
        }

        // Signed over the common params, timestamp, gameCode, deviceId, code, language and any
        // channelId.
        String signature = getSignature(context, p);
        p.put("signature", signature);

        String preUrl = mPreDomain + "startupCode/bind.shtml";
        String spareUrl = mSpaDomain + "startupCode/bind.shtml";

        // The query form is built for logging only, and the request posts the map.
        String url = preUrl + "?" + NetHelper.map2String(p);
        LogUtil.i(TAG, "url: " + url);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), p, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * Asks the server to validate a user. Unlike the other signed requests, it uses a fixed-order
     * signature: the MD5 of the app key, timestamp, userId and gameCode concatenated with no keys,
     * so adding a field to the map does not change the signature.
     */
    public static void assistValidateUserMessage(Context context, int callbackTag, String userId, ModelCallback callback) {
        LogUtil.i(TAG, "assistValidateUserMessage: Called!");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        if(TextUtils.isEmpty(userId)){
            LogUtil.e(TAG, "userId param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        Map<String, String> map = NetHelper.getCommonParams(context);

        // The timestamp and game code are captured once into locals, so the map and the signature
        // use exactly the same values.
        String timeStamp = System.currentTimeMillis() + "";
        String gameCode = ConfigUtil.getGameCode(context);

        map.put("gameCode", gameCode);
        map.put("userId", userId);
        map.put("timestamp", timeStamp);
        // Example with app key K, timestamp T, userId 42 and gameCode g: the result is
        // StringUtil.getMD5 of K followed by T, then 42g. The common params are not part of this
        // signature.
        map.put("signature", StringUtil.getMD5(ConfigUtil.getAppkey(context) + timeStamp + userId + gameCode));

        String preUrl = mPreDomain + "assist_validateUserMessage.shtml";
        String spareUrl = mSpaDomain + "assist_validateUserMessage.shtml";

        String url = preUrl + "?" + NetHelper.map2String(map);
        LogUtil.i(TAG, "url: " + url);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * Builds a login APM bean named t_sdk_login with the given event and type, and reports it as
     * an Event with a null last argument. The builders call it just before sending in the
     * password, phone, flash, third-party, registration and alias-code logins.
     */
    private static void reportApm(Context context, String event, String type){
        ApmLogBean bean = ApmHelper.getInstance().createSdkLoginApmLogBean(context, "t_sdk_login", event, type);
        ApmHelper.getInstance().reportApmData(context, bean, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * 根据行为获取验证码 （V2版）
     * @param context 上下文
     * @param callbackTag 请求唯一标识
     * @param functionPath 行为
     * @param extraParams 需要的参数
     * @param callback 回调
     */
    public static void getVerifyCodeForBehavior(Context context, int callbackTag, String functionPath,
                                                Map<String, String> extraParams, ModelCallback callback){
        // Requests a verification code for an action named in the URL path.
        LogUtil.i(TAG, "getVerifyCodeForBehavior: Called!");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // A null extras map is rejected, while an empty map is accepted. The check runs before the
        // functionPath check.
        if(extraParams == null){
            LogUtil.e(TAG, "extraParams is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        if(TextUtils.isEmpty(functionPath)){
            LogUtil.e(TAG, "behavior param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        String timeStamp = System.currentTimeMillis() + "";

        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("timestamp", timeStamp);
        params.put("flag","SDK");
        // Extras are merged last, so they can override gameCode, timestamp or flag.
        params.putAll(extraParams);

        // functionPath is inserted into the path by String.format: bindPhone gives
        // verifyCode/V2/bindPhone/get.shtml on each domain.
        String preUrl = mPreDomain + String.format("verifyCode/V2/%s/get.shtml", functionPath);
        String spareUrl = mSpaDomain + String.format("verifyCode/V2/%s/get.shtml", functionPath);

        // Logged query form only. The post sends the map separately.
        String url = preUrl + "?" + NetHelper.map2String(params);
        LogUtil.i(TAG, "url: " + url);

        Request.postWithoutEncrypt(context, preUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String header, String responseContent) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_SUCCESS, responseContent);
            }

            @Override
            public void fail(String msg) {
                callback.onModelResult(callbackTag, CoreConstants.RequestState.REQUEST_FAIL, msg);
            }
        });
    }

    /**
     * 通过验证码确认
     * @param context 上下文
     * @param callbackTag 请求唯一标识
     * @param extraParams 需要的参数
     * @param callback 回调
     */
    public static void confirmByVerifyCode(Context context, int callbackTag,
                                           Map<String, String> extraParams, ModelCallback callback){
        // Confirms an action with a previously sent code. All fields except the defaults come from
        // the caller.
        LogUtil.i(TAG, "confirmByVerifyCode: Called!");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // Null extras are rejected, while an empty map passes and sends only the defaults.
        if(extraParams == null){
            LogUtil.e(TAG, "extraParams is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        String timeStamp = System.currentTimeMillis() + "";

        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("timestamp", timeStamp);
        params.put("flag","SDK");
        // Extras are merged last and can override any default.
        params.putAll(extraParams);

        doRequest(context, callbackTag, "user/confirmByVerifyCode.shtml", params, callback);
    }

    /**
     * 检测新设备登录
     * @param context 上下文
     * @param callbackTag 请求唯一标识
     * @param token sessionToken
     * @param callback 回调
     */
    public static void checkNewDeviceLogin(Context context, int callbackTag, String token,
                                           ModelCallback callback){
        // Checks whether the session is on a new device. token is not checked and is put as given.
        LogUtil.i(TAG, "checkNewDeviceLogin");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }

        // A minimal body: the common params, gameCode, sessionToken and eid.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("sessionToken", token);
        params.put("eid", DeviceUtil.getUUID(context));

        doRequest(context, callbackTag, "user/checkNewDeviceLogin.shtml", params, callback);
    }

    /**
     * 新设备登录时校验相关信息
     * @param context 上下文
     * @param callbackTag 请求唯一标识
     * @param sessionToken 登录session
     * @param verifyType 验证方式
     * @param verifyName 验证对象（email或手机号）
     * @param verifyCode 验证信息
     * @param callback 回调
     */
    public static void bindNewDevice(Context context, int callbackTag, String sessionToken, String verifyType,
                                     String verifyName, String verifyCode, ModelCallback callback){
        // Verifies a new device with a code sent to an email or phone. Only sessionToken is
        // required.
        LogUtil.i(TAG, "bindNewDevice");
        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        if(TextUtils.isEmpty(sessionToken)){
            LogUtil.e(TAG, "bindNewDevice: sessionToken is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM,"param is empty");
            return;
        }
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("sessionToken", sessionToken);
        params.put("verifyType", verifyType);
        params.put("verifyName", verifyName);
        // The code goes out under the key verifyToken, not verifyCode.
        params.put("verifyToken", verifyCode);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // Signed over the session, the verify fields and gameCode.
        String signature = getSignature(context, params);
        params.put("signature", signature);

        doRequest(context, callbackTag, "user/bindNewDeviceByCode.shtml", params, callback);

    }

    /**
     * 解绑手机号
     * @param context 上下文
     * @param callbackTag 请求唯一标识
     * @param phoneNumber 手机号（必填参数）
     * @param verifyCode 验证码（必填参数）
     * @param extraParams 额外参数
     * @param callback 回调
     */
    public static void unbindAccount(Context context, int callbackTag, String phoneNumber, String verifyCode,
                                     Map<String, String> extraParams, ModelCallback callback){
        LogUtil.i(TAG, "unbindAccount: Called!");

        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        // The phone number and the code are each required, checked in that order with the same
        // result text.
        if(TextUtils.isEmpty(phoneNumber)){
            LogUtil.e(TAG, "phone param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        if(TextUtils.isEmpty(verifyCode)){
            LogUtil.e(TAG, "verifyCode param is empty!");
            callback.onModelResult(callbackTag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("verifyCode", verifyCode);
        params.put("phone", phoneNumber);

        // Extras are merged after the defaults and can override phone or verifyCode.
        if(extraParams != null){
            params.putAll(extraParams);
        }

        doRequest(context, callbackTag, "user/unbindPhone.shtml", params, callback);
    }

    /**
     * Checks for a VIP alert on the session given by token. It sends the common params,
     * sessionToken and the platform from ConfigUtil.getPlatform through doRequest.
     */
    public static void checkVipAlert(Context context, int callbackTag, String token, ModelCallback callback){
        LogUtil.i(TAG, "checkVipAlert: Called!");

        if (!isAvailable(context, callbackTag, callback)) {
            return;
        }
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("sessionToken", token);
        // platform comes from ConfigUtil.getPlatform, not ConfigUtil.getAppPlatform used by the
        // login builders.
        map.put("platform", ConfigUtil.getPlatform(context));

        doRequest(context, callbackTag, "user/checkVipAlert.shtml", map, callback);
    }

}
