/*
 * Builds and sends HTTP requests to a remote platform service for a game SDK, covering gifts,
 * goods, videos, red-dot badges, support tickets, member info, areas and activation codes. Each
 * public method follows the same path: isAvailable checks the callback, the context and the
 * domains; a preferred and a spare URL are built from one shared path; a parameter map is
 * assembled from shared base values plus call-specific keys; then the map goes to doRequest (POST)
 * or doGetRequest (GET). Both domains are static state that isDomainEmpty loads lazily, on the
 * first call that finds them both empty, and then reuses for every later request. Results reach
 * the caller only through ModelCallback.onModelResult, tagged with the caller's int so one
 * callback can tell several requests apart.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlatformModel {
    private static final String TAG = "PlatformModel";
    /**
     * Base URL for the preferred host; every endpoint path is appended to it directly, so the
     * stored value must end with a path separator. It starts empty and is filled by isDomainEmpty.
     */
    private static String mPreDomain;
    /**
     * Base URL for the spare host, loaded together with mPreDomain and reused in the same way;
     * each request gets a spare URL with the same path as its preferred one.
     */
    private static String mSpaDomain;

    /**
     * Sends a GET for the goods award endpoint, with fixed game, platform, language, source and
     * package-version parameters, and lets the caller add or override keys through wherePairs.
     */
    public static void awardGoods(Context context, final int tag, HashMap<String, String> wherePairs, final ModelCallback callback) {
        LogUtil.i(TAG, "getVideos: Called!");
        // Guard used by every public method: on failure the callback has already been told why
        // (unless it is null), so returning here sends nothing.
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        // The preferred and spare URLs always share the same path, so changing an endpoint means
        // editing both strings.
        String preUrl = mPreDomain + "v3/goods/award.shtml";
        String spaUrl = mSpaDomain + "v3/goods/award.shtml";

        // Starts from the NetHelper base map, not the local getCommonParams, so language and
        // platform are added by hand below.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from", "app");
        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));
        // putAll runs after the fixed keys, so a caller key with the same name wins; for example
        // wherePairs {"from":"web"} replaces the "app" value set above. A null or empty map leaves
        // the parameters as they are.
        if (wherePairs != null && !wherePairs.isEmpty()) {
            params.putAll(wherePairs);
        }

        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts an account-binding request through the token-free common parameters, sending the uid,
     * username, password and third-party platform name as given.
     */
    public static void bindAccount(Context context, final int tag, String uid, String username, String password, String thirdplate, final ModelCallback callback) {
        LogUtil.i(TAG, "bindAccount: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/user_bindAccount.shtml";
        String spaUrl = mSpaDomain + "v2/user_bindAccount.shtml";

        Map<String, String> params = getCommonParams(context);
        params.put("uid", uid);
        params.put("username", username);
        params.put("password", password);
        params.put("thirdPlate", thirdplate);
        // The common map without a token has no crossdomain key, so it is added here, matching
        // what the token overload adds.
        params.put("crossdomain", "false");

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Sends a GET for goods info with category fixed to "videoGift"; wherePairs is merged last, so
     * a caller can replace that category.
     */
    public static void checkGoods(Context context, final int tag, HashMap<String, String> wherePairs, final ModelCallback callback) {
        LogUtil.i(TAG, "getVideos: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/goods/info.shtml";
        String spaUrl = mSpaDomain + "v3/goods/info.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from", "app");
        params.put("category", "videoGift");

        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));
        if (wherePairs != null && !wherePairs.isEmpty()) {
            params.putAll(wherePairs);
        }

        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Sends a GET for a questionnaire's state; unlike most methods here, it rejects missing ids
     * before any request is built.
     */
    public static void checkQuestionnaireState(Context context, final int tag, final String topicId,
                                               final String userId, final Map<String,String> wherePairs, final ModelCallback callback) {
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either value for topicId or
        // userId ends the call with EMPTY_PARAM and sends nothing.
        if (TextUtils.isEmpty(topicId)) {
            LogUtil.e(TAG, "topicId param is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userId param is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("uid", userId);
        params.put("qid", topicId);
        // Only null is skipped here; an empty map is harmless because putAll then adds nothing.
        // Caller keys override uid and qid set just above.
        if(wherePairs!=null){
            params.putAll(wherePairs);
        }
        String preUrl = mPreDomain + "temp/questionnaire.shtml";
        String sparUrl =  mSpaDomain + "temp/questionnaire.shtml";
        LogUtil.i(TAG, "url: " +preUrl+ "?" + NetHelper.map2String(params));
        doGetRequest(context,preUrl,sparUrl,params,tag,callback);
    }

    /**
     * Posts a reply-count check for the support system, using only the token-carrying common
     * parameters.
     */
    public static void checkReplyCount(Context context, final int tag, String token, final ModelCallback callback) {
        LogUtil.i(TAG, "checkReplyCount: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/cs_checkReplyCount.shtml";
        String spaUrl = mSpaDomain + "v2/cs_checkReplyCount.shtml";

        Map<String, String> params = getCommonParams(context, token);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts a close request for one tips message, identified by id and type, along with the
     * caller's uid, sign and timestamp.
     */
    public static void closeTipsMessage(Context context, final int tag, String uId, String timeStamp, String sign, String id, String type, final ModelCallback callback) {
        LogUtil.i(TAG, "closeTipsMessage: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "closeTipsMessage.shtml";
        String spaUrl = mSpaDomain + "closeTipsMessage.shtml";

        // Language and platform come from ConfigUtil here, not from the local getCommonParams
        // helper.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("id",id);
        params.put("uid", uId);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("sign", sign);
        params.put("timestamp", timeStamp);
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("type",type);
        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts a new support ticket built from the token common parameters plus contact details, an
     * uploaded file path, the question fields and role and server data.
     */
    public static void csCreate(Context context, final int tag, String email, String phone, String filePath,  String questionType, String questionTitle, String questionContent, String roleId, String roleName, String serverCode, String token,  String roleServerName, final ModelCallback callback){
        LogUtil.i(TAG, "csCreate: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/cs_create.shtml";
        String spaUrl = mSpaDomain + "v2/cs_create.shtml";

        Map<String, String> params = getCommonParams(context, token);
        params.put("email", email);
        params.put("phone", phone);
        params.put("filePath", filePath);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // Sent as an empty string on every ticket, since no argument supplies it.
        params.put("qq", "");
        params.put("questionType", questionType);
        params.put("questionTitle", questionTitle);
        params.put("theQuestions", questionContent);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverCode", serverCode);
        params.put("roleName", roleServerName);

        doRequest(context, preUrl, spaUrl, params, tag, callback);

    }

    /**
     * Posts a reply to an existing support ticket, identified by tgppid, with the reply text and
     * an optional file path.
     */
    public static void csReplyCreate(Context context, final int tag, String tgppid, String csContent, String token, String filePath, final ModelCallback callback) {
        LogUtil.i(TAG, "csReplyCreate: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/csreply_create.shtml";
        String spaUrl = mSpaDomain + "v2/csreply_create.shtml";

        Map<String, String> params = getCommonParams(context, token);
        params.put("filePath", filePath);
        params.put("replyContent", csContent);
        params.put("tgppid", tgppid);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts a score for a support reply, identified by tcspid; score is passed as a string with no
     * range check.
     */
    public static void csReplyScore(Context context, final int tag, String tcspid, String score, String token, final ModelCallback callback) {
        LogUtil.i(TAG, "csReplyScore: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/csreply_csReplyScore.shtml";
        String spaUrl = mSpaDomain + "v2/csreply_csReplyScore.shtml";

        Map<String, String> params = getCommonParams(context, token);
        params.put("score", score);
        params.put("tcspid", tcspid);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**---消除红点---*/
    public static void dismissRedDot(Context context, final int tag, String platForm, String userId, String typeRedPoint, int id, final ModelCallback callback) {
        // Posts a dismissal for one red-dot badge. The platform is taken from the caller, not from
        // ConfigUtil, and the int id is converted with String.valueOf, so 42 is sent as "42".
        LogUtil.i(TAG, "dismissRedDot: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/redPoint/dismissRedPoint";
        String spaUrl = mSpaDomain + "v3/redPoint/dismissRedPoint";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("uid", userId);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", platForm);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("type",typeRedPoint);
        params.put("id", String.valueOf(id));
        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Shared GET sender: the first URL is the preferred one and ipStr is the spare one, both
     * handed to Request together with the headers and the unencrypted parameters.
     */
    private static void doGetRequest(Context context, String url, String ipStr, Map<String,String> params, final int tag, final ModelCallback callback){
        LogUtil.i(TAG, "doRequest: Called!");
        LogUtil.i(TAG, "url: " +url+ "?" + NetHelper.map2String(params));
         // The Callback passed here is the only route by which a result reaches the caller, and
         // either branch ends in onModelResult with the caller's tag.
         Request.getWithoutEncrypt(context, url, ipStr, NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void fail(String data) {
                // Failure text is passed through unchanged and tagged REQUEST_FAIL.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, data);
            }

            @Override
            public void success(String header, String data) {
                // Removes every newline and tab from the body before the caller sees it, for
                // example "{\n\t\"a\":1\n}" becomes "{\"a\":1}". Spaces and carriage returns are
                // kept.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, data.replaceAll("\n","").replaceAll("\t",""));
            }
        });
    }

    /**
     * Shared POST sender, mirroring doGetRequest but adding NetHelper's content type and sending
     * the parameters in the body.
     */
    private static void doRequest(Context context, String url, String ipStr, Map<String, String> params, final int tag, final ModelCallback callback) {
        LogUtil.i(TAG, "doRequest: Called!");
        // Parameters may carry passwords and tokens, so only the url is logged
        LogUtil.i(TAG, "url: " + url);
        Request.postWithoutEncrypt(context, url, ipStr, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void fail(String data) {
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_FAIL, data);
            }

            @Override
            public void success(String header, String data) {
                // The success body is cleaned the same way as in doGetRequest, so callers get one
                // format whichever verb was used.
                callback.onModelResult(tag, CoreConstants.RequestState.REQUEST_SUCCESS, data.replaceAll("\n","").replaceAll("\t",""));
            }
        });
    }
    /**
     * Sends a GET for video banners with the same fixed keys as the goods calls, minus category;
     * wherePairs is merged last and can override any of them.
     */
    public static void getBanner(Context context, final int tag, HashMap<String, String> wherePairs, final ModelCallback callback) {
        LogUtil.i(TAG, "getVideos: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/video/getBanner.shtml";
        String spaUrl = mSpaDomain + "v3/video/getBanner.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from", "app");

        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));
        if (wherePairs != null && !wherePairs.isEmpty()) {
            params.putAll(wherePairs);
        }

        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /*---提交绑定手机获取礼包---*/
    public static void getBindPhoneGift(Context context, final int tag, String uid, String sign, String timestamp, String goodsType, String roleId, String roleName, String serverCode, final ModelCallback callback) {
        // Posts a gift claim for binding a phone. It uses the same award path as awardGoods but as
        // a POST, with category "reward_gift" and the caller's signature and role data.
        LogUtil.i(TAG, "getBindPhoneGift: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/goods/award.shtml";
        String spaUrl = mSpaDomain + "v3/goods/award.shtml";

        Map<String, String> params = getCommonParams(context);

        params.put("uid", uid);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("roleId", roleId);
        params.put("serverCode", serverCode);
        params.put("roleName", roleName);
        params.put("category", "reward_gift");
        params.put("goodsType", goodsType);
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        // goodsId is always sent, but as an empty value.
        params.put("goodsId","");

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**---获取所有的激活码---*/
    public static void getCdkg(Context context, final int tag, final ModelCallback callback) {
        // Posts a request for all activation codes of the current game and platform, with a
        // versionCode that depends on the region.
        LogUtil.i(TAG, "getCdkg");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "cdkg/get.shtml";
        String sparUrl = mSpaDomain + "cdkg/get.shtml";
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("platform",ConfigUtil.getPlatform(context));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // Region "TW" or "QTW" sends the fixed versionCode "v2"; any other region, including null,
        // sends the SDK language in that key instead.
        if("TW".equals(ConfigUtil.getRegion(context)) || "QTW".equals(ConfigUtil.getRegion(context))){
            params.put("versionCode","v2");
        }else {
            params.put("versionCode", ConfigUtil.getSdkLanguage(context));
        }
        // The mix flag is sent as "true" on every call.
        params.put("mix","true");
        doRequest(context, preUrl, sparUrl, params, tag, callback);
    }

    /**
     * Token-free base: the NetHelper map plus language and platform from ConfigUtil, written after
     * the NetHelper values so they override any keys with the same name.
     */
    private static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        return params;
    }


    /**
     * Builds on the token-free base and adds crossdomain=false and the caller's token; most
     * support, gift and message calls start from this map.
     */
    private static Map<String, String> getCommonParams(Context context, String token) {
        Map<String, String> params = getCommonParams(context);
        params.put("crossdomain", "false");
        params.put("token", token);
        return params;
    }

    /**
     * Posts a request for one support ticket's detail, identified by tgppid, using the token
     * common parameters.
     */
    public static void getDetailById(Context context, final int tag, String tgppid, String token, final ModelCallback callback) {
        LogUtil.i(TAG, "getDetailById: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/cs_getDetailById.shtml";
        String spaUrl = mSpaDomain + "v2/cs_getDetailById.shtml";

        Map<String, String> params = getCommonParams(context, token);
        params.put("tgppid", tgppid);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts a request for the gift list behind the floating-button badge, with category
     * "floatButtonGifts".
     */
    public static void getGiftRedDotInfo(Context context, final int tag, String uId, String roleId, String serverCode, String timeStamp, String sign, final ModelCallback callback) {
        LogUtil.i(TAG, "getBindPhoneGift: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "tn/goods/list.shtml";
        String spaUrl = mSpaDomain + "tn/goods/list.shtml";


        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("uid", uId);
        params.put("roleId", roleId);
        params.put("serverCode", serverCode);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        params.put("category", "floatButtonGifts");
        // The platform is fixed to "tn" here instead of coming from ConfigUtil, and "from" is
        // "sdk", not "app".
        params.put("platform","tn");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from","sdk");

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }


    /**
     * Posts a gift-serial request; unlike most calls, gameCode comes from the caller instead of
     * ConfigUtil.
     */
    public static void getGiftSerial(Context context, final int tag, String token, String category, String gameCode, String goodsType, final ModelCallback callback) {
        LogUtil.i(TAG, "getGiftSerial: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/gift_getGiftSerial.shtml";
        String spaUrl =  mSpaDomain + "v2/gift_getGiftSerial.shtml";

        Map<String, String> params = getCommonParams(context, token);
        params.put("category", category);
        params.put("gameCode", gameCode);
        params.put("goodsType", goodsType);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts the short member-info request, which sends only the uid, sign, timestamp and game code
     * on top of the token-free base.
     */
    public static void getMemberInfo(Context context, final int tag, String uid, String sign, String timestamp, final ModelCallback callback) {
        LogUtil.i(TAG, "getMemberInfo");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "member_getMemberInfo.shtml";
        String spaUrl =  mSpaDomain + "member_getMemberInfo.shtml";

        Map<String, String> params = getCommonParams(context);
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("uid", uid);
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        params.put("gameCode", ConfigUtil.getGameCode(context));

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts the longer member-info request, which adds device, package, login and role details and
     * a client-side local time.
     */
    public static void getMemberInfo(Context context, final int tag, String appPackageVersion, String loginMode, String roleId, String serverCode, String userSign, String timestamp, String uid, final ModelCallback callback) {
        LogUtil.i(TAG, "getMemberInfo");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/member_getMemberInfo.shtml";
        String spaUrl = mSpaDomain + "v2/member_getMemberInfo.shtml";

        // ltClient is the device's current time in its default time zone, formatted as "yyyy-MM-dd
        // HH:mm:ss"; a new formatter is made on each call, so no formatter is shared between
        // threads.
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ltClient = formatter.format(currentTime);

        Map<String, String> params = getCommonParams(context);
        params.put("crossdomain", "false");
        params.put("appPackageVersion", appPackageVersion);
        params.put("channel", "efun");
        params.put("deviceType", "android");
        // deviceinfo comes from DeviceUtil with no context, and gamePackageVersion uses the
        // version name, while other calls send the version code.
        params.put("deviceinfo", DeviceUtil.getDeviceType());
        params.put("fromType", "sdk");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("gamePackageVersion", PackageUtil.getVersionName(context));
        params.put("loginType", loginMode);
        params.put("ltClient", ltClient);
        params.put("roleId", roleId);
        params.put("screenHV", "H");
        params.put("serverCode", serverCode);
        params.put("sign", userSign);
        params.put("timestamp", timestamp);
        params.put("uid", uid);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /*---获取新的与旧的问题---*/
    public static void getNewOldQuestionList (Context context, final int tag, String currentPage, String isOld, String token, final ModelCallback callback){
        // Posts a paged query for the user's support questions, where isOld picks which set is
        // returned. The page size is fixed at ten and currentPage is passed through as a string.
        LogUtil.i(TAG, "getNewOldQuestionList: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/cs_getNewOldQuestionList.shtml";
        String spaUrl = mSpaDomain + "v2/cs_getNewOldQuestionList.shtml";

        Map<String, String> params = getCommonParams(context, token);

        params.put("currentPage", currentPage);
        params.put("isOld", isOld);
        params.put("pageSize", "10");

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }


    /**---获取所有的红点---*/
    public static void getRedDotInfo(Context context, final int tag, String platForm, String userId, String pkgVersion, String typeRedPoint, final ModelCallback callback) {
        // Posts a query for red-dot badges filtered by typeRedPoint, with the platform and package
        // version supplied by the caller.
        LogUtil.i(TAG, "getRedDotInfo: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/redPoint/showRedPoints";
        String spaUrl = mSpaDomain + "v3/redPoint/showRedPoints";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("uid", userId);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform",platForm);
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("version", "Android");
        params.put("pkgversion", pkgVersion);
        params.put("filterTypes", typeRedPoint);
        // includePlatform is always "true"; the same flag is sent by loadVideoAds and
        // loadVideoList.
        params.put("includePlatform", "true");

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }


    /**
     * Sends a GET for the red-point bean of a user, signed with the caller's sign and timestamp;
     * the package version comes from PackageUtil.
     */
    public static void getRedPointBean(Context context, final int tag, String userId, String sign, String timeStamp, final ModelCallback callback) {
        LogUtil.i(TAG, "getRedPointBean: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/redPoint/getRedPointBean.shtml";
        String spaUrl = mSpaDomain + "v3/redPoint/getRedPointBean.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode",ConfigUtil.getGameCode(context));
        params.put("platform",ConfigUtil.getPlatform(context));
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("uid",userId);
        params.put("sign",sign);
        params.put("timestamp",timeStamp);
        params.put("packageVersion",PackageUtil.getVersionCode(context));


        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Sends a GET for the point-task list of a user and role, with category fixed to "pointTask".
     */
    public static void getRedPointTaskBean(Context context, final int tag, String userId, String roleId, final ModelCallback callback) {
        LogUtil.i(TAG, "getRedPointTaskBean: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "krkq/KqkrMemberGoods/pointTask_list.shtml";
        String spaUrl = mSpaDomain + "krkq/KqkrMemberGoods/pointTask_list.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode",ConfigUtil.getGameCode(context));
        params.put("platform",ConfigUtil.getPlatform(context));
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("category","pointTask");
        params.put("uid",userId);
        params.put("roleId",roleId);
        params.put("packageVersion",PackageUtil.getVersionCode(context));

        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /**
     * Posts a query for tips messages in the given category, with the same signed user fields as
     * closeTipsMessage.
     */
    public static void getTipsMessage(Context context, final int tag, String category, String uId, String timeStamp, String sign, final ModelCallback callback) {
        LogUtil.i(TAG, "getTipsMessage: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "getTipsMessage.shtml";
        String spaUrl = mSpaDomain + "getTipsMessage.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("uid", uId);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("sign", sign);
        params.put("timestamp", timeStamp);
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("category",category);
        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

    /*---获取视频列表各个video的标签---*/
    public static void getVideoTags(Context context, final int tag, String userId, String roleId, String serverCode, String sign, String timeStamp, final ModelCallback callback) {
        // Sends a GET for the tags of each video in the list, passing the caller's ids as userId,
        // roleId and serverCode along with its signature.
        LogUtil.i(TAG, "getVideoTags: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/mediaModule/getVideoTags.shtml";
        String spaUrl = mSpaDomain + "v3/mediaModule/getVideoTags.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("userId",userId);
        params.put("roleId", roleId);
        params.put("serverCode",serverCode);
        params.put("sign", sign);
        params.put("timestamp",timeStamp);
        params.put("from", "app");
        params.put("function","videoGift");
        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));

        doGetRequest(context,preUrl,spaUrl,params,tag,callback);
    }



    /**
     * Sends a GET for the video list with function "videoGift"; caller pairs are merged last and
     * can override any fixed key.
     */
    public static void getVideos(Context context, final int tag, HashMap<String, String> wherePairs, final ModelCallback callback) {
        LogUtil.i(TAG, "getVideos: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/video/getVideos.shtml";
        String spaUrl = mSpaDomain + "v3/video/getVideos.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from", "app");
        params.put("function","videoGift");
        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));
        if (wherePairs != null && !wherePairs.isEmpty()) {
            params.putAll(wherePairs);
        }

        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }
    
	/**
	 * Posts a paged gift-list request with the page size fixed at ten; isUnique is always "0".
	 */
	public static void giftAppGetGifts(Context context, final int tag, String token, String currentPage, final ModelCallback callback) {
		LogUtil.i(TAG, "giftAppGetGifts: Called!");
		if (!isAvailable(context, tag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_appGetGifts.shtml";
		String spaUrl = mSpaDomain + "v2/gift_appGetGifts.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("currentPage", currentPage);
		params.put("isUnique", "0");
		params.put("pageSize", "10");

		doRequest(context, preUrl, spaUrl, params, tag, callback);
	}

	/**
	 * Posts a gift-status request with handleType fixed to "q"; it needs nothing beyond the token.
	 */
	public static void giftHandleGiftStatus(Context context, final int tag, String token, final ModelCallback callback) {
		LogUtil.i(TAG, "giftHandleGiftStatus: Called!");
		if (!isAvailable(context, tag, callback)) {
			return;
		}

	    String preUrl = mPreDomain + "v2/gift_handleGiftStatus.shtml";
	    String spaUrl = mSpaDomain +  "v2/gift_handleGiftStatus.shtml";

	    Map<String, String> params = getCommonParams(context, token);
	    params.put("handleType", "q");

	    doRequest(context, preUrl, spaUrl, params, tag, callback);
	}

    /**
     * Posts a request for the latest gift creation time, using the token-free parameters only.
     */
    public static void giftMaxCreatedTime(Context context, final int tag, final ModelCallback callback) {
        LogUtil.i(TAG, "giftMaxCreatedTime: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v2/gift_getMaxCreatedTime.shtml";
        String spaUrl =  mSpaDomain + "v2/gift_getMaxCreatedTime.shtml";

        Map<String, String> params = getCommonParams(context);

        doRequest(context, preUrl, spaUrl, params, tag, callback);
    }

	/**
	 * Posts a paged request for the user's own gifts, ten per page, with the page number passed
	 * through as given.
	 */
	public static void giftMyGifts(Context context, final int tag, String token, String currentPage,
			final ModelCallback callback) {
		LogUtil.i(TAG, "giftMyGifts: Called!");
		if (!isAvailable(context, tag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_myGifts.shtml";
		String spaUrl = mSpaDomain + "v2/gift_myGifts.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("currentPage", currentPage);
		params.put("pageSize", "10");

		doRequest(context, preUrl, spaUrl, params, tag, callback);
	}

	/**
	 * Precondition check shared by every public method; its order matters because each step relies
	 * on the one before.
	 */
	private static boolean isAvailable(Context context, int tag, ModelCallback callback) {
		// With no callback there is nowhere to report a failure, so this case only logs and
		// returns false.
		if (callback == null) {
			LogUtil.e(TAG, "isAvailable: callback is null.");
			return false;
		}

		// Checked before the domains so that isDomainEmpty always gets a non-null context from
		// here and can load the domains.
		if (context == null) {
			LogUtil.e(TAG, "isAvailable: context is null");
			callback.onModelResult(tag, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
			return false;
		}

		// This check also loads the domains on first use, so it must run before any URL is built
		// from mPreDomain or mSpaDomain.
		if (isDomainEmpty(context)) {
			LogUtil.e(TAG, "isAvailable: domain is empty!!!");
			callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
			return false;
		}

		return true;
	}

    /**
     * Returns true only when both domains are still empty after a load attempt; one non-empty
     * domain is enough to continue.
     */
    private static boolean isDomainEmpty(Context context) {
        // Domains are loaded only while both are empty, so once either has a value the stored pair
        // is reused and never refreshed.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            // Both lookups go through CoreHelper.getDomain with one key each; an empty result
            // leaves that domain empty, and the next call tries the load again.
            mPreDomain = CoreHelper.getDomain(context, "efunPlatformPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunPlatformSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * Posts a request for the hot and full area lists of a platform, after rejecting a null or
     * empty platform with EMPTY_PARAM.
     */
    public static void listArea(Context context, final int tag, final String platform, final ModelCallback callback) {
        LogUtil.i(TAG, "listArea");
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(platform)) {
            LogUtil.e(TAG, "listArea: platform is empty!");
            callback.onModelResult(tag, CoreConstants.RequestState.EMPTY_PARAM, "param is empty");
            return;
        }
        String preUrl = mPreDomain + "area/listHotAndAllArea.shtml";
        String sparUrl =  mSpaDomain + "area/listHotAndAllArea.shtml";
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("platform", platform);
        params.put("type", "area");
        // eid is the device UUID from DeviceUtil, and versionCode here is the package version
        // code, not a language or API version as in getCdkg.
        params.put("eid", DeviceUtil.getUUID(context));
        params.put("versionCode",PackageUtil.getVersionCode(context));
        doRequest(context, preUrl, sparUrl, params, tag, callback);
    }

    /**
     * Posts a request for video-ad pictures, fixed to the first page with a page size of one.
     */
    public static void loadVideoAds(Context context, final int tag, String platform, final ModelCallback callback) {
        LogUtil.i(TAG, "loadVideoAds: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/pic/list";
        String sparUrl = mSpaDomain + "v3/pic/list";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", platform);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("location", "videoAd");
        params.put("currentPage", "0");
        params.put("pageSize", "1");
        params.put("crossdomain", "false");


        params.put("includePlatform", "true");
        params.put("from", "sdk");

        doRequest(context, preUrl, sparUrl, params, tag, callback);
    }

    /*---获取视频列表video---*/
    public static void loadVideoList(Context context, final int tag, String platform, int currentPage,  int pageSize, String type, final ModelCallback callback) {
        // Sends a GET for the paged video list; the int page values go through String.valueOf with
        // no range check, so currentPage 2 and pageSize 20 are sent as "2" and "20".
        LogUtil.i(TAG, "loadVideoList: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/video/list";
        String sparUrl = mSpaDomain + "v3/video/list";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", platform);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("type",type);
        params.put("function", "gameAndPlatform");
        params.put("includePlatform","true");

        doGetRequest(context, preUrl, sparUrl, params, tag, callback);
    }

    /**
     * Posts a request for media modules of the given platform, tagged with "from" set to "mb".
     */
    public static void loadVideoModule(Context context, final int tag, String platform,  final ModelCallback callback) {
        LogUtil.i(TAG, "loadVideoModule: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }

        String preUrl = mPreDomain + "v3/mediaModule/getMediaModules.shtml";
        String sparUrl = mSpaDomain + "v3/mediaModule/getMediaModules.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", platform);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from", "mb");

        doRequest(context, preUrl, sparUrl, params, tag, callback);
    }

    /**
     * Posts a new avatar value for the member, using the token common parameters.
     */
    public static void memberUpdateIcon(Context context, final int tag, String token, String icon, final ModelCallback callback) {
        LogUtil.i(TAG, "msgUnreadCount: Called!");
        if (!isAvailable(context, tag, callback)) {
			return;
		}

	    String preUrl = mPreDomain +  "v2/member_updateIcon.shtml";
	    String spaUrl = mSpaDomain +  "v2/member_updateIcon.shtml";

	    Map<String, String> params = getCommonParams(context, token);
	    params.put("icon", icon);
	    doRequest(context, preUrl, spaUrl, params, tag, callback);
	}

	/**
	 * Posts an unread-message count query that needs only the token common parameters.
	 */
	public static void msgUnreadCount(Context context, final int tag, String token, final ModelCallback callback){
		LogUtil.i(TAG, "msgUnreadCount: Called!");
		if (!isAvailable(context, tag, callback)) {
			return;
		}

	    String preUrl = mPreDomain + "v2/msg_getUnreadCount.shtml";
	    String spaUrl = mSpaDomain +  "v2/msg_getUnreadCount.shtml";

	    Map<String, String> params = getCommonParams(context, token);
	    doRequest(context, preUrl, spaUrl, params, tag, callback);
	}

    /**
     * Sends a GET that records one view with dataType "video"; the caller supplies the item
     * through wherePairs, which are merged last and can override the fixed keys.
     */
    public static void trackVideoCount(Context context, final int tag, HashMap<String,String> wherePairs,final ModelCallback callback) {
        LogUtil.i(TAG, "trackVideoCount: Called!");
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        String preUrl = mPreDomain + "v3/readCount/addView.shtml";
        String spaUrl = mSpaDomain + "v3/readCount/addView.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("from",  "app");
        params.put("dataType","video");
        params.put("deviceSource", "android");
        params.put("packageVersion", PackageUtil.getVersionCode(context));
        if (wherePairs != null && !wherePairs.isEmpty()) {
            params.putAll(wherePairs);
        }
        doGetRequest(context, preUrl, spaUrl, params, tag, callback);
    }
}
