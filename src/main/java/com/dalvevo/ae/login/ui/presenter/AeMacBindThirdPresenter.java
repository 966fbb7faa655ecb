/*
 * Signs in with one of five third-party SDKs and then links that third-party id to the user stored
 * locally. bindThirdPlat maps a platform key to a helper. Each helper runs its platform's login,
 * logs APM event "s32998" tagged with the key, saves the third-party id through DataManager, and
 * calls macBindThirdPlatId. That method reads the stored user id and access token and sends the
 * bind request through LoginModel. Results reach the caller only through Callback: an SDK login
 * failure, a missing user id, or the server's answer each end there.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.TwitterContract;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.TwitterUser;
import com.dalvevo.third.bean.VkUser;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 在MAC游客状态下绑定第三方平台账号
 */
public class AeMacBindThirdPresenter {


    private static final String TAG = "AeMacBindThirdPresenter";


    /**
     * bindSuccess receives the platform key and the id that was linked. bindFailed receives an SDK
     * error, a local precondition message, a server message, or the raw response body.
     */
    public interface Callback {
        void bindSuccess(String platform, String thirdId);
        void bindFailed(String msg);
    }

    /**
     * Accepted keys are "google", "fb", "vk", "hms" and "twitter". Any other key fails at once,
     * without starting an SDK login. A null key throws NullPointerException in the String switch.
     * The Activity type is required because the hms helper takes an Activity.
     */
    public static void bindThirdPlat(Activity context, String platform, Callback callback) {
        switch (platform) {
            case "google":
                macBindGoogle(context, callback);
                break;
            case "fb":
                macBindFacebook(context, callback);
                break;
            case "vk":
                macBindVK(context, callback);
                break;
            case "hms":
                macBindHms(context, callback);
                break;
            case "twitter":
                macBindTwitter(context, callback);
                break;
            default:
                callback.bindFailed("please choose a platform");
                break;
        }
    }

    /**
     * The Google account id becomes the third-party id, and the display name is sent along as the
     * nickname.
     */
    private static void macBindGoogle(Context context, Callback callback) {
        GoogleProxy.login(context, new GoogleContract.LoginCallback() {
            @Override
            public void onSuccess(GoogleUser googleUser) {
                GlApmHelper.logEvent(context, "s32998", "google");
                String googleId = googleUser.getId();
                String googleNick = googleUser.getName();
                // The id is saved locally before the bind request. It stays stored even if the
                // server later rejects the binding.
                DataManager.saveThirdId(context, "google", googleId);
                macBindThirdPlatId(context, "google", googleId, googleNick, callback);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.bindFailed(errorMsg);
            }
        });
    }

    /**
     * The Facebook id becomes the third-party id and the profile name becomes the nickname. The
     * business token and business ids are also kept.
     */
    private static  void macBindFacebook(Context context, Callback callback) {
        FacebookProxy.login(context, new FacebookContract.LoginCallback() {
            @Override
            public void onSuccess(FacebookUser fbUser) {
                GlApmHelper.logEvent(context, "s32998", "fb");
                String fbId = fbUser.getId();
                String fbName = fbUser.getName();

                //fb business account
                String businessToken = fbUser.getBusinessToken();
                String businessIds = fbUser.getBusinessIds();

                DataManager.saveThirdId(context, "fb", fbId);
                // Both business values go into "Efun.db" before the bind request, whatever the
                // request's outcome.
                SPUtil.putString(context,"Efun.db", "facebook_business_token", businessToken);
                SPUtil.putString(context,"Efun.db", "facebook_business_ids", businessIds);
                macBindThirdPlatId(context, "fb", fbId, fbName, callback);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.bindFailed(errorMsg);
            }
        });
    }

    /**
     * For VK, the user id becomes the third-party id and the email is used as the nickname.
     */
    private static void macBindVK(Context context, Callback callback) {
        VkProxy.login(context, new VkContract.LoginCallback() {
            @Override
            public void onSuccess(VkUser vkUser) {
                GlApmHelper.logEvent(context, "s32998", "vk");
                String vkId = vkUser.getUserId();
                String vkName = vkUser.getEmail();

                DataManager.saveThirdId(context, "vk", vkId);
                macBindThirdPlatId(context, "vk", vkId, vkName, callback);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.bindFailed(errorMsg);
            }
        });
    }

    /**
     * The Huawei-style HMS proxy is given the Activity itself. Its failure hook is onFailure
     * rather than onFail.
     */
    private static void macBindHms(Activity context, Callback callback) {
        HmsProxy.login(context, new HmsContract.LoginCallback() {
            @Override
            public void onSuccess(HmsUser hmsUser) {
                GlApmHelper.logEvent(context, "s32998", "hms");
                // The union id, not a per-app id, is what gets saved and bound for this platform.
                String unionId = hmsUser.getUnionId();
                String nickname = hmsUser.getName();
                DataManager.saveThirdId(context, "hms", unionId);
                macBindThirdPlatId(context, "hms", unionId, nickname, callback);
            }

            @Override
            public void onFailure(String error) {
                callback.bindFailed(error);
            }
        });
    }

    /**
     * For Twitter, the user id becomes the third-party id and the email is used as the nickname.
     */
    private static void macBindTwitter(Context context, Callback callback) {
        TwitterProxy.login(context, new TwitterContract.LoginCallback() {
            @Override
            public void onSuccess(TwitterUser twitterUser) {
                GlApmHelper.logEvent(context, "s32998", "twitter");
                String twitterID = twitterUser.getUserId();
                String twitterName = twitterUser.getEmail();
                DataManager.saveThirdId(context, "twitter", twitterID);
                macBindThirdPlatId(context, "twitter", twitterID, twitterName, callback);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.bindFailed(errorMsg);
            }
        });
    }

    /**
     * Every helper ends here after a successful SDK login, passing the platform key, the id and
     * the nickname.
     */
    private static void macBindThirdPlatId(final Context context, final String thirdPlat, final String thirdId, String nick, final Callback callback) {
        String userId = SPUtil.getString(context,"Efun.db", "efun_mac_userid");
        String accessToken = SPUtil.getString(context,"Efun.db", "EFUN_LOGIN_ACCESSTOKEN");
        // Only the user id is checked. An empty access token still goes to the server. With no
        // stored user id, no request is sent and the caller gets this message.
        if (TextUtils.isEmpty(userId)) {
            callback.bindFailed("userId is empty, Have you ever call \"setUserInfo\" interface ?");
            return;
        }
        // The nickname travels in the extra parameters under "thirdNickname". The request uses tag
        // 0, the key for the third-party platform, and "efun" as the account type.
        Map<String, String> extMap = new HashMap<>();
        extMap.put("thirdNickname", nick);
        LoginModel.bindThirdPlatform(context,
                0,
                thirdPlat,
                thirdId,
                userId,
                accessToken,
                "efun",
                extMap,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // A non-success request code skips parsing and reports the raw data.
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
                            // "e1000" is the only code treated as a successful bind. Because the
                            // constant is compared first, a null code takes the failure branch.
                            if ("e1000".equals(baseResponse.getCode())) {
                                callback.bindSuccess(thirdPlat, thirdId);
                            } else {
                                callback.bindFailed(baseResponse.getMessage());
                            }
                            // The server message is shown as a long toast in both outcomes, after
                            // the callback has run.
                            Toast.makeText(context, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            callback.bindFailed(data);
                        }
                    }
                });
    }

}
