/*
 * Builds and sends activity-service GET requests for red-dot status, red-dot dismissal, points
 * info and the recommendation config, and reports results to a ModelCallback tagged with the
 * caller's modelType. Each public method runs the same gate. It returns silently on a null
 * callback, reports NULL_CONTEXT for a null context, then lets isDomainEmpty resolve the base URLs
 * from the configured region and reports EMPTY_DOMAIN if none resolved. Past the gate, a method
 * appends its endpoint path to both base URLs and puts its own fields over NetHelper's common
 * parameters. It then hands the request to Request, whose success body or failure message is
 * relayed as REQUEST_SUCCESS or REQUEST_FAIL. The base URLs live in static fields shared by all
 * four methods.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

/**
 * 活动模块的接口
 */
public class EfeActivityModel {
    private static final String TAG = "EfeActivityModel";

    /**
     * Preferred base URL, filled lazily by isDomainEmpty and then reused by every request in this
     * class. Nothing in this class resets it once set, and endpoint paths are appended to it
     * without a separating slash.
     */
    private static String mPreDomain;

    /**
     * Spare base URL, paired with mPreDomain. Every region branch below gives it the same value as
     * the preferred one, so the two URLs handed to Request are identical.
     */
    private static String mSpaDomain;

    /**
     * 域名未设置时按区域初始化，返回域名是否仍为空
     */
    private static boolean isDomainEmpty(Context context) {
        // Resolution runs only while both fields are empty. Once a region has matched, the result
        // sticks, and later changes to the configured region are not picked up.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            // Without a context the region cannot be read. Returning true here leaves the fields
            // untouched, so a later call that has a context can still resolve them.
            if (context == null) {
                return true;
            }

            // Region codes are compared case-sensitively. A null region falls through to the else
            // branch without throwing, because each literal is the receiver of equals.
            String region = ConfigUtil.getRegion(context);
            if ("SEA".equals(region)) {
                mPreDomain = "https://events-sea.example/";
                mSpaDomain = "https://events-sea.example/";
            } else if ("GL".equals(region)) {
                mPreDomain = "https://events-gl.example/";
                mSpaDomain = "https://events-gl.example/";
            } else if ("QRU".equals(region)) {
                mPreDomain = "https://events-qru.example/";
                mSpaDomain = "https://events-qru.example/";
            } else if ("RUTO".equals(region)) {
                mPreDomain = "https://events-ruto.example/";
                mSpaDomain = "https://events-ruto.example/";
            } else if ("TW".equals(region)) {
                mPreDomain = "https://events-tw.example/";
                mSpaDomain = "https://events-tw.example/";
            } else if ("KR".equals(region)) {
                mPreDomain = "https://events-kr.example/";
                mSpaDomain = "https://events-kr.example/";
            } else if ("COC".equals(region)) {
                mPreDomain = "https://events-coc.example/";
                mSpaDomain = "https://events-coc.example/";
            } else if ("JP".equals(region)) {
                mPreDomain = "https://events-jp.example/";
                mSpaDomain = "https://events-jp.example/";
            } else if ("QJP".equals(region)) {
                mPreDomain = "https://events-qjp.example/";
                mSpaDomain = "https://events-qjp.example/";
            } else {
                // An unrecognised region leaves both fields empty, so the outer check passes again
                // on the next call and the region is re-read each time instead of being cached.
                mPreDomain = "";
                mSpaDomain = "";
            }
        }
        // True only when both are empty; one non-empty base URL is enough for callers to go on.
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }


    /**
     * 查询Notic小红点
     *
     * @param context           环境
     * @param modelType         请求类型
     * @param pos         页面
     * @param userId            玩家的user id
     * @param loginSign         玩家的签名
     * @param loginTimestamp    签名时间戳
     * @param roleId            角色id
     * @param serverCode        服务器
     * @param callback          回调接口
     */
    public static void getRedDotInfo(final Context context, final int modelType, final String pos,
                                     final String userId, final String loginSign, final String loginTimestamp,
                                     final String roleId, final String serverCode, final ModelCallback callback) {
        LogUtil.i(TAG, "getRedDotInfo: Called!");
        // A null callback ends the call with nothing sent, since there is no channel left to
        // report any other failure on. That is why this check must come before the others.
        if (null == callback) {
            LogUtil.e(TAG, "getRedDotInfo: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getRedDotInfo: context is null");
            // The callback is invoked directly on the calling thread for these early failures,
            // before any network work starts.
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        // Needs the non-null context checked above to read the region. Reordering these checks
        // would turn a null context into EMPTY_DOMAIN instead of NULL_CONTEXT.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getRedDotInfo: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        // The path has no leading slash, so the resolved base URL must end with one; preUrl and
        // spaUrl carry the same path.
        String preUrl = mPreDomain + "platform/store-activity/getRedDotStatus";
        String spaUrl = mSpaDomain + "platform/store-activity/getRedDotStatus";
        // The game code gets a fixed suffix; for example, a game code of "abc" gives
        // "abcSdkRedDot". dismissRedDot builds the same code, so both calls address the same
        // activity.
        String activityCode = ConfigUtil.getGameCode(context) + "SdkRedDot";
        Map<String, String> headers = NetHelper.getHeaders(context);
        // Method-specific fields are put on top of the common parameters, so any key the common
        // map already holds is replaced by the value set below.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("loginSign", loginSign);
        params.put("loginTimestamp", loginTimestamp);
        params.put("roleId", roleId);
        params.put("serverCode", serverCode);
        // platform, gameCode and language are read from configuration on every call rather than
        // cached like the domains.
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("activityCode", activityCode);
        params.put("pos", pos);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        // Sent as a GET without encryption. The response header is ignored, and only the body or
        // the failure message reaches the callback, tagged with modelType so one callback can
        // serve several request kinds.
        Request.getWithoutEncrypt(context, preUrl, spaUrl, headers, params, new Callback() {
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


    /**
     * 点击Notic小红点隐藏小红点
     *
     * @param context           环境
     * @param modelType         请求类型
     * @param pos         页面
     * @param userId            玩家的user id
     * @param loginSign         玩家的签名
     * @param loginTimestamp    签名时间戳
     * @param roleId            角色id
     * @param serverCode        服务器
     * @param callback          回调接口
     */
    public static void dismissRedDot(final Context context, final int modelType,  final String pos,
                                     final String userId, final String loginSign, final String loginTimestamp,
                                     final String roleId, final String serverCode, final ModelCallback callback) {
        LogUtil.i(TAG, "getRedDotInfo: Called!");
        if (null == callback) {
            LogUtil.e(TAG, "getRedDotInfo: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getRedDotInfo: context is null");
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getRedDotInfo: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        // Same gate, activity code and parameter set as getRedDotInfo; only the endpoint path
        // differs.
        String preUrl = mPreDomain + "platform/store-activity/readRedDot";
        String spaUrl = mSpaDomain + "platform/store-activity/readRedDot";
        String activityCode = ConfigUtil.getGameCode(context) + "SdkRedDot";
        Map<String, String> headers = NetHelper.getHeaders(context);
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("loginSign", loginSign);
        params.put("loginTimestamp", loginTimestamp);
        params.put("roleId", roleId);
        params.put("serverCode", serverCode);
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("activityCode", activityCode);
        params.put("pos", pos);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        Request.getWithoutEncrypt(context, preUrl, spaUrl, headers, params, new Callback() {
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



    /**
     * 获取积分相关内容
     *
     * @param context           环境
     * @param modelType         请求类型
     * @param userId            玩家的user id
     * @param loginSign         玩家的签名
     * @param loginTimestamp    签名时间戳
     * @param roleId            角色id
     * @param serverCode        服务器
     * @param roleLevel         角色等级
     * @param callback          回调接口
     */
    public static void getPointsInfo(final Context context, final int modelType,
                                     final String userId, final String loginSign, final String loginTimestamp,
                                     final String roleId, final String serverCode, final String roleLevel,
                                     final ModelCallback callback) {
        LogUtil.i(TAG, "getPointsInfo: Called!");
        if (null == callback) {
            LogUtil.e(TAG, "getPointsInfo: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getPointsInfo: context is null");
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getPointsInfo: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "platform/game-integral/getSwitchInfoAndIntegral";
        String spaUrl = mSpaDomain + "platform/game-integral/getSwitchInfoAndIntegral";
        // Uses a different suffix from the red-dot calls; for example, a game code of "abc" gives
        // "abcGameIntegral".
        String activityCode = ConfigUtil.getGameCode(context) + "GameIntegral";
        Map<String, String> headers = NetHelper.getHeaders(context);
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("loginSign", loginSign);
        params.put("loginTimestamp", loginTimestamp);
        params.put("roleId", roleId);
        // roleLevel is sent here and in getRecommendConfig but not in the two red-dot requests.
        params.put("roleLevel", roleLevel);
        params.put("serverCode", serverCode);
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("activityCode", activityCode);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // loginGameCode repeats the configured game code, so both keys carry the same value in
        // this request.
        params.put("loginGameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        // isFixRotate is a fixed "1" on every call, and no caller argument controls it.
        params.put("isFixRotate", "1");
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        Request.getWithoutEncrypt(context, preUrl, spaUrl, headers, params, new Callback() {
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


    /**
     * 盒子主推荐位
     *
     * @param context           环境
     * @param modelType         请求类型
     * @param userId            玩家的user id
     * @param loginSign         玩家的签名
     * @param loginTimestamp    签名时间戳
     * @param roleId            角色id
     * @param serverCode        服务器
     * @param roleLevel         角色等级
     * @param pid               盒子配置时填写
     * @param callback          回调接口
     */
    public static void getRecommendConfig(final Context context, final int modelType,
                                          final String userId, final String loginSign, final String loginTimestamp,
                                          final String roleId, final String serverCode, final String roleLevel,
                                          final String pid, final ModelCallback callback) {
        LogUtil.i(TAG, "getRecommendConfig: Called!");
        if (null == callback) {
            LogUtil.e(TAG, "getRecommendConfig: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getRecommendConfig: context is null");
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getRecommendConfig: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        // This endpoint sits directly under the base URL and, unlike the other three, sends no
        // activityCode.
        String preUrl = mPreDomain + "activityNotice/getConfig";
        String spaUrl = mSpaDomain + "activityNotice/getConfig";
        Map<String, String> headers = NetHelper.getHeaders(context);
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("loginSign", loginSign);
        params.put("loginTimestamp", loginTimestamp);
        params.put("roleId", roleId);
        params.put("roleLevel", roleLevel);
        params.put("serverCode", serverCode);
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("loginGameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        // isNeedFilterDuring is a fixed "1" on every call.
        params.put("isNeedFilterDuring", "1");
        // pid is optional. A null or empty value leaves the key out of the map entirely rather
        // than sending it blank.
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        Request.getWithoutEncrypt(context, preUrl, spaUrl, headers, params, new Callback() {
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

}
