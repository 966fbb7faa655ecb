/*
 * Binds a third-party account to the current user. bindThirdPlat maps a platform key to a helper
 * that runs that platform's login through its proxy. On success, the helper logs event "s32998",
 * saves the third-party id, and for fb and vk also stores extra tokens in the "Efun.db"
 * preferences. It then calls macBindThirdPlatId, which reads the user id and access token from the
 * same preferences and sends the bind request. The bind reports bindSuccess only for response code
 * "e1000"; every other result, including a failed platform login, calls bindFailed.
 */
package com.dalvevo.gl.login.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.utils.GlApmHelper;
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
 * 绑定三方平台
 */
public class GlMacBindThirdPresenter {

    private static final String TAG = GlMacBindThirdPresenter.class.getSimpleName();

    /**
     * thirdPlat must be non-null, since a switch on a null String throws NullPointerException;
     * unknown keys fail at once without starting any login.
     */
    public static void bindThirdPlat(Activity context, String thirdPlat, final Callback callback) {
        switch (thirdPlat) {
            case "fb":
                macBindFacebook(context, callback);
                break;
            case "google":
                macBindGoogle(context, callback);
                break;
            case "twitter":
                macBindTwitter(context, callback);
                break;
            case "vk":
                macBindVK(context, callback);
                break;
            case "hms":
                macBindHms(context, callback);
                break;
            default:
                callback.bindFailed("please choose a platform");
                break;
        }
    }

    /**
     * mac绑定google
     *
     * @param context  上下文
     * @param callback 绑定回调
     */
    private static void macBindGoogle(final Context context, final Callback callback) {
        GoogleProxy.login(context, new GoogleContract.LoginCallback() {
            @Override
            public void onSuccess(GoogleUser googleUser) {
                GlApmHelper.logEvent(context, "s32998", "google");
                String sn = googleUser.getId();
                String nickname = googleUser.getName();
                DataManager.saveThirdId(context, "google", sn);
                macBindThirdPlatId(context, "google", sn, nickname, callback);
            }

            @Override
            public void onFail(String message) {
                callback.bindFailed(message);
            }
        });
    }

    /**
     * mac绑定facebook
     *
     * @param context  上下文
     * @param callback 绑定回调
     */
    private static void macBindFacebook(final Context context, final Callback callback) {
        FacebookProxy.login(context, new FacebookContract.LoginCallback() {
            @Override
            public void onSuccess(FacebookUser facebookUser) {
                GlApmHelper.logEvent(context, "s32998", "fb");
                String sn = facebookUser.getId();
                String nickname = facebookUser.getName();
                // The business token and ids are written to preferences before the bind request,
                // so they stay stored even if the bind then fails.
                String businessToken = facebookUser.getBusinessToken();
                String businessIds = facebookUser.getBusinessIds();
                DataManager.saveThirdId(context, "fb", sn);
                SPUtil.putString(context, "Efun.db", "facebook_business_token", businessToken);
                SPUtil.putString(context, "Efun.db", "facebook_business_ids", businessIds);
                macBindThirdPlatId(context, "fb", sn, nickname, callback);
            }

            @Override
            public void onFail(String message) {
                callback.bindFailed(message);
            }
        });
    }

    /**
     * mac绑定vk
     *
     * @param context  上下文
     * @param callback 绑定回调
     */
    private static void macBindVK(final Context context, final Callback callback) {
        VkProxy.login(context, new VkContract.LoginCallback() {
            @Override
            public void onSuccess(VkUser user) {
                GlApmHelper.logEvent(context, "s32998", "vk");
                String userId = user.getUserId();
                // VK has no name here, so the email is sent as the nickname; Twitter below does
                // the same.
                String email = user.getEmail();
                String idToken = user.getIdToken();
                SPUtil.putString(context, "Efun.db", "vk_id_token", idToken);
                DataManager.saveThirdId(context, "vk", userId);
                macBindThirdPlatId(context, "vk", userId, email, callback);
            }

            @Override
            public void onFail(String message) {
                callback.bindFailed(message);
            }
        });
    }

    /**
     * mac绑定huawei
     *
     * @param context  上下文
     * @param callback 绑定回调
     */
    private static void macBindHms(final Activity context, final Callback callback) {
        // Only this helper takes an Activity, and it passes it to HmsProxy; the other helpers
        // accept any Context.
        HmsProxy.login(context, new HmsContract.LoginCallback() {
            @Override
            public void onSuccess(HmsUser hmsUser) {
                GlApmHelper.logEvent(context, "s32998", "hms");
                // HMS is identified by its union id, which is both saved and sent as the
                // third-party id.
                String sn = hmsUser.getUnionId();
                String nickname = hmsUser.getName();
                DataManager.saveThirdId(context, "hms", sn);
                macBindThirdPlatId(context, "hms", sn, nickname, callback);
            }

            @Override
            public void onFailure(String message) {
                callback.bindFailed(message);
            }
        });
    }

    /**
     * mac绑定twitter
     *
     * @param context  上下文
     * @param callback 绑定回调
     */
    private static void macBindTwitter(final Context context, final Callback callback) {
        TwitterProxy.login(context, new TwitterContract.LoginCallback() {
            @Override
            public void onSuccess(TwitterUser user) {
                GlApmHelper.logEvent(context, "s32998", "twitter");
                String sn = user.getUserId();
                String nickname = user.getEmail();
                DataManager.saveThirdId(context, "twitter", sn);
                macBindThirdPlatId(context, "twitter", sn, nickname, callback);
            }

            @Override
            public void onFail(String message) {
                callback.bindFailed(message);
            }
        });
    }


    private static void macBindThirdPlatId(final Context context, final String thirdPlat, final String thirdId, String nickName, final Callback listener) {
        // Both values come from the "Efun.db" preferences; only the user id is checked, so an
        // empty token still goes into the request.
        String userId = SPUtil.getString(context, "Efun.db", "efun_mac_userid");
        String accessToken = SPUtil.getString(context, "Efun.db", "EFUN_LOGIN_ACCESSTOKEN");
        if (TextUtils.isEmpty(userId)) {
            listener.bindFailed("userId is empty, Have you ever call \"setUserInfo\" interface ?");
            return;
        }
        Map<String, String> map =new HashMap<>();
        // The nickname travels in the extra parameter map under "thirdNickname".
        map.put("thirdNickname",nickName);

        LoginModel.platformBindThird(context, 0, thirdPlat, thirdId, userId, accessToken,  "efun", map,new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);

                    // Only "e1000" counts as a successful bind; any other code passes the server
                    // message to bindFailed.
                    if ("e1000".equals(baseResponse.getCode())) {
                        listener.bindSuccess(thirdPlat, thirdId);
                    } else {
                        listener.bindFailed(baseResponse.getMessage());
                    }
                    // The server message is shown as a toast in both outcomes, after the listener
                    // has been called.
                    Toast.makeText(context, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // When the request itself fails, the raw response data is passed to
                    // bindFailed.
                    listener.bindFailed(data);
                }
            }
        });
    }

    /**
     * 回调
     */
    public interface Callback {

        /**
         * 成功
         *
         * @param thirdPlat 三方平台
         * @param thirdId   三方id
         */
        void bindSuccess(String thirdPlat, String thirdId);

        /**
         * 失败
         *
         * @param message 提示信息
         */
        void bindFailed(String message);
    }
}
