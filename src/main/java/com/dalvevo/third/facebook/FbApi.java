/*
 * Wraps the Facebook SDK for login, profile and friend queries, game requests, sharing and event
 * logging, all through static methods and static state. Each public entry point stores its
 * caller's callback in a static field. It then either calls the Graph API asynchronously or starts
 * FbActivity or FbShareActivity. Those activities report back through the package-private success
 * and fail methods, which forward to whichever callback was stored last. Each slot holds one
 * listener, so a second call of the same kind replaces the first caller's listener before its
 * result arrives. setPermissions should run before login, since login passes the stored list as
 * is.
 */
package com.dalvevo.third.facebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalvevo.util.LogUtil;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.GameRequestDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FaceBook API
 */
public class FbApi {

    private static final String TAG = FbApi.class.getSimpleName();


    /**
     * 默认的权限
     */
    private static final String PUBLIC_PROFILE = "public_profile";
    private static final String USER_FRIENDS = "user_friends";
    /**
     * Permission list supplied by setPermissions; it stays null until then, is passed to
     * FbActivity by login, and is used as a fallback by requestMyFriends.
     */
    private static ArrayList<String> permissions;
    /**
     * Permissions the user declined in the latest login result; requestMyFriends checks it so a
     * friend query fails at once instead of prompting again after user_friends was refused.
     */
    private static Set<String> mRecentlyDeniedPermissions;

    /**
     * 回调的接口
     */
    private static FbCallback.LoginCallback mLoginCallback;
    /**
     * Each slot holds the listener from the most recent call of its kind, and the matching success
     * and fail methods read it, so results go to the latest caller only.
     */
    private static FbCallback.ShareCallback mShareCallback;
    private static FbCallback.RequestCallback mRequestCallback;
    private static FbCallback.RequestFriendCallback mRequestFriendCallback;

    /**
     * 获取用户的信息
     */
    private static void getUserInfo() {
        // Without a current token the login callback fails with a message and no request is made.
        LogUtil.i(TAG, "getUserInfo: Called!");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            // Captured before the async call so the user object later carries the token the
            // request was made with.
            final String fbToken = accessToken.getToken();
            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            LogUtil.i(TAG, "onCompleted: GraphRequest");
                            if (object != null) {
                                LogUtil.debugJson(TAG, object.toString());
                                FbUser fbUser = new FbUser(object);
                                fbUser.setToken(fbToken);
                                // A non-empty next-page link means more business ids exist; paging
                                // then reports success itself when it ends, so success is not
                                // reported here.
                                if (TextUtils.isEmpty(fbUser.getNextPaging())) {
                                    if (mLoginCallback != null) {
                                        mLoginCallback.onSuccess(fbUser);
                                    }
                                } else {
                                    getUserInfoPaging(fbUser);
                                }
                            } else {
                                if (mLoginCallback != null) {
                                    mLoginCallback.onFail("get user info fail");
                                }
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Asks for a 192 by 192 picture plus token_for_business and ids_for_business; the
            // first page of business ids arrives with this response.
            parameters.putString("fields", "id,name,picture.width(192).height(192),first_name,token_for_business,ids_for_business");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            if (mLoginCallback != null) {
                mLoginCallback.onFail("AccessToken is null");
            }
        }
    }

    /**
     * 分页查询 ids_for_business
     *
     * @param user
     */
    private static void getUserInfoPaging(final FbUser user) {
        // Recurses once per page: each call either fetches the next page and calls itself again
        // from the response, or ends by reporting success with the ids gathered so far.
        if (user == null) {
            return;
        }
        // Stops once at least 100 ids are held or when no next link or cursor remains; with pages
        // of 25 ids, fetching ends after four pages give 100.
        if (user.getBusinessIdsSize() < 100 && !TextUtils.isEmpty(user.getNextPaging()) && !TextUtils.isEmpty(user.getNextPagingCursor())) {
            GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),
                    "/me/ids_for_business",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            LogUtil.i(TAG, "paging onCompleted");
                            if (response != null && response.getJSONObject() != null) {
                                JSONObject object = response.getJSONObject();
                                LogUtil.debugJson(TAG, object.toString());
                                user.addBusinessIdsPaging(object);
                                getUserInfoPaging(user);
                            } else {
                                // A missing or empty response ends paging without an error; the
                                // user collected so far is still delivered as success.
                                if (mLoginCallback != null) {
                                    mLoginCallback.onSuccess(user);
                                }
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Requests pages of 25 ids, starting after the cursor stored from the previous page.
            parameters.putString("limit", "25");
            parameters.putString("after", user.getNextPagingCursor());
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            if (mLoginCallback != null) {
                mLoginCallback.onSuccess(user);
            }
        }
    }

    /**
     * 通过 logEvent 收集常见的事件
     *
     * @param context             上下文
     * @param eventName           必填，事件名称
     * @param valueToSum          数值
     * @param parameterBundle     参数
     */
    public static void logEvent(Context context, String eventName, double valueToSum, Bundle parameterBundle) {
        // Returns quietly, with only a warning log, when context is null or the event name is
        // empty; otherwise a new logger is created per call and the value and bundle pass straight
        // to the SDK.
        LogUtil.i(TAG, "logEvent");
        LogUtil.d(TAG, "eventName: " + eventName);
        LogUtil.d(TAG, "valueToSum: " + valueToSum);
        LogUtil.d(TAG, "parameters: " + parameterBundle);
        if (context == null) {
            LogUtil.w(TAG, "logEvent: context is null");
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, valueToSum, parameterBundle);
    }

    /**
     * 通过 logEvent 收集常见的事件
     *
     * @param context             上下文
     * @param eventName           必填，事件名称
     * @param parameterBundle     参数
     */
    public static void logEvent(Context context, String eventName, Bundle parameterBundle) {
        // Same checks as the overload above, without a value to sum.
        LogUtil.i(TAG, "logEvent");
        LogUtil.d(TAG, "eventName: " + eventName);
        LogUtil.d(TAG, "parameters: " + parameterBundle);
        if (context == null) {
            LogUtil.w(TAG, "logEvent: context is null");
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, parameterBundle);
    }

    /**
     * 登录
     *
     * @param context  上下文
     * @param callback 登录回调
     */
    public static void login(Context context, FbCallback.LoginCallback callback) {
        // Returns without calling back when context or callback is null, so the caller gets no
        // result in that case.
        LogUtil.d(TAG, "login-> start");
        if (context == null
                || callback == null) {
            LogUtil.w(TAG, "login: params is null");
            return;
        }

        mLoginCallback = callback;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An existing token that has not expired skips the login screen and goes straight to the
        // profile query.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        LogUtil.d(TAG, "login-> isLoggedIn: " + isLoggedIn);
        if (isLoggedIn) {
            getUserInfo();
        } else {
            // Passes the list from setPermissions, which may still be null, with the flag false,
            // whereas requestMyFriends passes true.
            FbActivity.login(context, permissions, false);
        }
    }

    /**
     * 登录失败
     *
     * @param message 失败信息
     */
    static void loginFail(String message) {
        // Reached from the login activity; forwards to the stored login callback when one is set.
        LogUtil.i(TAG, "loginFail: Called!");
        if (mLoginCallback != null) {
            mLoginCallback.onFail(message);
        }
    }

    static void loginFailForRequestFriend(String message) {
        LogUtil.i(TAG, "loginFailForRequestFriend: Called!");
        if (mRequestFriendCallback != null) {
            mRequestFriendCallback.onFail(message);
        }
    }

    /**
     * 登录成功
     *
     * @param loginResult 登录结果
     */
    static void loginSuccess(LoginResult loginResult) {
        // Records declined permissions only when a result is given, then fetches the profile with
        // the now-current token.
        LogUtil.i(TAG, "loginSuccess: Called!");
        if (loginResult != null) {
            mRecentlyDeniedPermissions = loginResult.getRecentlyDeniedPermissions();
        }
        getUserInfo();
    }

    static void loginSuccessForRequestFriend(LoginResult loginResult) {
        LogUtil.i(TAG, "loginSuccessForRequestFriend: Called!");
        // A null result fails the friend callback directly and records nothing.
        if (loginResult == null) {
            LogUtil.w(TAG, "loginSuccessForRequestFriend: loginResult is null");
            if (mRequestFriendCallback != null) {
                mRequestFriendCallback.onFail("loginResult is null");
            }
            return;
        }
        AccessToken accessToken = loginResult.getAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            // Scans the permissions of the new token; finding user_friends starts the friend query
            // and skips the denial path below.
            for (String permission : accessToken.getPermissions()) {
                LogUtil.i(TAG, "loginSuccessForRequestFriend : " + permission);
                if (USER_FRIENDS.equals(permission)) {
                    requestMyFriends(accessToken);
                    return;
                }
            }
        }

        // 保存下被拒绝的权限
        mRecentlyDeniedPermissions = loginResult.getRecentlyDeniedPermissions();
        // Reaching here means user_friends was not granted; the declined set was saved just above
        // so the next requestMyFriends fails without prompting.
        if (mRequestFriendCallback != null) {
            LogUtil.i(TAG, "loginSuccessForRequestFriend : user_friends permission Denied");
            mRequestFriendCallback.onFail("user_friends permission Denied");
        }
    }

    /**
     * 登出
     */
    public static void logout() {
        LogUtil.i(TAG, "logout");
        // Clears the SDK login state only; stored callbacks and declined permissions are kept.
        LoginManager.getInstance().logOut();
    }

    /**
     * 应用 request
     *
     * @param context    上下文
     * @param title      标题
     * @param message    内容
     * @param filter     filter
     * @param recipients 收件人
     * @param callback   回调
     */
    public static void request(Context context,
                               String title,
                               String message,
                               String filter,
                               ArrayList<String> recipients,
                               FbCallback.RequestCallback callback) {
        LogUtil.i(TAG, "request");
        LogUtil.i(TAG, "title: " + title);
        LogUtil.i(TAG, "message: " + message);
        LogUtil.i(TAG, "filter: " + filter);
        LogUtil.i(TAG, "recipients size: " + (recipients == null ? "0" : recipients.size()));
        // A null context returns before the callback is stored; a null callback is accepted, and
        // results are then not delivered.
        if (context == null) {
            LogUtil.w(TAG, "request: context is null");
            return;
        }
        //收件人最多50个
        if (recipients != null && recipients.size() > 50) {
            // More than 50 recipients are cut to the first 50, copied into a new list so the
            // caller's list is left unchanged; for example, 73 names become names 0 to 49.
            Log.w(TAG, "request: 邀请人数不宜大于50，取前50人");
            recipients = new ArrayList<>(recipients.subList(0, 50));
        }
        mRequestCallback = callback;
        FbActivity.request(context, title, message, filter, recipients);
    }

    /**
     * 应用 request 失败
     */
    static void requestFail(String message) {
        LogUtil.i(TAG, "requestFail");
        if (mRequestCallback != null) {
            mRequestCallback.onFail(message);
        }
    }

    /**
     * 获取我的好友
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void requestMyFriends(Context context, FbCallback.RequestFriendCallback callback) {
        LogUtil.i(TAG, "requestMyFriends");
        if (context == null) {
            LogUtil.w(TAG, "requestMyFriends: context is null");
            return;//直接返回，否则之后都会使用context，出现空null NullPointerException
        }
        if (callback == null) {
            LogUtil.w(TAG, "requestMyFriends: callback is null");
            return;//直接返回，否则之后都会使用callback，出现空null NullPointerException
        }
        // Stored before any branch so both the direct query and the login path report to this
        // callback.
        mRequestFriendCallback = callback;
        ArrayList<String> ps = new ArrayList<String>();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Copies the granted permissions of a valid token; if user_friends is among them, the
        // friend list is queried with no login screen.
        if (accessToken != null && !accessToken.isExpired()) {
            for (String permission : accessToken.getPermissions()) {
                LogUtil.i(TAG, "isLoggedIn with permission: " + permission);
                ps.add(permission);
            }
            if (ps.contains(USER_FRIENDS)) {
                requestMyFriends(accessToken);
                return;
            }
        }
        //如果mRecentlyDeniedPermissions包含USER_FRIENDS，提示
        if (mRecentlyDeniedPermissions != null && mRecentlyDeniedPermissions.size() > 0) {
            for (String permission : mRecentlyDeniedPermissions) {
                if (USER_FRIENDS.equals(permission)) {
                    LogUtil.i(TAG, "mRecentlyDeniedPermissions contain user_friends permission");
                    callback.onFail("user_friends permission Denied");
                    return;
                }
            }
        }
        // Configured permissions are used only when no valid token supplied any; a token lacking
        // user_friends keeps its own granted list instead.
        if (ps.isEmpty() && permissions != null && !permissions.isEmpty()) {
            ps.addAll(permissions);
        }
        // For example, no token and no configured list gives public_profile and user_friends,
        // while a token granting only public_profile gives public_profile with user_friends
        // appended.
        if (ps.isEmpty()) {
            LogUtil.i(TAG, "requestMyFriends: 没有权限, 默认 public_profile 和 user_friends");
            ps.add(PUBLIC_PROFILE);
            ps.add(USER_FRIENDS);
        } else if (!ps.contains(USER_FRIENDS)) {
            LogUtil.i(TAG, "requestMyFriends: 设置的权限不包含 user_friends, 补上");
            ps.add(USER_FRIENDS);
        }
        FbActivity.login(context, ps, true);
    }

    private static void requestMyFriends(AccessToken accessToken) {
        // Asks for up to 50 friends with a 192 by 192 picture; only this first page is read and no
        // paging follows.
        LogUtil.i(TAG, "requestMyFriends: 有权限，获取好友");
        GraphRequest request = GraphRequest.newMyFriendsRequest(accessToken, new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray array, GraphResponse response) {
                LogUtil.debugJson(TAG, response.getRawResponse());
                ArrayList<FbFriend> friends = new ArrayList<>();
                // Entries that fail to parse or have an empty id are skipped, so 3 entries with
                // one lacking an id yield 2 friends.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            FbFriend friend = new FbFriend(object);
                            if (!TextUtils.isEmpty(friend.getId())) {
                                friends.add(friend);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An empty result, whether from no data or from every entry being skipped, is
                // reported as a failure rather than an empty success.
                if (friends.isEmpty()) {
                    LogUtil.i(TAG, "friends data is empty");
                    if (mRequestFriendCallback != null) {
                        mRequestFriendCallback.onFail("friends data is empty");
                    }
                } else {
                    LogUtil.i(TAG, "friends count: " + friends.size());
                    if (mRequestFriendCallback != null) {
                        mRequestFriendCallback.onSuccess(friends);
                    }
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("limit", "50");
        bundle.putString("fields", "id,name,picture.width(192).height(192),first_name");
        request.setParameters(bundle);
        request.executeAsync();
    }

    /**
     * 应用 request 成功
     *
     * @param result
     */
    static void requestSuccess(GameRequestDialog.Result result) {
        LogUtil.i(TAG, "requestSuccess");
        // A null dialog result becomes a failure; with no stored callback nothing happens.
        if (mRequestCallback != null) {
            if (result != null) {
                mRequestCallback.onSuccess(result.getRequestId(), result.getRequestRecipients());
            } else {
                mRequestCallback.onFail("result is null");
            }
        }
    }

    private static String[] saveImages(Context context, Bitmap[] images) {
        // Returns one path per bitmap in input order, each a JPEG at quality 100 under the cache
        // folder fbShare; random UUID names keep shares from overwriting each other.
        String[] paths = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            Bitmap image = images[i];
            File root = context.getCacheDir();
            File myDir = new File(root, "fbShare");

            if (!myDir.exists()) {
                myDir.mkdir();
            }

            String fname = UUID.randomUUID().toString() + ".jpg";
            File file = new File(myDir, fname);
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            paths[i] = file.getPath();
        }
        return paths;
    }

    /**
     * 可设置的权限
     *
     * @param permissions
     */
    public static void setPermissions(ArrayList<String> permissions) {
        // Keeps the caller's list reference; login and requestMyFriends read it later.
        LogUtil.i(TAG, "setPermissions: " + permissions);
        FbApi.permissions = permissions;
    }

    /**
     * 分享图片或链接，有图片时分享图片，否则分享链接
     *
     * @param context  上下文
     * @param link     需要分享的链接
     * @param images   需要分享的图片
     * @param callback 回调
     */
    @Deprecated
    public static void share(Context context, String link, Bitmap[] images, FbCallback.ShareCallback callback) {
        // Images win over a link when both are given, and empty input returns without calling any
        // callback.
        LogUtil.i(TAG, "share");
        if (context == null) {
            LogUtil.w(TAG, "share: context is null");
            return;
        }

        if (TextUtils.isEmpty(link) && (images == null || images.length == 0)) {
            LogUtil.w(TAG, "share: share content is null");
            return;
        }

        if (images != null && images.length > 0) {
            shareImages(context, images, callback);
        } else {
            if (!TextUtils.isEmpty(link)) {
                shareLink(context, link, callback);
            } else {
                LogUtil.w(TAG, "share: share content is null");
            }
        }

    }

    /**
     * 分享失败
     *
     * @param message 失败信息
     */
    static void shareFail(String message) {
        // Forwards to the callback stored by the last shareImages, shareLink or shareVideo call.
        LogUtil.w(TAG, "shareFail: " + message);
        if (mShareCallback != null) {
            mShareCallback.onFail(message);
        }
    }

    /**
     * 分享图片
     *
     * @param context  上下文
     * @param images   分享的图片
     * @param callback 回调
     */
    public static void shareImages(Context context, Bitmap[] images, FbCallback.ShareCallback callback) {
        LogUtil.i(TAG, "sharePictures");
        if (context == null) {
            LogUtil.w(TAG, "sharePictures: context is null");
            return;
        }
        // Unlike a null context, empty images reach the passed callback as a failure.
        if (images == null || images.length == 0) {
            LogUtil.w(TAG, "sharePictures: share content is null");
            if (callback != null) {
                callback.onFail("share content is null");
            }
            return;
        }
        // Stored before the activity starts so its result reaches this caller.
        mShareCallback = callback;

        // Bitmaps are written to files and only their paths travel in the intent extras.
        String[] paths = saveImages(context, images);

        Intent intent = new Intent(context, FbShareActivity.class);
        // NEW_TASK lets a non-activity context, such as the application, start the share screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The type extra selects the mode and also names the extra key that holds its data:
        // share_photo, share_url or share_video.
        intent.putExtra("type", "share_photo");
        intent.putExtra("share_photo", paths);
        context.startActivity(intent);
    }

    /**
     * 分享链接，只支持单个链接
     *
     * @param context  上下文
     * @param link     需要分享的链接
     * @param callback 回调
     */
    public static void shareLink(Context context, String link, FbCallback.ShareCallback callback) {
        LogUtil.i(TAG, "shareLink");
        if (context == null) {
            LogUtil.w(TAG, "shareLink: context is null");
            return;
        }
        if (TextUtils.isEmpty(link)) {
            LogUtil.w(TAG, "shareLink: share content is null");
            if (callback != null) {
                callback.onFail("share content is null");
            }
            return;
        }

        mShareCallback = callback;
        Intent intent = new Intent(context, FbShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "share_url");
        intent.putExtra("share_url", link);
        context.startActivity(intent);
    }

    /**
     * 分享成功
     *
     * @param result
     */
    static void shareSuccess(String result) {
        LogUtil.i(TAG, "shareSuccess: " + result);
        if (mShareCallback != null) {
            mShareCallback.onSuccess(result);
        }
    }

    /**
     * 分享视频
     *
     * @param context  上下文
     * @param link     需要分享的视频地址
     * @param callback 回调
     */
    public static void shareVideo(Context context, String link, FbCallback.ShareCallback callback) {
        LogUtil.i(TAG, "shareVideo");
        if (context == null) {
            LogUtil.w(TAG, "shareVideo: context is null");
            return;
        }
        if (TextUtils.isEmpty(link)) {
            LogUtil.w(TAG, "shareVideo: share content is null");
            if (callback != null) {
                callback.onFail("share content is null");
            }
            return;
        }
        mShareCallback = callback;
        Intent intent = new Intent(context, FbShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "share_video");
        // The video address is passed as a string; unlike images, no file is written.
        intent.putExtra("share_video", link);
        context.startActivity(intent);
    }

}
