/*
 * Hands link and image shares to WeiboProxy, wrapping the caller's listener in a callback. The
 * callback turns the module's success, failure and cancel into onSuccess or onFail.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.WeiboContract;
import com.dalvevo.third.WeiboProxy;

/**
 * Shares a link or an image to Weibo through the Weibo module; without the module the listener
 * gets the module's failure.
 */
public class WeiboShareApi {

    public static boolean isShareAvailable(Activity activity) {
        return WeiboProxy.isAvailable(activity);
    }

    public static void shareLink(Activity activity, Bitmap bitmap, String title, String url, String desc, ShareListener listener) {
        // The proxy order is url, title, a null, desc and then the bitmap, unlike this method's
        // title, url and desc.
        WeiboProxy.shareLink(activity, url, title, null, desc, bitmap, callback(listener));
    }

    public static void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        // Uses a separate proxy call for a local picture instead of shareLink with null text.
        WeiboProxy.shareLocalPicture(activity, bitmap, callback(listener));
    }

    /**
     * A null listener makes every outcome silent; cancel reaches a listener as onFail with Cancel,
     * and the failure code is dropped.
     */
    private static WeiboContract.ShareCallback callback(final ShareListener listener) {
        return new WeiboContract.ShareCallback() {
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
