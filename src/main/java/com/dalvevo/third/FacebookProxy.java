/*
 * Wraps the Facebook layer (FbManager and FbApi) behind static calls that check availability first
 * and then forward to FbApi, turning its callbacks into FacebookContract callbacks. Availability
 * lives in one static Status field: the first isAvailable call with a non-null context runs init,
 * which probes FbManager and records OPEN or CLOSE, and later calls reuse that result. Except for
 * init and the two logPurchase overloads, every public method begins with isAvailable; logPurchase
 * reaches that check through logEvent. Results come back through anonymous adapters that log,
 * convert FbUser and FbFriend into FacebookUser, and pass them on.
 */
package com.dalvevo.third;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.facebook.FbApi;
import com.dalvevo.third.facebook.FbCallback;
import com.dalvevo.third.facebook.FbFriend;
import com.dalvevo.third.facebook.FbManager;
import com.dalvevo.third.facebook.FbUser;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FacebookProxy {

    private static final String TAG = "FacebookProxy";

    private static final String SDK_INVALID_MSG = "Facebook SDK is not available";

    /**
     * Stays NULL until init runs with a non-null context, then holds OPEN or CLOSE. isAvailable
     * only probes while it is NULL, so a CLOSE result stays until init is called directly again.
     * The field is static and shared by every caller in the process.
     */
    private static Status mFacebookStatus = Status.NULL;

    /**
     * Event name that both logPurchase overloads pass to the valued logEvent overload.
     */
    private static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");

        // Returns before touching the status, so it stays NULL and the next call with a real
        // context will still run init.
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // Lazy initialization: the probe runs at most once through this path, because init never
        // leaves the status NULL when it gets a context.
        if (Status.NULL.equals(mFacebookStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mFacebookStatus);
    }

    /**
     * Initialize Facebook SDK.
     * @param context
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        // A null context leaves the status as it was, so a later call can still probe.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // A NoClassDefFoundError or Exception from any of the three FbManager calls is logged and
        // swallowed rather than propagated to the caller.
        try {
            LogUtil.d(TAG, "version: " + FbManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + FbManager.getSdkVersion());

            if (FbManager.isAvailable(context)) {
                mFacebookStatus = Status.OPEN;
            } else {
                mFacebookStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Turns a status still NULL after a failed probe into CLOSE, so isAvailable then
            // returns false without retrying. If an earlier init already set the status and a
            // later one throws, the earlier value is kept.
            if (Status.NULL.equals(mFacebookStatus)) {
                mFacebookStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mFacebookStatus: " + mFacebookStatus);
    }

    /**
     * Login Facebook
     * @param callback FacebookContract.LoginCallback
     * @param context
     */
    public static void login(Context context, FacebookContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");

        // Availability is checked before the callback, so with the SDK unavailable a null callback
        // just means a silent return. Otherwise a null callback stops the login below, because the
        // adapter calls it with no null checks.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);

            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        FbApi.login(context, new FbCallback.LoginCallback() {
            @Override
            public void onSuccess(FbUser fbUser) {
                // A success without a user is reported to the caller as a failure with the message
                // "user is null".
                if (fbUser == null) {
                    String errorMsg = "user is null";
                    LogUtil.w(TAG, "onSuccess: " + errorMsg);

                    callback.onFail(errorMsg);
                    return;
                }

                // Copies id, name, first name, picture, business token, business ids and token
                // from FbUser into the contract's FacebookUser type.
                FacebookUser facebookUser = new FacebookUser();
                facebookUser.setId(fbUser.getId());
                facebookUser.setName(fbUser.getName());
                facebookUser.setFirstName(fbUser.getFirstName());
                facebookUser.setPicture(fbUser.getPicture());
                facebookUser.setBusinessToken(fbUser.getBusinessToken());
                facebookUser.setBusinessIds(fbUser.getBusinessIds());
                facebookUser.setToken(fbUser.getToken());

                callback.onSuccess(facebookUser);
            }

            @Override
            public void onFail(String error) {
                LogUtil.w(TAG, "onFail: " + error);
                callback.onFail(error);
            }
        });
    }

    /**
     * Logout Facebook
     * @param context
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");

        // Logout has no callback, so an unavailable SDK is only logged.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }

        FbApi.logout();
    }

    /**
     * Set user permission.
     * @param permissions ArrayList<String> permissions
     * @param context
     */
    public static void setPermission(Context context, ArrayList<String> permissions) {
        LogUtil.i(TAG, "setPermission");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setPermission: " + SDK_INVALID_MSG);
            return;
        }

        // The list is forwarded as given, including null, without checks here.
        FbApi.setPermissions(permissions);
    }

    /**
     * Share content or photo.
     * @param content String
     * @param images Bitmap[]
     * @param callback FacebookContract.ShareCallback
     * @param context
     */
    @Deprecated()
    public static void share(Context context, String content, Bitmap[] images, FacebookContract.ShareCallback callback) {
        // Same shape as the other share methods, but it can carry text and images together.
        LogUtil.i(TAG, "share");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);

            if (callback != null){
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // Stops when content is null or empty and images is null or has zero length. For example,
        // content "" with new Bitmap[0] returns here without calling the callback, while "hi" with
        // null images goes on.
        if (TextUtils.isEmpty(content) && (images == null || images.length == 0)) {
            LogUtil.w(TAG, "share content is null");
            return;
        }

        // The adapter logs each outcome and forwards it only when the caller supplied a callback.
        FbApi.share(context, content, images, new FbCallback.ShareCallback() {
            @Override
            public void onSuccess(String id) {
                LogUtil.i(TAG, "share onSuccess: " + id);

                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "share onFail: " + error);

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Share link.
     * @param link String
     * @param callback FacebookContract.ShareCallback
     * @param context
     */
    public static void shareLink(Context context, String link, FacebookContract.ShareCallback callback) {
        LogUtil.i(TAG, "shareLink");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "shareLink: " + SDK_INVALID_MSG);

            if (callback != null){
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // The link is passed on unchecked; any validation is left to FbApi.
        FbApi.shareLink(context, link, new FbCallback.ShareCallback() {
            @Override
            public void onSuccess(String id) {
                LogUtil.i(TAG, "share onSuccess: " + id);

                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "share onFail: " + error);

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Share images.
     * @param images Bitmap[]
     * @param callback FacebookContract.ShareCallback
     * @param context
     */
    public static void shareImages(Context context, Bitmap[] images, FacebookContract.ShareCallback callback) {
        LogUtil.i(TAG, "shareImages");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "shareImages: " + SDK_INVALID_MSG);

            if (callback != null){
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // Unlike share, this does not reject a null or empty images array before calling FbApi.
        FbApi.shareImages(context, images, new FbCallback.ShareCallback() {
            @Override
            public void onSuccess(String id) {
                LogUtil.i(TAG, "share onSuccess: " + id);

                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "share onFail: " + error);

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Share video.
     * @param videoPath String
     * @param callback FacebookContract.ShareCallback
     * @param context
     */
    public static void shareVideo(Context context, String videoPath, FacebookContract.ShareCallback callback) {
        LogUtil.i(TAG, "shareVideo");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "shareVideo: " + SDK_INVALID_MSG);

            if (callback != null){
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // The video path is forwarded unchecked.
        FbApi.shareVideo(context, videoPath, new FbCallback.ShareCallback() {
            @Override
            public void onSuccess(String id) {
                LogUtil.i(TAG, "share onSuccess: " + id);

                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "share onFail: " + error);

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Log event to Facebook analytics.
     * @param context
     * @param event event name
     * @param parameters params
     */
    public static void logEvent(Context context, String event, Bundle parameters) {
        LogUtil.i(TAG, "logEvent");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logEvent: " + SDK_INVALID_MSG);
            return;
        }

        // A null or empty event name is dropped after the availability check, so an unavailable
        // SDK is what gets logged first.
        if (TextUtils.isEmpty(event)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }

        FbApi.logEvent(context, event, parameters);
    }

    /**
     * Log event to Facebook analytics.
     * @param context
     * @param event event name
     * @param value value
     * @param parameters params
     */
    public static void logEvent(Context context, String event, double value, Bundle parameters) {
        LogUtil.i(TAG, "logEvent");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logEvent: " + SDK_INVALID_MSG);
            return;
        }

        if (TextUtils.isEmpty(event)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }

        // Passes the numeric value separately from the bundle, the form logPurchase relies on.
        FbApi.logEvent(context, event, value, parameters);
    }

    /**
     * Log purchase to Facebook analytics.
     * @param context
     * @param price double
     * @param item String
     */
    public static void logPurchase(Context context, double price, String item) {
        LogUtil.i(TAG, "logPurchase");

        // Only the context is checked here; availability is checked inside logEvent, which drops
        // the purchase when the SDK is CLOSE.
        if (context == null) {
            LogUtil.w(TAG, "logPurchase: context is null");
            return;
        }

        if (TextUtils.isEmpty(item)) {
            LogUtil.w(TAG, "logPurchase: productID is empty");
            return;
        }

        // Builds a one-item USD purchase. For logPurchase(ctx, 4.99, "gem_pack") the event
        // fb_mobile_purchase is logged with value 4.99 and fb_num_items "1", fb_currency "USD",
        // fb_content_type "product" and fb_content_id "gem_pack". The item count is stored as a
        // string.
        Bundle parameters = new Bundle();
        parameters.putString("fb_num_items", "1");
        parameters.putString("fb_currency", "USD");
        parameters.putString("fb_content_type", "product");
        parameters.putString("fb_content_id", item);

        logEvent(context, EVENT_NAME_PURCHASED, price, parameters);
    }

    /**
     * Log purchase to Facebook analytics.
     * @param context
     * @param price double
     * @param currency String
     */
    public static void logPurchase(Context context, double price, String currency, Bundle parameters) {
        LogUtil.i(TAG, "logPurchase");

        if (context == null) {
            LogUtil.w(TAG, "logPurchase: context is null");
            return;
        }

        if (TextUtils.isEmpty(currency)) {
            LogUtil.w(TAG, "logPurchase: currency is empty");
            return;
        }

        // With no bundle given, a fresh one is used so the currency can still be attached.
        if (parameters == null) {
            parameters = new Bundle();
        }

        // Writes into the caller's own bundle, replacing any fb_currency already there. Passing
        // "EUR" with a bundle holding fb_currency "USD" logs EUR.
        parameters.putString("fb_currency", currency);

        logEvent(context, EVENT_NAME_PURCHASED, price, parameters);
    }

    /**
     * Facebook request
     * @param title String
     * @param message String
     * @param data String
     * @param ids ArrayList<String> friends id
     * @param callback FacebookContract.RequestCallback
     * @param context
     */
    public static void request(Context context, String title, String message, String data,
                               ArrayList<String> ids, FacebookContract.RequestCallback callback) {
        LogUtil.i(TAG, "request");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "request: " + SDK_INVALID_MSG);

            if (callback != null){
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        // Title, message, data and recipient ids are forwarded unchecked; the adapter only logs
        // and relays the request id and recipient list.
        FbApi.request(context, title, message, data, ids, new FbCallback.RequestCallback() {
            @Override
            public void onSuccess(String requestId, List<String> requestRecipients) {
                LogUtil.i(TAG, "request onSuccess: " + requestRecipients);

                if (callback != null) {
                    callback.onSuccess(requestId, requestRecipients);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "request onFail: " + error);

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Query Facebook friends
     * @param context
     * @param callback FacebookContract.RequestFriendCallback
     */
    public static void requestMyFriends(Context context, FacebookContract.RequestFriendCallback callback) {
        LogUtil.i(TAG, "requestMyFriends");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "requestMyFriends: " + SDK_INVALID_MSG);

            if (callback != null){
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        FbApi.requestMyFriends(context, new FbCallback.RequestFriendCallback() {
            @Override
            public void onSuccess(List<FbFriend> friends) {
                LogUtil.i(TAG, "requestMyFriends onSuccess: " + (friends == null ? 0 : friends.size()));

                // A null or empty list counts as a failure, so onSuccess only ever receives at
                // least one friend.
                if (friends == null || friends.size() <= 0) {
                    String errorMsg = "Friends list is empty";
                    LogUtil.w(TAG, "requestMyFriends onSuccess: " + errorMsg);

                    if (callback != null) {
                        callback.onFail(errorMsg);
                    }
                    return;
                }

                // Each friend keeps only id, name and picture; the token and business fields of
                // FacebookUser are not set.
                ArrayList<FacebookUser> facebookFriendList = new ArrayList<>();
                for (FbFriend friend : friends) {
                    FacebookUser facebookFriend = new FacebookUser();
                    facebookFriend.setId(friend.getId());
                    facebookFriend.setName(friend.getName());
                    facebookFriend.setPicture(friend.getPicture());
                    facebookFriendList.add(facebookFriend);
                }

                if (callback != null) {
                    callback.onSuccess(facebookFriendList);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "requestMyFriends onFail: " + error);

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
