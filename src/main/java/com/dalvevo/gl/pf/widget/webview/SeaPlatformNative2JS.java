/*
 * Exposes native SDK actions to pages in an EfunWebView through @JavascriptInterface methods, and
 * answers info queries with JSON built from the shared PlatformContext singleton and from device
 * details. Each page call arrives as a JSON string that the method parses before acting: picking
 * and uploading an image, posting EventBus events, opening a browser, or merging member data into
 * the cached MemberInfo. JSON errors are logged rather than thrown. Asynchronous results, such as
 * an uploaded image URL, return to the page by running a JavaScript function the page names, but
 * only when that name passes the identifier pattern. setSDKMsg changes the cached member object in
 * place, so other readers of PlatformContext see the merged values.
 */
package com.dalvevo.gl.pf.widget.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.gl.pf.module.cs.CSContainFr;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.ImagePicker;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SeaPlatformNative2JS extends PlatNative2JS {
    /**
     * Accepts one JavaScript identifier or a dot-separated chain of them. For example
     * "window.app.onImage" matches, while "cb()" or "a b" does not, because matches() requires the
     * whole string to fit.
     */
    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    /**
     * Held once, but every getter below reads the singleton's current values at call time, so the
     * JSON reflects the latest login and role state.
     */
    PlatformContext platformContext = PlatformContext.getInstance();
    private Context mContext;
    private EfunWebView mEfunWebView;

    /**
     * Weak so this bridge does not keep the fragment alive. It is assigned only by the fragment
     * constructor and stays null otherwise.
     */
    private WeakReference<Fragment> mFragment;


    /**
     * If the fragment is not attached, getContext() is null, mContext stays null, and getSdkImage
     * then skips picking entirely.
     */
    public SeaPlatformNative2JS(Fragment fragment, EfunWebView efunWebView) {
        this(fragment.getContext(), efunWebView);
        mFragment = new WeakReference<>(fragment);
    }

    public SeaPlatformNative2JS(Context context, EfunWebView efunWebView) {
        super(context, efunWebView);
        mContext = context;
        mEfunWebView = efunWebView;
    }

    @Override
    public String getInfoByKey(String key) {
        // A null key makes the String switch throw NullPointerException. Any unknown key falls
        // through to the empty return.
        switch (key) {
            case "all":
                // For "all", each group is stored as a JSON string rather than a nested object, so
                // the page must parse twice, e.g. {"gameInfo":"{\"gameCode\":...}"}.
                return toJson(getAllParams());
            case "gameInfo":
                return toJson(getGameInfoParams());
            case "platformInfo":
                return toJson(getPlatformInfoParams());
            case "deviceInfo":
                return toJson(getDeviceInfoParams());
            default:
                break;
        }
        return "";
    }

    /**
     * 打开图片选择并上传图片至平台服务器
     *
     * @param keyJson {"key":"","callback":"js回调函数名"}
     */
    @JavascriptInterface
    public String getSdkImage(String keyJson) {
        LogUtil.d("efun", "getSdkImage keyJson:" + keyJson);
        if (TextUtils.isEmpty(keyJson))
            return "";
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            jsonObject.optString("key", "");
            // Read now and captured by both upload callbacks. A missing callback yields "", which
            // fails isFunctionName, so the page is never called back.
            final String callback = jsonObject.optString("callback", "");
            if (mContext != null) {
                ImagePicker.getInstance().csPick(new ImagePicker.Callback() {
                    @Override
                    public void onSuccess(String imageChar, String imageName) {
                        PlatformContext platformContext = PlatformContext.getInstance();
                        // The upload credentials are re-read from the singleton when the pick
                        // succeeds, so they are the values current at that moment rather than at
                        // the page call.
                        PlatformHelper.imageUploadByChar(mContext, "pfen", imageChar, imageName, platformContext.getUid(), platformContext.getSign(), platformContext.getTimestamp(), platformContext.getPackageVersion(), new PlatformCallback.UploadImageCallback() {
                            @Override
                            public void onSuccess(ImageUpLoad imageUpLoad) {
                                if (mEfunWebView != null && isFunctionName(callback)) {
                                    String url = imageUpLoad.getImgUrl();
                                    String load = callback + "({\"imageUrl\":" + JSONObject.quote(url == null ? "null" : url) + "})";
                                    mEfunWebView.executeJavascript(load);
                                }
                            }

                            @Override
                            public void onError() {
                                if (mEfunWebView != null && isFunctionName(callback)) {
                                    // On failure the callback receives the same shape with the
                                    // string "null", so one page handler covers both outcomes.
                                    String load = callback + "({\"imageUrl\":" + JSONObject.quote("null") + "})";
                                    mEfunWebView.executeJavascript(load);
                                }
                            }
                        });
                    }
                });
            }

        } catch (Exception e) {
            LogUtil.e("efun", "ESDK", e);
        }
        // The return value carries no result. The page only learns the outcome through the
        // callback.
        return "";
    }

    /**
     * 隐藏新消息气泡
     * 目前只支持客服消息清除
     *
     * @param keyJson {"id":"32121","module":"cs"}
     */
    @JavascriptInterface
    public String dismissNewMessage(String keyJson) {
        LogUtil.d("efun", "dismissNewMessage keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson))
            return "";
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            jsonObject.optString("id");
            String module = jsonObject.optString("module");
            // optString gives "" for a missing module, so equals cannot hit null. Only "cs" is
            // handled, and the id is read but not used.
            if (module.equals("cs")) {
                // The module string itself is the event object, so only subscribers taking a
                // String receive it.
                EventBus.getDefault().post(module);
            }
        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
        return "";
    }

    /**
     * 用外部浏览器打开url，方便内嵌web网页打开url
     *
     * @param keyJson {"url":"url地址"}
     */
    @JavascriptInterface
    public String openUrlWithBrowser(String keyJson) {
        LogUtil.d("efun", "openUrlWithBrowser keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson))
            return "";
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            String url = jsonObject.optString("url");
            // A missing or empty url opens nothing.
            if (!TextUtils.isEmpty(url)) {
                CommonUtil.openUrlInBrowser(mContext, url);
            }
        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
        return "";
    }

    @JavascriptInterface
    public String convertSdkPage(String keyJson) {
        LogUtil.d("convertSdkPage keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson))
            return "";
        try {
            JSONObject jsonObject = new JSONObject(keyJson);
            String pageName = jsonObject.optString("pageName");
            // Only "csReply" triggers a redirect. Any other page name is ignored.
            if ("csReply".equals(pageName)) {
                EventBus.getDefault().post(new CSContainFr.CsRedirectEvent("3-2"));
            }
        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
        return "";


    }

    /**
     * 将网页传入的会员信息和用户信息中已有的字段合并到本地缓存的会员信息
     *
     * @param keyJson {"memberInfo":{...},"userInfo":{...}}
     */
    @Override
    @JavascriptInterface
    public void setSDKMsg(String keyJson) {
        LogUtil.d("setSdkMsg keyJson: " + keyJson);
        // The page's data is merged into this cached instance. Without a cached member the call
        // does nothing.
        MemberInfo.ResultBean member = PlatformContext.getInstance().getMember();
        if (member == null) {
            LogUtil.d("平台会员信息为空，请检查是否已获取会员信息");
            return;
        }
        try {
            // Only this parse can throw JSONException, because the has and opt calls below never
            // do. Malformed input therefore leaves the cached member untouched.
            JSONObject jsonObject = new JSONObject(keyJson);


            JSONObject dailyLoginInfo = null;
            JSONObject memberLevelInfo = null;
            JSONObject memberInfo = jsonObject.optJSONObject("memberInfo");
            MemberInfo.ResultBean.MemberInfoBean memberInfoBean = member.getMemberInfo();
            // Missing containers are created before merging so the setters below never hit null.
            // This happens even when the page sends no memberInfo.
            if (memberInfoBean == null) {
                memberInfoBean = new MemberInfo.ResultBean.MemberInfoBean();
                member.setMemberInfo(memberInfoBean);
            }
            // Merge rule: a field is overwritten only when its key is present (has). For example
            // {"memberInfo":{"memberLevelInfo":{"goldValue":50}}} sets goldValue to 50 and keeps
            // memberLevel and the other values as cached.
            if (memberInfo != null) {
                dailyLoginInfo = memberInfo.optJSONObject("dailyLoginInfo");
                MemberInfo.ResultBean.MemberInfoBean.DailyLoginInfoBean dailyLoginInfoBean = memberInfoBean.getDailyLoginInfo();
                if (dailyLoginInfoBean == null) {
                    // When the bean was missing it is created here, then fetched back into the
                    // local variable only if the page actually sent dailyLoginInfo.
                    memberInfoBean.setDailyLoginInfo(new MemberInfo.ResultBean.MemberInfoBean.DailyLoginInfoBean());
                }
                if (dailyLoginInfo != null) {
                    if (dailyLoginInfoBean == null) {
                        dailyLoginInfoBean = memberInfoBean.getDailyLoginInfo();
                    }

                    // optBoolean yields false for values that are neither booleans nor the strings
                    // "true" or "false". So a present but malformed key still overwrites with
                    // false.
                    if (dailyLoginInfo.has("isGetSigninGift")) {//是否已领取完签到奖
                        dailyLoginInfoBean.setIsGetSigninGift(dailyLoginInfo.optBoolean("isGetSigninGift"));
                    }
                    if (dailyLoginInfo.has("isSignin")) {//今日是否已签到
                        dailyLoginInfoBean.setIsSignin(dailyLoginInfo.optBoolean("isSignin"));
                    }
                    if (dailyLoginInfo.has("signinDays")) {//连续签到天数
                        // optInt coerces the value: "7" gives 7, 7.9 truncates to 7, and
                        // non-numeric text gives 0, which then overwrites the cached count.
                        dailyLoginInfoBean.setSigninDays(dailyLoginInfo.optInt("signinDays"));
                    }
                }

                // Same pattern as the daily login block: ensure the bean exists, then copy only
                // the keys the page sent.
                memberLevelInfo = memberInfo.optJSONObject("memberLevelInfo");
                MemberInfo.ResultBean.MemberInfoBean.MemberLevelInfoBean memberLevelInfoBean = memberInfoBean.getMemberLevelInfo();

                if (memberLevelInfoBean == null) {
                    memberInfoBean.setMemberLevelInfo(new MemberInfo.ResultBean.MemberInfoBean.MemberLevelInfoBean());
                }
                if (memberLevelInfo != null) {
                    if (memberLevelInfoBean == null) {
                        memberLevelInfoBean = memberInfoBean.getMemberLevelInfo();
                    }
                    if (memberLevelInfo.has("goldValue")) {
                        memberLevelInfoBean.setGoldValue(memberLevelInfo.optInt("goldValue"));
                    }

                    if (memberLevelInfo.has("memberLevel")) {
                        memberLevelInfoBean.setMemberLevel(memberLevelInfo.optInt("memberLevel"));
                    }
                    if (memberLevelInfo.has("experienceValue")) {//会员等级大S
                        memberLevelInfoBean.setExperienceValue(memberLevelInfo.optInt("experienceValue"));
                    }
                    if (memberLevelInfo.has("levelupExp")) {//升级还需经验
                        memberLevelInfoBean.setLevelupExp(memberLevelInfo.optInt("levelupExp"));
                    }
                    if (memberLevelInfo.has("currentExp")) {//当前经验
                        memberLevelInfoBean.setCurrentExp(memberLevelInfo.optInt("currentExp"));
                    }
                }
            }

            // The user info container is created even when the page omits userInfo.
            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
            MemberInfo.ResultBean.UserInfoBean userInfoBean = member.getUserInfo();
            if (userInfoBean == null) {
                userInfoBean = new MemberInfo.ResultBean.UserInfoBean();
                member.setUserInfo(userInfoBean);
            }
            if (userInfo != null) {
                JSONObject emailInfo = userInfo.optJSONObject("emailInfo");

                MemberInfo.ResultBean.UserInfoBean.EmailInfoBean emailInfoBean = userInfoBean.getEmailInfo();

                if (emailInfoBean == null) {
                    userInfoBean.setEmailInfo(new MemberInfo.ResultBean.UserInfoBean.EmailInfoBean());
                }
                if (emailInfo != null) {
                    if (emailInfoBean == null) {
                        emailInfoBean = userInfoBean.getEmailInfo();
                    }
                    // The address is read from an inner key also named "emailInfo" and stored
                    // through setEmail.
                    if (emailInfo.has("emailInfo")) {//账号
                        emailInfoBean.setEmail(emailInfo.optString("emailInfo"));
                    }
                    if (emailInfo.has("isAuthEmail")) {//是否验证
                        emailInfoBean.setIsAuthEmail(emailInfo.optBoolean("isAuthEmail"));
                    }
                    if (emailInfo.has("encryptEmail")) {//加密的账号
                        emailInfoBean.setEncryptEmail(emailInfo.optString("encryptEmail"));
                    }
                }

                JSONObject phoneInfo = userInfo.optJSONObject("phoneInfo");
                MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = userInfoBean.getPhoneInfo();

                if (phoneInfoBean == null) {
                    userInfoBean.setPhoneInfo(new MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean());
                }
                if (phoneInfo != null) {
                    if (phoneInfoBean == null) {
                        phoneInfoBean = userInfoBean.getPhoneInfo();
                    }
                    if (phoneInfo.has("telecomOperator")) {//运营商
                        phoneInfoBean.setTelecomOperator(phoneInfo.optString("telecomOperator"));
                    }
                    if (phoneInfo.has("phone")) {//手机号
                        phoneInfoBean.setPhone(phoneInfo.optString("phone"));
                    }
                    if (phoneInfo.has("isAuthPhone")) {//是否验证
                        phoneInfoBean.setIsAuthPhone(phoneInfo.optBoolean("isAuthPhone"));
                    }
                }

                // The status, member status and address containers are ensured here because the
                // flat userInfo keys below write into them. getMemberInfo() cannot be null at this
                // point, since it was filled in earlier.
                MemberInfo.ResultBean.UserInfoBean.StatusInfoBean statusInfoBean = userInfoBean.getStatusInfo();
                if (statusInfoBean == null)
                    userInfoBean.setStatusInfo(new MemberInfo.ResultBean.UserInfoBean.StatusInfoBean());

                if (member.getMemberInfo().getMemberStatusInfo() == null) {
                    member.getMemberInfo().setMemberStatusInfo(new MemberInfo.ResultBean.MemberInfoBean.MemberStatusInfoBean());
                }


                if (member.getUserInfo().getAddressInfo() == null) {
                    member.getUserInfo().setAddressInfo(new MemberInfo.ResultBean.UserInfoBean.AddressInfoBean());
                }


                if (userInfo.has("icon")) {//头像
                    userInfoBean.setIcon(userInfo.optString("icon"));
                }

                if (userInfo.has("username")) {//用户名
                    userInfoBean.setUsername(userInfo.optString("username"));
                }

                // Flat userInfo keys fan out to several beans. bindEfunAccount goes to the user's
                // status info, while isGetBindPhoneGift, isFinished, isGetAward and isVip go to
                // the member status. address and area go to the address info.
                if (userInfo.has("bindEfunAccount")) { //是否绑定efun账号
                    userInfoBean.getStatusInfo().setIsBindEfunAccount(userInfo.optBoolean("bindEfunAccount"));
                    userInfo.optBoolean("bindEfunAccount");
                }
                if (userInfo.has("isGetBindPhoneGift")) {//是否已领取绑定手机奖励
                    member.getMemberInfo().getMemberStatusInfo().setIsGetBindPhoneGift(userInfo.optBoolean("isGetBindPhoneGift"));
                }

                if (userInfo.has("address")) {//详细地址
                    member.getUserInfo().getAddressInfo().setAddress(userInfo.optString("address"));
                }
                if (userInfo.has("sex")) {//性别
                    member.getUserInfo().setSex(userInfo.optString("sex"));
                }
                if (userInfo.has("area")) {//区域
                    member.getUserInfo().getAddressInfo().setArea(userInfo.optString("area"));
                }
                if (userInfo.has("profession")) {//职业
                    member.getUserInfo().setProfession(userInfo.optString("profession"));
                }
                if (userInfo.has("favoriteGames")) {//游戏偏好
                    member.getUserInfo().setFavoriteGames(userInfo.optString("favoriteGames"));
                }
                if (userInfo.has("birthday")) {//生日
                    member.getUserInfo().setBirthday(userInfo.optString("birthday"));
                }
                // The JSON key names differ from the setter names, e.g. isFinished maps to
                // setIsFinishedCompInfo and isGetAward to setIsGetCompInfoAward.
                if (userInfo.has("isFinished")) {//是否已完成信息资料
                    member.getMemberInfo().getMemberStatusInfo().setIsFinishedCompInfo(userInfo.optBoolean("isFinished"));
                }

                if (userInfo.has("isGetAward")) {//是否已领取信息资料奖励
                    member.getMemberInfo().getMemberStatusInfo().setIsGetCompInfoAward(userInfo.optBoolean("isGetAward"));
                }

                if (userInfo.has("isVip")) {//是否是VIP
                    member.getMemberInfo().getMemberStatusInfo().setIsVip(userInfo.optBoolean("isVip"));
                }

            }

        } catch (JSONException e) {
            LogUtil.e("efun", "ESDK", e);
        }
    }

    /**
     * Serializes a flat string map with the shared Gson instance from GsonUtil.
     */
    private String toJson(Map<String, String> allParams) {
        return GsonUtil.getGson().toJson(allParams);
    }

    /**
     * A null name returns false. Otherwise the whole name must match JS_FUNCTION_NAME.
     */
    private static boolean isFunctionName(String name) {
        return name != null && JS_FUNCTION_NAME.matcher(name).matches();
    }

    /**
     * Holds three entries, each value already a JSON string produced by toJson.
     */
    private Map<String, String> getAllParams() {
        Map<String, String> allParams = new HashMap<>();
        allParams.put("deviceInfo", toJson(getDeviceInfoParams()));
        allParams.put("gameInfo", toJson(getGameInfoParams()));
        allParams.put("platformInfo", toJson(getPlatformInfoParams()));
        return allParams;
    }

    /**
     * Game and role credentials come from PlatformContext on every call, with "channel" filled
     * from getPayFrom().
     */
    private Map<String, String> getGameInfoParams() {
        Map<String, String> gameInfoParams = new HashMap<>();
        gameInfoParams.put("sign", platformContext.getSign());
        gameInfoParams.put("timestamp", platformContext.getTimestamp());
        gameInfoParams.put("gameCode", platformContext.getGameCode());
        gameInfoParams.put("userid", platformContext.getUid());
        gameInfoParams.put("serverCode", platformContext.getServerCode());
        gameInfoParams.put("roleLevel", platformContext.getRoleLevel());
        gameInfoParams.put("channel", platformContext.getPayFrom());
        gameInfoParams.put("loginType", platformContext.getLoginType());
        gameInfoParams.put("roleId", platformContext.getRoleId());
        return gameInfoParams;

    }

    private Map<String, String> getPlatformInfoParams() {
        Map<String, String> platformInfoParams = new HashMap<>();
        // userid, sign and timestamp are added only when a member is cached. Without one, those
        // keys are absent and only the five general fields remain.
        MemberInfo.ResultBean member = platformContext.getMember();
        if (member != null) {
            platformInfoParams.put("userid", member.getUserInfo().getUid() + "");
            platformInfoParams.put("sign", member.getSign());
            platformInfoParams.put("timestamp", member.getTimestamp());
        }
        platformInfoParams.put("language", platformContext.getLanguage());
        platformInfoParams.put("version", platformContext.getVERSION());
        platformInfoParams.put("platform", platformContext.getArea());
        platformInfoParams.put("packageVersion", platformContext.getPackageVersion());
        platformInfoParams.put("fromType", platformContext.getFromType());
        return platformInfoParams;


    }

    /**
     * Device identifiers are collected again on every call, and the tracking id is read using
     * mContext.
     */
    private Map<String, String> getDeviceInfoParams() {
        Map<String, String> deviceInfoParams = new HashMap<>();
        deviceInfoParams.put("deviceType", Build.MODEL);
        deviceInfoParams.put("systemVersion", DeviceUtil.getOsVersion());
        deviceInfoParams.put("eid", DeviceUtil.getUUID());
        deviceInfoParams.put("advertisingId", DeviceUtil.getADID());
        deviceInfoParams.put("adjAdId", EventTrack.getTrackId(mContext));

        return deviceInfoParams;
    }


}
