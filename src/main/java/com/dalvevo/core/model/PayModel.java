/*
 * Builds, signs and posts the payment-related requests. These cover order creation, reporting a
 * completed top-up, order status changes, balance and purchase-sum queries, pay item lists, pre-
 * and post-purchase checks, scanned-code details, pay menus, gift recommendations, subscription
 * rebinding checks and product info. Each public method follows the same path: validate the
 * callback, the context and the cached domains, then start from NetHelper's common parameters and
 * add call-specific keys and optional payload overrides. The finished map is signed with
 * getSignature and posted to a preferred and a spare URL. The two static domain fields are shared
 * by all methods and filled lazily through isDomainEmpty. Results reach the caller only through
 * ModelCallback.onModelResult with the caller's tag, so one callback can tell several requests
 * apart.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * 支付Model
 */
public class PayModel {

    /**
     * Log tag used by every log line in this class.
     */
    private static final String TAG = "PayModel";

    /**
     * Preferred base URL. Each endpoint URL is this value with the endpoint path appended by plain
     * string concatenation and no separator, so the stored base must carry any trailing slash
     * itself. Being static, it is loaded once and then reused by every later call; nothing in this
     * class clears it.
     */
    private static String mPreDomain;
    /**
     * Spare base URL. It is loaded together with the preferred one and joined to the same endpoint
     * path to form the second URL handed to Request.post.
     */
    private static String mSpaDomain;

    /**
     * Answers whether no usable domain exists, loading the domains on first use. The load runs
     * only while both fields are empty, so once either one holds a value the configuration is not
     * read again.
     */
    private static boolean isDomainEmpty(Context context) {
        // Both empty means nothing usable has been loaded yet, so this is the only place the
        // configuration is consulted. If an earlier load returned empty strings, this branch runs
        // again on the next call and retries.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                // Without a context the configuration cannot be read, so the domains are reported
                // as empty and nothing is cached.
                return true;
            } else {
                // Both domains are read in the same pass, so they are always refreshed together
                // and never from two different moments.
                mPreDomain = CoreHelper.getDomain(context, "efunPayPreferredUrl");
                mSpaDomain = CoreHelper.getDomain(context, "efunPaySpareUrl");
            }
        }

        // Re-checked after the load: the result is true only when both lookups came back empty,
        // and a single non-empty domain is enough for callers to go on and build their URLs.
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 创建Order ID
     *
     * @param context      上下文
     * @param tag          回调标识
     * @param action       接口名称
     * @param payload      额外的KV
     * @param userId       用户id
     * @param serverCode   区服 传0表示未选区服
     * @param roleId       角色id
     * @param roleLevel    角色等级
     * @param roleName     角色名
     * @param productId    sku
     * @param callback     回调
     */
    public static void createOrder(final Context context, final int tag, String action, Map<String, String> payload, String userId, String serverCode, String roleId, String roleLevel, String roleName, String productId, final ModelCallback callback) {
        // The guards run in a fixed order: callback, context, domains, then action. A null
        // callback returns silently because there is nowhere to report to. Each later failure is
        // reported through the callback with its own RequestState, and in every such case no
        // request is sent.
        LogUtil.i(TAG, "createOrder: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "createOrder: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "createOrder: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "createOrder: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        if (TextUtils.isEmpty(action)) {
            LogUtil.e(TAG, "createOrder: method is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_METHOD, "method is empty");
            return;
        }

        // The endpoint path comes from the caller here, unlike most methods in this class, which
        // use a fixed path. It is appended unchanged to both bases, e.g. base B and action A give
        // the URL "BA".
        final String method = action;
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        // The common parameters go in first, so the call-specific keys put below replace any
        // common key with the same name, and the payload merged later can replace both.
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("userId", userId);
        map.put("serverCode", serverCode);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        // Role level, role id and role name go out under the server's own key names: level under
        // the key on this line, id as creditId and role name as remark. roleId is also sent a
        // second time under its own name further down.
        map.put("efunLevel", roleLevel);
        map.put("country", DeviceUtil.getCountry());
        map.put("creditId", roleId);
        map.put("remark", roleName);
        map.put("productId", productId);

        // The channel user id is added only when ChannelProxy currently holds user info; otherwise
        // the key is left out rather than sent empty.
        if (ChannelProxy.getInstance().getUserInfo() != null) {
            map.put("thirdId", ChannelProxy.getInstance().getUserInfo().getChannelUserId());
        }

        map.put("roleId", roleId);

        map.put("language", ConfigUtil.getSdkLanguage(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("systemVersion", DeviceUtil.getOsVersion());

        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));

        // The payload is merged last so it can override anything set above. An empty or null value
        // deletes an existing key; for example, payload {"remark": ""} drops the role name from
        // the request. In this method an empty value for a key that is not yet present is ignored,
        // so the payload never adds empty keys.
        if (payload != null && !payload.isEmpty()) {
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    // map.remove is called inside the log message, so the removal happens whether
                    // or not debug logging prints; the logged value is the one that was removed.
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }

        // The signature must be computed after every other key is in place, because it covers the
        // whole map. A key added or changed after this line would be sent without being covered.
        // The signature key is not part of its own input because it is put after the value is
        // computed.
        map.put("signature", getSignature(context, map));
        // Logs the whole parameter list, including the signature, appended to the preferred URL.
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        // Both the preferred and the spare URL are handed to Request.post together with the shared
        // content type and headers from NetHelper.
        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                // On success the raw response body is passed on unparsed with REQUEST_SUCCESS;
                // interpreting it is left to the callback.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                // On failure the error text is passed on with REQUEST_FAIL, under the same tag the
                // caller supplied.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 玩家充值成功后，给服务器发送支付成功信息
     * @param context   上下文
     * @param tag       回调标识
     * @param action      接口名称
     * @param payload   额外的KV
     * @param userId    用户id
     * @param serverCode 区服 传0表示未选区服
     * @param callback 回调
     */
    public static void sendStone(final Context context, final int tag, String action, Map<String, String> payload, String userId, String serverCode, final ModelCallback callback) {
        // Same guard order as createOrder: a silent return on a null callback, then NULL_CONTEXT,
        // EMPTY_DOMAIN and EMPTY_METHOD reports, each without sending anything.
        LogUtil.i(TAG, "sendStone: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "sendStone: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "sendStone: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "sendStone: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        if (TextUtils.isEmpty(action)) {
            LogUtil.e(TAG, "sendStone: method is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_METHOD, "method is empty");
            return;
        }

        // The caller-chosen action is appended to both bases exactly as in createOrder.
        final String method = action;
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        // This request carries account, server and app identity but no role fields; anything role-
        // or purchase-specific has to arrive through the payload.
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("userId", userId);
        map.put("serverCode", serverCode);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("country", DeviceUtil.getCountry());
        map.put("language", ConfigUtil.getSdkLanguage(context));
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion",PackageUtil.getVersionName(context));
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));

        // Unlike createOrder, a null or empty value for a key not already in the map is still put,
        // so the key ends up in the map with that value. getSignature leaves such a value out of
        // the signed string. For example, {"orderId": ""} with no existing orderId adds orderId=""
        // to the map without affecting the signature.
        if (payload != null && !payload.isEmpty()) {
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else {
                    map.put(key, value);
                }
            }
        }

        // The signature is taken only after the payload merge, so payload overrides are covered by
        // it.
        String signature = getSignature(context, map);
        map.put("signature", signature);
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));
        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                // The response body is forwarded unparsed, as in every method here.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }


    /**
     * 给服务器发送订单状态信息
     * @param context   上下文
     * @param tag       回调标识
     * @param payload   额外的KV
     * @param callback 回调
     */
    public static void changeOrderStatus(final Context context, final int tag, Map<String, String> payload, final ModelCallback callback) {
        // There is no action argument: the endpoint path is fixed below, so this method has no
        // EMPTY_METHOD check.
        LogUtil.i(TAG, "changeOrderStatus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "changeOrderStatus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "changeOrderStatus: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "changeOrderStatus: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        // Fixed endpoint path, appended to both bases.
        final String method = "paysystem/changeOrderStatus.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        // Only the common parameters and the language are set here, so every order-specific value
        // has to come in through the payload.
        Map<String, String> map = NetHelper.getCommonParams(context);

        map.put("language", ConfigUtil.getSdkLanguage(context));
        // Same merge rule as sendStone: an empty value deletes an existing key and is otherwise
        // stored as given.
        if (payload != null && !payload.isEmpty()) {
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else {
                    map.put(key, value);
                }
            }
        }
        // Signed after the merge so the payload values are covered.
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));
        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 查询点数余额
     * @param context   上下文
     * @param tag       回调标识
     * @param userId      用户id
     * @param sign        签名
     * @param timestamp   时间戳
     * @param callback 回调
     */
    public static void pointSurplus(final Context context, final int tag, String userId, String sign, String timestamp, final ModelCallback callback) {
        // No payload parameter exists, so this request carries exactly the common parameters plus
        // the four keys below.
        LogUtil.i(TAG, "pointSurplus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "pointSurplus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "pointSurplus: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "pointSurplus: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "point_surplus.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        // sign and timestamp are supplied by the caller and sent as ordinary parameters. They are
        // separate from the computed signature, which is built over them together with the rest of
        // the map.
        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("userId", userId);
        // The crossdomain parameter is always sent as the literal string "false".
        map.put("crossdomain", "false");
        map.put("sign", sign);
        map.put("timestamp", timestamp);
        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                // Response body forwarded unparsed with the caller's tag.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 充值列表，根据gameCode和cashType查询
     * @param context   上下文
     * @param tag       回调标识
     * @param callback 回调
     */
    public static void listPayItems(final Context context, final  int tag, final ModelCallback callback) {
        // This request takes no user data: its content depends only on the app configuration read
        // through ConfigUtil.
        LogUtil.i(TAG, "listPayItems: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "listPayItems: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "listPayItems: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "listPayItems: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "listPayItemsByGameCodeAndCashType.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        // The app platform value that other methods send as appPlatformCode is sent here under the
        // key cashType.
        map.put("cashType", ConfigUtil.getAppPlatform(context));
        map.put("gameCode", ConfigUtil.getGameCode(context));
        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 查询当前活动累计充值数量
     * @param context   上下文
     * @param tag       回调标识
     * @param userId    用户id
     * @param callback 回调
     */
    public static void getPaySum(final Context context, final int tag, String userId, final ModelCallback callback) {
        // Fixed endpoint with no payload, so the request consists of the common parameters, the
        // user id and the game code.
        LogUtil.i(TAG, "getPaySum: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getPaySum: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getPaySum: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getPaySum: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "activityPay_getPaySum.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        // On this endpoint the user id goes out under the key "uid", not "userId" as in the other
        // methods.
        map.put("uid", userId);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 充值前置验证
     * @param context   上下文
     * @param tag       回调标识
     * @param userId    用户id
     * @param serverCode 区服 传0表示未选区服
     * @param creditId 角色id
     * @param productIds 商品ids
     * @param promoType 商品类型
     * @param callback 回调
     */
    public static void preRegistrationConfirmStatus(final Context context, final int tag, String userId, String serverCode, String creditId, String productIds, String promoType, final ModelCallback callback) {
        // Same guards as the other fixed-path methods: a silent return on a null callback, then
        // NULL_CONTEXT and EMPTY_DOMAIN reports.
        LogUtil.i(TAG, "preRegistrationConfirmStatus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "preRegistrationConfirmStatus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "preRegistrationConfirmStatus: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "preRegistrationConfirmStatus: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "preRegistration/confirmStatus.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("userId", userId);
        map.put("serverCode", serverCode);
        map.put("creditId", creditId);
        // productIds is a single string passed as given; combining several ids into it is left to
        // the caller.
        map.put("productIds", productIds);
        map.put("promoType", promoType);
        map.put("language", ConfigUtil.getSdkLanguage(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        //Google商店
        map.put("flag", "google");
        // The same app platform value as in createOrder, sent under appPlatformCode.
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));

        //签名
        map.put("signature", getSignature(context, map));

        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 充值后置验证
     * @param context   上下文
     * @param tag       回调标识
     * @param purchaseData 购买数据
     * @param dataSignature 购买数据签名
     * @param productId 商品id
     * @param userId    用户id
     * @param serverCode 区服 传0表示未选区服
     * @param creditId 角色id
     * @param callback 回调
     */
    public static void promoConsume(final Context context, final int tag, String purchaseData, String dataSignature, String productId, String userId, String serverCode, String creditId, final ModelCallback callback) {
        // The guards match preRegistrationConfirmStatus; the two methods also share the fixed flag
        // and platform keys.
        LogUtil.i(TAG, "promoConsume: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "promoConsume: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "promoConsume: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "promoConsume: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "promoProduct/consume.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("userId", userId);
        map.put("serverCode", serverCode);
        map.put("creditId", creditId);
        // purchaseData and dataSignature are forwarded unchanged; this code does not inspect or
        // verify them.
        map.put("purchaseData", purchaseData);
        map.put("dataSignature", dataSignature);
        map.put("productId", productId);
        //请求唯一标识
        map.put("uniqueKey", UUID.randomUUID().toString());
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("language", ConfigUtil.getSdkLanguage(context));

        map.put("flag", "google");
        // Added before signing, like every key here, so the signature covers it.
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        //签名
        map.put("signature", getSignature(context, map));

        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 二维码扫码前显示
     * @param context   上下文
     * @param tag       回调标识
     * @param authToken 扫码得到的authToken
     * @param payload   额外的KV
     * @param callback 回调
     */
    public static void getScanSkuDisplayDetails(final Context context, final int tag, String authToken, Map<String, String> payload, final ModelCallback callback) {
        // In addition to the usual guards, this method checks network availability after the
        // domain check. When the device is offline it reports INTERNET_DISCONNECTED and sends
        // nothing. Only this method, getChannelMenus and getGiftRecommend perform that check.
        LogUtil.i(TAG, "getScanSkuDisplayDetails: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getScanSkuDetails: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getScanSkuDetails: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getScanSkuDetails: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        // The network check comes after the domain check, so a missing domain is reported as
        // EMPTY_DOMAIN even when the device is also offline.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(tag, CoreConstants.RequestState.INTERNET_DISCONNECTED, "没有网络");
            return;
        }

        final String method = "paysystem/scanQRCode.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        map.put("gameCode", ConfigUtil.getGameCode(context));
        //二维码扫码后，得到authToken 用于后续流程查询信息
        map.put("authToken", authToken);

        //参数
        if (payload != null && !payload.isEmpty()) {
            // A payload entry can replace gameCode or authToken, since both are already in the
            // map. An empty value for either removes it from the request.
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else {
                    map.put(key, value);
                }
            }
        }

        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 获取用户支付页信息
     * @param context   上下文
     * @param tag       回调标识
     * @param sort      排序
     * @param subSort   子排序
     * @param productId    商品id
     * @param userId    用户id
     * @param sign        签名
     * @param timestamp   时间戳
     * @param serverCode 区服 传0表示未选区服
     * @param roleId    角色id
     * @param roleLevel 玩家等级
     * @param payload   额外的KV
     * @param callback 回调
     */
    public static void getChannelMenus(final Context context, final int tag, String sort, String subSort, String productId, String userId, String sign, String timestamp, String serverCode, String roleId, String roleLevel, Map<String, String> payload, final ModelCallback callback) {
        // Guard order: callback, context, domains, then network. The network check happens before
        // any parameter is built.
        LogUtil.i(TAG, "getChannelMenus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getChannelMenus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getChannelMenus: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getChannelMenus: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(tag, CoreConstants.RequestState.INTERNET_DISCONNECTED, "没有网络");
            return;
        }

        final String method = "paysystem/getChannelMenus.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        // The caller's values are put unchecked, so a null argument leaves a null entry in the
        // map, which getSignature skips.
        map.put("sort", sort);
        map.put("subSort", subSort);
        map.put("productId", productId);
        map.put("userId", userId);
        map.put("sign", sign);
        map.put("timestamp", timestamp);
        map.put("serverCode", serverCode);
        map.put("roleId", roleId);
        map.put("roleLevel", roleLevel);

        // From here on, the values come from the app and device rather than from the caller;
        // deviceSource is always the literal "android".
        map.put("gameCode", ConfigUtil.getGameCode(context));
        //包名
        map.put("packageName", PackageUtil.getPackageName(context));
        //游戏的版本
        map.put("gameVersion", PackageUtil.getVersionCode(context));
        //系统版本信息
        map.put("systemVersion", DeviceUtil.getOsVersion());
        //设备类型
        map.put("deviceType", DeviceUtil.getDeviceType());
        //设备来源
        map.put("deviceSource", "android");
        map.put("language", ConfigUtil.getSdkLanguage(context));

        //参数
        if (payload != null && !payload.isEmpty()) {
            // Same merge rule as sendStone: an empty value removes an existing key, and any other
            // value, including an empty one for a new key, is stored.
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "getChannelMenus: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else {
                    map.put(key, value);
                }
            }
        }

        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 获取活动礼包推荐
     * @param context   上下文
     * @param tag       回调标识
     * @param pointArea    点位信息,对应后台的点位信息,需确定每一个点位都有id
     * @param userId    用户id
     * @param sign        签名
     * @param timestamp   时间戳
     * @param serverCode 区服 传0表示未选区服
     * @param roleId    角色id
     * @param roleLevel 玩家等级
     * @param payload   额外的KV
     * @param callback 回调
     */
    public static void getGiftRecommend(final Context context, final int tag, String pointArea, String userId, String sign, String timestamp, String serverCode, String roleId, String roleLevel, Map<String, String> payload, final ModelCallback callback) {
        // The guards are the same as in getChannelMenus, including the network check.
        LogUtil.i(TAG, "getGiftRecommend: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getGiftRecommend: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getGiftRecommend: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getGiftRecommend: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(tag, CoreConstants.RequestState.INTERNET_DISCONNECTED, "没有网络");
            return;
        }

        final String method = "paysystem/getActiEntry.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);
        // pointArea is a single caller-supplied string put unchanged; the server matches it
        // against its own point configuration.
        map.put("pointArea", pointArea);
        map.put("userId", userId);
        // The pay type is fixed for this endpoint; a payload entry for payType is the only way to
        // change or remove it.
        map.put("payType", "SDK_ACT_ITEM");
        map.put("sign", sign);
        map.put("timestamp", timestamp);
        map.put("serverCode", serverCode);
        map.put("roleId", roleId);
        map.put("roleLevel", roleLevel);

        map.put("gameCode", ConfigUtil.getGameCode(context));
        //包名
        map.put("packageName", PackageUtil.getPackageName(context));
        //游戏的版本
        map.put("gameVersion", PackageUtil.getVersionCode(context));
        //系统版本信息
        map.put("systemVersion", DeviceUtil.getOsVersion());
        //设备类型
        map.put("deviceType", DeviceUtil.getDeviceType());
        //设备来源
        map.put("deviceSource", "android");
        map.put("language", ConfigUtil.getSdkLanguage(context));
        // Beyond what getChannelMenus sends, this request also includes appPlatformCode.
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));

        //参数
        if (payload != null && !payload.isEmpty()) {
            // An empty payload value deletes an existing key; any other value is stored as given.
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "getGiftRecommend: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else {
                    map.put(key, value);
                }
            }
        }


        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 判断用户订阅rebinding状态
     * @param context   上下文
     * @param tag       回调标识
     * @param userId    用户id
     * @param serverCode 区服 传0表示未选区服
     * @param roleId 角色id
     * @param payload   额外的KV
     * @param callback 回调
     */
    public static void checkUserBindSubs(final Context context, final int tag, String userId, String serverCode, String roleId, Map<String, String> payload,final ModelCallback callback) {
        // Fixed endpoint and the usual three guards, with no network check, so an offline device
        // only learns of the failure through REQUEST_FAIL.
        LogUtil.i(TAG, "checkUserBindSubs: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "checkUserBindSubs: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "checkUserBindSubs: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "checkUserBindSubs: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "paysystem/subscription/userRebindingCheck.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);

        // The caller's ids are put unchecked; null ones remain in the map and are skipped by
        // getSignature.
        map.put("userId", userId);
        map.put("roleId", roleId);
        map.put("serverCode", serverCode);

        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("country", DeviceUtil.getCountry());
        map.put("deviceSource", "android");
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("language", ConfigUtil.getSdkLanguage(context));
        //包名
        map.put("packageName", PackageUtil.getPackageName(context));
        //游戏的版本
        map.put("versionCode", PackageUtil.getVersionCode(context));
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("systemVersion", DeviceUtil.getOsVersion());
        map.put("appPlatformCode", ConfigUtil.getAppPlatform(context));

        // The merge follows createOrder's stricter rule: an empty value deletes an existing key
        // and is otherwise ignored, so no empty keys are added. For example, {"roleId": ""} drops
        // the role id, and {"extra": ""} changes nothing.
        if (payload != null && !payload.isEmpty()) {
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "checkUserBindSubs: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }

        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        // Posted to both URLs; the outcome is reported only through the callback.
        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    /**
     * 服务器获取sku详细信息
     * @param context   上下文
     * @param tag       回调标识
     * @param payload   额外的KV
     * @param callback 回调
     */
    public static void getSkuInfo(final Context context, final int tag, Map<String, String> payload,final ModelCallback callback) {
        // No caller fields beyond the payload: the product identifiers have to arrive as payload
        // entries.
        LogUtil.i(TAG, "getSkuInfo: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getSkuInfo: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getSkuInfo: context is null");
            callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getSkuInfo: domain is empty!!!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        final String method = "sdk/product/info.shtml";
        final String url = mPreDomain + method;
        final String spared = mSpaDomain + method;

        Map<String, String> map = NetHelper.getCommonParams(context);

        // The site code is a fixed literal; a payload entry can override it, or remove it with an
        // empty value.
        map.put("siteCode", "efun");
        map.put("gameCode", ConfigUtil.getGameCode(context));

        // Uses createOrder's stricter merge: empty values only delete, never add.
        if (payload != null && !payload.isEmpty()) {
            for (String key : payload.keySet()) {
                String value = payload.get(key);
                //左值空值，还有有空值传过来，这种情况删除
                if (TextUtils.isEmpty(value) && map.containsKey(key)) {
                    LogUtil.d(TAG, "getSkuInfo: 空值消除已有参数 " + key + " : " + map.remove(key));
                } else if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }

        //签名
        map.put("signature", getSignature(context, map));
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(map));

        Request.post(context, url, spared, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String header, String response) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, error);
            }
        });
    }

    // appkey followed by the non-empty params sorted by key, then MD5
    private static String getSignature(Context context, Map<String, String> map) {
        // Copies the keys into an array and sorts them by natural String order, which compares
        // UTF-16 code units, so uppercase sorts before lowercase; for example, "Zone" comes before
        // "app". A key's position depends only on its name, not on the order in which it was put
        // into the map.
        String[] keys = map.keySet().toArray(new String[map.keySet().size()]);
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        // The app key from ConfigUtil leads the string, so the same parameters signed under a
        // different app key give a different digest.
        builder.append(ConfigUtil.getAppkey(context));
        for (String key : keys) {
            String value = map.get(key);
            // Logs every key and value at debug level before filtering, including caller-supplied
            // sign values and empty entries that are about to be skipped.
            LogUtil.d(TAG, key + " : " + value);
            // Empty and null values are skipped together with their key, so a parameter sent with
            // an empty value and a parameter not sent at all produce the same signature. For
            // example, app key K and map {b:"2", a:"1", c:""} give the input "Ka1b2".
            if (!TextUtils.isEmpty(value)) {
                // Keys and values are joined with no separators, so {a:"1b", c:"2"} and {a:"1",
                // bc:"2"} both contribute "a1bc2" and produce the same digest.
                builder.append(key).append(value);
            }
        }
        // Returns StringUtil.getMD5 of the whole joined string; for the example above, that is the
        // digest of "Ka1b2".
        return StringUtil.getMD5(builder.toString());
    }
}
