/*
 * Builds the web address of the top-up or customer-service page and opens it in a Custom Tab. The
 * configured region picks the host, and the login state plus the top-up or support choice pick the
 * path. The query comes from parameter maps built from device data, game config and TopUpUserInfo.
 * openOutSideWeb is the only public entry; getTpUrl returns an empty string for null input, which
 * stops the launch.
 */
package com.dalvevo.common.feature.topup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Description 充值网页管理类
 */
public class TopUpManager {

    private static final String TAG = "TopUpManager";

    /**
     * Target page after the web login; it is sent as "from" when logged in and as "redirectUrl"
     * when not.
     */
    private final static String REDIRECT = "/recharge/refund?type=sdk";

    private final static String BASE_METHOD = "/enter/login";

    private final static String BASE_METHOD_PAY = "/login-redirect.html";

    private final static String BASE_METHOD_CS = "/customer/customerHuman";


    private static final class InstanceHolder {
        static final TopUpManager instance = new TopUpManager();
    }

    public static TopUpManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * UTF-8 support is required of every Java platform, so the empty fallback does not occur in
     * practice.
     */
    private String encodeUrl(String val) {
        try {
            return URLEncoder.encode(val, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Regions not listed fall back to the default host.
     */
    private String getDoMain(String region) {
        switch (region) {
            case "RUTO":
                return "https://m.ruto.example";
            case "GL":
                return "https://m.gl.example";
            case "TW":
            case "QTW":
                return "https://www.tw.example";
            case "JP":
                return "https://m.jp.example";
            case "QJP":
                return "https://m.qjp.example";
            case "QRU":
                return "https://m.qru.example";
            case "COC":
                return "https://www.coc.example";
            case "KR":
                return "https://www.kr.example";
            default:
                return "https://m.en.example";
        }
    }

    /**
     * Parameters for the login or redirect page: advertising id through NetHelper, fixed source
     * tags, the device UUID as eid, and game config. thirdId and thirdPlatform are added only when
     * user info is present.
     */
    private HashMap<String,String> getBasePayParams(Context context, TopUpUserInfo userInfo){
        HashMap<String,String> params = new HashMap<>();
        NetHelper.putAdvertisingId(context, params);

        params.put("source","SDK-REFUND");
        params.put("deviceSource","android");
        params.put("payFrom","android");
        params.put("eid",DeviceUtil.getUUID(context));

        params.put("gameCode",ConfigUtil.getGameCode(context));
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("fromType","app");

        if(userInfo != null){
            params.put("thirdId", userInfo.getThirdId());
            params.put("thirdPlatform", userInfo.getLoginType());
        }
        return params;
    }

    /**
     * Game-side identity: role, server and the sign and timestamp pair from TopUpUserInfo. Without
     * user info, only gameCode, language and fromType remain.
     */
    private HashMap<String,String> getBaseParams(Context context, TopUpUserInfo userInfo){
        HashMap<String,String> params = new HashMap<>();
        params.put("gameCode",ConfigUtil.getGameCode(context));
        params.put("language",ConfigUtil.getSdkLanguage(context));
        params.put("fromType","app");

        if(userInfo != null){
            params.put("userId", userInfo.getUserId());
            params.put("roleId", userInfo.getRoleId());
            params.put("roleName", userInfo.getRoleName());
            params.put("roleLevel", userInfo.getRoleLevel());
            params.put("serverCode", userInfo.getServerCode());
            params.put("serverName", userInfo.getServerName());
            params.put("sign", userInfo.getSign());
            params.put("timestamp", userInfo.getTimestamp());
        }
        return params;
    }

    private String getBasePayUrl(Context context, boolean isLogin) {
        String region = ConfigUtil.getRegion(context);
        String domain = getDoMain(region);
        if(isLogin){
            if("KR".equals(region) || "COC".equals(region)){
                return domain + "/login";
            }else{
                return domain + BASE_METHOD;
            }
        }else{
            return domain + BASE_METHOD_PAY;
        }
    }

    private String getRedirectUrl(String val){
        return "?redirectUrl=" + encodeUrl(val);
    }

    /**
     * Support URL for guests: the redirect page with a region-specific support path URL-encoded
     * into redirectUrl. The default region gives
     * .../login-redirect.html?redirectUrl=%2Fcustomer%2FcustomerHuman.
     */
    private String getBaseTpCsUrl(Context context) {
        String region = ConfigUtil.getRegion(context);
        String domain = getDoMain(region);
        switch (region) {
            case "KR":
            case "COC":
                return domain + BASE_METHOD_PAY + getRedirectUrl("/supportCenter/customer/customerService");
            case "TW":
            case "QTW":
                return domain + BASE_METHOD_PAY + getRedirectUrl("/customer/questions");
            default:
                return domain + BASE_METHOD_PAY + getRedirectUrl(BASE_METHOD_CS);
        }
    }

    /**
     * Support URL for logged-in users: the login entry with a region-specific "from" path stored
     * raw in the map alongside the pay parameters, then joined by NetHelper.map2String.
     */
    private String getLoginCsUrl(Context context, TopUpUserInfo userInfo){
        String region = ConfigUtil.getRegion(context);
        String domain = getDoMain(region);
        String csUrl = domain + BASE_METHOD;
        if("KR".equals(region) || "COC".equals(region)){
            csUrl = domain + "/login";
        }

        HashMap<String,String> param = new HashMap<>();
        switch (region){
            case "KR":
            case "COC":
                param.put("from","/supportCenter/customer/customerService?fromType=app");
                break;
            case "TW":
            case "QTW":
                param.put("from","/customer/questions");
                break;
            default:
                param.put("from",BASE_METHOD_CS);
                break;
        }
        param.putAll(getBasePayParams(context,userInfo));
        return csUrl+"?"+ NetHelper.map2String(param);
    }

    private String getTpUrl(Context context, TopUpInfo topUpInfo) {
        LogUtil.i(TAG,"getTpUrl: called!");
        if (context == null || topUpInfo == null) {
            LogUtil.w(TAG,"params is null!");
            return "";
        }
        boolean loginStatus = topUpInfo.isLogin();
        boolean gotoTp = topUpInfo.isGoToTopUp();
        TopUpUserInfo userInfo = topUpInfo.getTopUpUserInfo();
        // There are four cases. Logged-in top-up goes to the login entry with from=REDIRECT.
        // Logged-in support uses getLoginCsUrl. Guest top-up goes to the redirect page with both
        // parameter sets and redirectUrl=REDIRECT. Guest support uses getBaseTpCsUrl plus the game
        // parameters.
        if(loginStatus){
            // Top up
            if(gotoTp){
                String csUrl = getBasePayUrl(context, true);
                HashMap<String,String> param = getBasePayParams(context,userInfo);
                param.put("from",REDIRECT);
                return csUrl+"?"+NetHelper.map2String(param);
            }else{
                return getLoginCsUrl(context,userInfo);
            }
        }else{
            // Top up
            if(gotoTp){
                String csUrl = getBasePayUrl(context,false);
                HashMap<String,String> param = getBasePayParams(context,userInfo);
                // getBaseParams is merged second, so its values win on the shared keys gameCode,
                // language and fromType; both maps fill these keys from the same calls.
                param.putAll(getBaseParams(context,userInfo));
                param.put("redirectUrl",REDIRECT);
                return csUrl+"?"+NetHelper.map2String(param);
            }else{
                // Joined with & because getBaseTpCsUrl already starts the query with
                // ?redirectUrl=.
                return getBaseTpCsUrl(context)+"&"+NetHelper.map2String(getBaseParams(context,userInfo));
            }
        }
    }

    public void openOutSideWeb(Context context, TopUpInfo topUpInfo) {
        LogUtil.i(TAG,"getTpUrl: called!");
        String url = getTpUrl(context, topUpInfo);
        LogUtil.i(TAG,"url: " + url );
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG,"url isEmpty!");
            return;
        }
        // The URL bar hides as the page scrolls.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setUrlBarHidingEnabled(true).build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
