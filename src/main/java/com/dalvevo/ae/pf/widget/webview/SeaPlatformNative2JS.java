/*
 * Bridges page JavaScript to native platform features for the web views. The page reads game,
 * platform and device data as JSON strings, and it pushes changed member fields into the cached
 * member record. It can also pick and upload an image with the result sent back through a named
 * JavaScript callback, open a URL in the browser, clear a red-dot key, or post a customer-service
 * redirect event. Most data comes from the PlatformContext singleton, and the red-dot state goes
 * through PlatformRedDotInfo. Each exposed method returns "" at once, and any reply to the page is
 * sent later through executeJavascript on the held web view.
 */
package com.dalvevo.ae.pf.widget.webview;

import com.dalvevo.gl.pf.widget.webview.EfunWebView;
import com.dalvevo.gl.pf.widget.webview.PlatNative2JS;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.module.cs.CSContainFr;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.ImagePicker;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台js调Native类
 */
public class SeaPlatformNative2JS extends PlatNative2JS {

    /**
     * Used by getSdkImage for the picker and upload and by openUrlWithBrowser, so it must be set
     * before either is called.
     */
    private Context mContext;
    /**
     * Target for the asynchronous JavaScript callbacks. It is checked for null before each call.
     */
    private EfunWebView mEfunWebView;

    public SeaPlatformNative2JS(Context context, EfunWebView efunWebView) {
        super(context, efunWebView);
        this.mContext = context;
        mEfunWebView = efunWebView;
    }

    /**
     * Set only by the Fragment constructor. It is held weakly so that this bridge does not keep a
     * detached fragment alive.
     */
    private WeakReference<Fragment> mFragment;

    /**
     * Passes fragment.getContext() on. That is null for a fragment not yet attached, and in that
     * case getSdkImage silently does nothing.
     */
    public SeaPlatformNative2JS(Fragment fragment, EfunWebView efunWebView) {
        this(fragment.getContext(), efunWebView);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * Singleton captured when the object is built. It is read by the three parameter builders
     * below.
     */
    PlatformContext platformContext = PlatformContext.getInstance();

    /**
     * Maps a key to one JSON string. For example, "deviceInfo" yields
     * {"deviceType":MODEL,"systemVersion":...}. Any key not listed returns the empty string.
     */
    @Override
    public String getInfoByKey(String key) {
        String tmp = "";
        switch (key) {
            case "all"://获取所有数据
                tmp = toJson(getAllParams());
                break;
            case "gameInfo":
                tmp = toJson(getGameInfoParams());
                break;
            case "platformInfo"://平台信息
                tmp = toJson(getPlatformInfoParams());
                break;
            case "deviceInfo"://设备信息
                tmp = toJson(getDeviceInfoParams());
                break;
            default:
                break;
        }
        return tmp;
    }

    /**
     * Expects {"callback":"fn"}. It returns "" right away, and the upload result reaches the page
     * later as a call to fn.
     */
    @JavascriptInterface
    public String getSdkImage(String keyJson) {
        LogUtil.d("efun", "getSdkImage keyJson:" + keyJson);
        // An empty or null argument means there is no callback name to answer, so the method
        // returns without picking.
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            String imageFrom = jsonObject.optString("key", "");
            // Final so that the nested callbacks can capture it. An absent "callback" yields "",
            // which would produce the script ({"imageUrl":...}).
            final String func = jsonObject.optString("callback", "");
            // With no context nothing is picked and the page's callback is never invoked.
            if (mContext != null) {
                ImagePicker.getInstance().csPick(new ImagePicker.Callback() {
                    @Override
                    public void onSuccess(String imageName, String imageValue) {
                        // Read when the pick succeeds, so the upload uses the uid, sign and
                        // timestamp current at that moment rather than at bridge creation.
                        PlatformContext platformContext = PlatformContext.getInstance();
                        PlatformHelper.imageUploadByChar(mContext, "pfen", imageName, imageValue, platformContext.getUid(), platformContext.getSign(), platformContext.getTimestamp(), platformContext.getPackageVersion(), new PlatformCallback.UploadImageCallback() {
                            @Override
                            public void onSuccess(ImageUpLoad imageUpLoad) {
                                if (mEfunWebView != null) {
                                    final StringBuilder sb = new StringBuilder();
                                    sb.append(func)
                                            .append("({\"imageUrl\":\"")
                                            .append(imageUpLoad.getImgUrl())
                                            .append("\"})");
                                    mEfunWebView.executeJavascript(sb.toString());
                                }
                            }

                            @Override
                            public void onError() {
                                if (mEfunWebView != null) {
                                    // On failure the page receives the literal string "null" as
                                    // imageUrl, not a JSON null, so the page must compare against
                                    // that text.
                                    mEfunWebView.executeJavascript(func + "({\"imageUrl\":\"null\"})");
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Catches malformed JSON and any exception thrown while starting the picker, so that a
            // bad argument cannot crash the JavaScript bridge thread.
            LogUtil.e("efun", "ESDK", e);
        }
        return "";
    }


    @JavascriptInterface
    public String dismissNewMessage(String keyJson) {
        LogUtil.d("efun", "dismissNewMessage keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            String id = jsonObject.optString("id");
            // optString returns "" when the key is absent, so the switch never receives null and
            // simply matches no case.
            String module = jsonObject.optString("module");
            switch (module) {
                case "cs": {
                    // Updates the red-dot entry under the fixed key "3". Other modules are
                    // ignored.
                    PlatformRedDotInfo.getInstance().updateValue("3");
                }
                break;
            }

        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
        return "";
    }

    @JavascriptInterface
    public String openUrlWithBrowser(String keyJson) {
        LogUtil.d("efun", "openUrlWithBrowser keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            String url = jsonObject.optString("url");
            // Skips a missing or empty "url" so that no browser intent is built without a target.
            if (!TextUtils.isEmpty(url))
                CommonUtil.openUrlInBrowser(mContext, url);
        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
        return "";
    }


    /**
     * @param keyJson '{"pageName":"csReply"}'
     */
    @JavascriptInterface
    public String convertSdkPage(String keyJson) {
        LogUtil.d("convertSdkPage keyJson: " + keyJson);

        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            String pageName = jsonObject.optString("pageName");
            if ("csReply".equals(pageName)) {
                // Posts on the default EventBus, so it reaches only subscribers registered for
                // CSContainFr.CsRedirectEvent at that moment.
                EventBus.getDefault().post(new CSContainFr.CsRedirectEvent("3-2"));
            }
        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void setSDKMsg(String keyJson) {
        LogUtil.d("setSdkMsg keyJson: " + keyJson);
        PlatformContext platformContext = PlatformContext.getInstance();
        MemberInfo.ResultBean bean = platformContext.getMember();
        // Nothing is merged until member info has been fetched, because there is no record to
        // update.
        if (bean == null) {
            LogUtil.d("平台会员信息为空，请检查是否已获取会员信息");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            JSONObject memberInfo = jsonObject.optJSONObject("memberInfo");


            // Guarantees that getMemberInfo() is non-null even when the JSON has no memberInfo.
            // The status-info steps under userInfo depend on this.
            if (bean.getMemberInfo() == null) {
                bean.setMemberInfo(new MemberInfo.ResultBean.MemberInfoBean());
            }
            if (memberInfo != null) {
                JSONObject dailyLoginInfo = memberInfo.optJSONObject("dailyLoginInfo");
                if (bean.getMemberInfo().getDailyLoginInfo() == null) {
                    bean.getMemberInfo().setDailyLoginInfo(new MemberInfo.ResultBean.MemberInfoBean.DailyLoginInfoBean());
                }
                if (dailyLoginInfo != null) {
                    MemberInfo.ResultBean.MemberInfoBean.DailyLoginInfoBean dailyLoginInfoBean = bean.getMemberInfo().getDailyLoginInfo();
                    // The has() checks keep absent keys from overwriting stored values. When a key
                    // is present, optBoolean and optInt turn values that cannot be converted into
                    // false and 0.
                    if (dailyLoginInfo.has("isGetSigninGift"))
                        dailyLoginInfoBean.setIsGetSigninGift(dailyLoginInfo.optBoolean("isGetSigninGift"));
                    if (dailyLoginInfo.has("isSignin"))
                        dailyLoginInfoBean.setIsSignin(dailyLoginInfo.optBoolean("isSignin"));
                    if (dailyLoginInfo.has("signinDays"))
                        dailyLoginInfoBean.setSigninDays(dailyLoginInfo.optInt("signinDays"));
                }

                JSONObject memberLevelInfo = memberInfo.optJSONObject("memberLevelInfo");
                if (bean.getMemberInfo().getMemberLevelInfo() == null) {
                    bean.getMemberInfo().setMemberLevelInfo(new MemberInfo.ResultBean.MemberInfoBean.MemberLevelInfoBean());
                }
                if (memberLevelInfo != null) {
                    MemberInfo.ResultBean.MemberInfoBean.MemberLevelInfoBean memberLevelInfoBean = bean.getMemberInfo().getMemberLevelInfo();
                    if (memberLevelInfo.has("goldValue"))
                        memberLevelInfoBean.setGoldValue(memberLevelInfo.optInt("goldValue"));
                    if (memberLevelInfo.has("memberLevel"))
                        memberLevelInfoBean.setMemberLevel(memberLevelInfo.optInt("memberLevel"));
                    if (memberLevelInfo.has("experienceValue"))
                        memberLevelInfoBean.setExperienceValue(memberLevelInfo.optInt("experienceValue"));
                    if (memberLevelInfo.has("levelupExp"))
                        memberLevelInfoBean.setLevelupExp(memberLevelInfo.optInt("levelupExp"));
                    if (memberLevelInfo.has("currentExp"))
                        memberLevelInfoBean.setCurrentExp(memberLevelInfo.optInt("currentExp"));
                }
            }


            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
            if (bean.getUserInfo() == null) {
                bean.setUserInfo(new MemberInfo.ResultBean.UserInfoBean());
            }
            if (userInfo != null) {
                JSONObject emailInfo = userInfo.optJSONObject("emailInfo");

                if (bean.getUserInfo().getEmailInfo() == null) {
                    bean.getUserInfo().setEmailInfo(new MemberInfo.ResultBean.UserInfoBean.EmailInfoBean());
                }
                if (emailInfo != null) {
                    MemberInfo.ResultBean.UserInfoBean.EmailInfoBean emailInfoBean = bean.getUserInfo().getEmailInfo();
                    if (emailInfo.has("emailInfo")) emailInfoBean.setEmail(emailInfo.optString("emailInfo"));
                    if (emailInfo.has("isAuthEmail"))
                        emailInfoBean.setIsAuthEmail(emailInfo.optBoolean("isAuthEmail"));
                    if (emailInfo.has("encryptEmail"))
                        emailInfoBean.setEncryptEmail(emailInfo.optString("encryptEmail"));

                    // Runs whenever an emailInfo object is present, whatever fields it carries.
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kEmailVerifyIdStr__");
                }

                JSONObject phoneInfo = userInfo.optJSONObject("phoneInfo");
                if (bean.getUserInfo().getPhoneInfo() == null) {
                    bean.getUserInfo().setPhoneInfo(new MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean());
                }
                if (phoneInfo != null) {
                    MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = bean.getUserInfo().getPhoneInfo();
                    if (phoneInfo.has("telecomOperator"))
                        phoneInfoBean.setTelecomOperator(phoneInfo.optString("telecomOperator"));
                    if (phoneInfo.has("phone")) phoneInfoBean.setPhone(phoneInfo.optString("phone"));
                    // The stored flag follows the value either way, but the red-dot key is updated
                    // only when the value is true.
                    if (phoneInfo.has("isAuthPhone")) {
                        phoneInfoBean.setIsAuthPhone(phoneInfo.optBoolean("isAuthPhone"));
                        if (phoneInfo.optBoolean("isAuthPhone"))//已认证
                            PlatformRedDotInfo.getInstance().updateValue(
                                    "__kPhoneVerifyIdStr__");
                    }
                }

                MemberInfo.ResultBean.UserInfoBean userInfoBean = bean.getUserInfo();
                // Creates the status, member-status and address beans before the setters below
                // dereference them.
                if (userInfoBean.getStatusInfo() == null) {
                    userInfoBean.setStatusInfo(new MemberInfo.ResultBean.UserInfoBean.StatusInfoBean());
                }
                if (bean.getMemberInfo().getMemberStatusInfo() == null) {
                    bean.getMemberInfo().setMemberStatusInfo(new MemberInfo.ResultBean.MemberInfoBean.MemberStatusInfoBean());
                }
                if (bean.getUserInfo().getAddressInfo() == null) {
                    bean.getUserInfo().setAddressInfo(new MemberInfo.ResultBean.UserInfoBean.AddressInfoBean());
                }

                if (userInfo.has("icon"))
                    userInfoBean.setIcon(userInfo.optString("icon"));//头像
                // Each personal-profile field below updates the same red-dot key. An update that
                // carries several of these fields therefore updates it several times.
                if (userInfo.has("username")) {
                    userInfoBean.setUsername(userInfo.optString("username"));//用户名
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kPersonalInfoIdStr__");
                }
                if (userInfo.has("bindEfunAccount")) {
                    userInfoBean.getStatusInfo().setIsBindEfunAccount(userInfo.optBoolean("bindEfunAccount"));//已绑定efun账户
                    // The red-dot key changes only when the account is bound (true). A false value
                    // only updates the flag.
                    if (userInfo.optBoolean("bindEfunAccount")) {
                        PlatformRedDotInfo.getInstance().updateValue(
                                "__kMemberIdStr__");
                    }
                }
                // This flag comes from userInfo but is stored on memberInfo's status bean, which
                // was created above.
                if (userInfo.has("isGetBindPhoneGift"))//是否已领取绑定手机赠送蓝钻
                    bean.getMemberInfo().getMemberStatusInfo()
                            .setIsGetBindPhoneGift(userInfo.optBoolean("isGetBindPhoneGift"));

                if (userInfo.has("address")) bean.getUserInfo().getAddressInfo().setAddress(userInfo.optString("address"));//地址
                if (userInfo.has("sex")) {
                    bean.getUserInfo().setSex(userInfo.optString("sex"));//性别
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kPersonalInfoIdStr__");
                }
                if (userInfo.has("area")) {
                    bean.getUserInfo().getAddressInfo().setArea(userInfo.optString("area"));//所在区域
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kPersonalInfoIdStr__");

                }
                if (userInfo.has("profession")) {
                    bean.getUserInfo().setProfession(userInfo.optString("profession"));//职业
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kPersonalInfoIdStr__");
                }
                if (userInfo.has("favoriteGames")) {
                    bean.getUserInfo().setFavoriteGames(userInfo.optString("favoriteGames"));//喜欢的游戏
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kPersonalInfoIdStr__");
                }
                if (userInfo.has("birthday")) {
                    bean.getUserInfo().setBirthday(userInfo.optString("birthday"));//生日
                    PlatformRedDotInfo.getInstance().updateValue(
                            "__kPersonalInfoIdStr__");
                }
                if (userInfo.has("isFinished"))//是否已完善资料，true：已完善，false：未完善
                    bean.getMemberInfo().getMemberStatusInfo().setIsFinishedCompInfo(userInfo.optBoolean("isFinished"));

                if (userInfo.has("isGetAward"))//是否已领取完善资料奖励，true：已领取，false：未领取
                    bean.getMemberInfo().getMemberStatusInfo().setIsGetCompInfoAward(userInfo.optBoolean("isGetAward"));
                if (userInfo.has("isVip")) {//是否蓝钻：true：是，false：否
                    bean.getMemberInfo().getMemberStatusInfo().setIsVip(userInfo.optBoolean("isVip"));
                }

            }
        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }

    }


    /**
     * Serializes a flat map through the shared Gson instance. Because the maps are HashMaps, key
     * order in the output is not fixed.
     */
    private String toJson(Map<String, String> map) {
        return GsonUtil.getGson().toJson(map);
    }

    /**
     * Each value is itself a JSON string, so "all" returns nested escaped JSON, e.g.
     * {"deviceInfo":"{\"deviceType\":\"X\"}",...}, and the page must parse twice.
     */
    private Map<String, String> getAllParams() {
        Map<String, String> tmp = new HashMap<>();
        tmp.put("deviceInfo", toJson(getDeviceInfoParams()));
        tmp.put("gameInfo", toJson(getGameInfoParams()));
        tmp.put("platformInfo", toJson(getPlatformInfoParams()));
        return tmp;
    }

    /**
     * Session and role fields for the current game. The "channel" value comes from getPayFrom and
     * "userid" from getUid.
     */
    private Map<String, String> getGameInfoParams() {
        Map<String, String> tmp = new HashMap<>();
        tmp.put("sign", platformContext.getSign());
        tmp.put("timestamp", platformContext.getTimestamp());
        tmp.put("gameCode", platformContext.getGameCode());
        tmp.put("userid", platformContext.getUid());
        tmp.put("serverCode", platformContext.getServerCode());
        tmp.put("roleLevel", platformContext.getRoleLevel());
        tmp.put("channel", platformContext.getPayFrom());
        tmp.put("loginType", platformContext.getLoginType());
        tmp.put("roleId", platformContext.getRoleId());
        return tmp;
    }

    private Map<String, String> getPlatformInfoParams() {
        Map<String, String> tmp = new HashMap<>();
        MemberInfo.ResultBean member = platformContext.getMember();
        // The member-specific userid, sign and timestamp appear only once member info is cached.
        // Otherwise the page receives just the five general keys.
        if (member != null) {
            // Concatenating with "" turns the uid into a string, since the map holds only strings.
            tmp.put("userid", "" + member.getUserInfo().getUid());
            tmp.put("sign", member.getSign());
            tmp.put("timestamp", member.getTimestamp());
        }
        tmp.put("language", platformContext.getLanguage());
        tmp.put("version", platformContext.getVERSION());
        tmp.put("platform", platformContext.getArea());
        tmp.put("packageVersion", platformContext.getPackageVersion());
        tmp.put("fromType", platformContext.getFromType());
        return tmp;
    }

    /**
     * Build.MODEL is the device model string, and DeviceUtil provides the OS version.
     */
    private Map<String, String> getDeviceInfoParams() {
        Map<String, String> tmp = new HashMap<>();
        tmp.put("deviceType", android.os.Build.MODEL);
        tmp.put("systemVersion", DeviceUtil.getOsVersion());
        return tmp;
    }

}
