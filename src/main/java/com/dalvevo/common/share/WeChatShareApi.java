/*
 * Routes four share methods, link or image to friend or timeline, onto two WechatProxy calls that
 * differ only in which text arguments are null. Each call wraps the caller's listener so that
 * success, failure and cancel all reach ShareListener as onSuccess or onFail.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.WechatContract;
import com.dalvevo.third.WechatProxy;

/**
 * Shares to WeChat friends or the timeline through the WeChat module. A link share uses the
 * bitmap as its thumbnail; an image share sends the bitmap alone.
 */
public class WeChatShareApi {

    public static boolean isShareAvailable(Activity activity) {
        return WechatProxy.isAvailable(activity);
    }

    public static void shareLinkToFriend(Activity activity, Bitmap bitmap, String title, String url, String desc, ShareListener listener) {
        // The proxy takes title, desc and url in that order, not this method's title, url and
        // desc; the slot after url is null in every call.
        WechatProxy.shareFriend(activity, bitmap, title, desc, url, null, callback(listener));
    }

    public static void shareLinkToTimeline(Activity activity, Bitmap bitmap, String title, String url, String desc, ShareListener listener) {
        // Same argument order as the friend share; only the proxy method differs.
        WechatProxy.shareTimeline(activity, bitmap, title, desc, url, null, callback(listener));
    }

    public static void shareImageToFriend(Activity activity, Bitmap bitmap, ShareListener listener) {
        // Null title, desc and url make this a share of the bitmap alone.
        WechatProxy.shareFriend(activity, bitmap, null, null, null, null, callback(listener));
    }

    public static void shareImageToTimeline(Activity activity, Bitmap bitmap, ShareListener listener) {
        WechatProxy.shareTimeline(activity, bitmap, null, null, null, null, callback(listener));
    }

    /**
     * The module's success carries no message, so the listener always gets Success. Cancel arrives
     * as onFail with Cancel, and the failure code is dropped.
     */
    private static WechatContract.ShareCallback callback(final ShareListener listener) {
        return new WechatContract.ShareCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) listener.onSuccess("Success");
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) listener.onFail(msg);
            }

            @Override
            public void onCanceled() {
                if (listener != null) listener.onFail("Cancel");
            }
        };
    }
}
