/*
 * Passes a link or an image share to QqProxy, wrapping the caller's listener in a callback. The
 * callback maps the module's three outcomes onto onSuccess or onFail.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.QqContract;
import com.dalvevo.third.QqProxy;

/**
 * Shares a link or an image to QQ through the QQ module; the host forwards onActivityResult so the
 * module can report the outcome.
 */
public class QQShareApi {

    public static boolean isShareAvailable(Activity activity) {
        return QqProxy.isAvailable(activity);
    }

    public static void shareLink(Activity activity, Bitmap bitmap, String title, String url, String desc, ShareListener listener) {
        // The proxy takes title, desc and url in that order, unlike this method's title, url and
        // desc; the slot after url is null.
        QqProxy.share(activity, title, desc, url, null, bitmap, callback(listener));
    }

    public static void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        // All text fields are null, so only the bitmap is shared.
        QqProxy.share(activity, null, null, null, null, bitmap, callback(listener));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes all three values through unchanged.
        QqProxy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancel reaches the listener as onFail with the message Cancel, so only that text tells it
     * apart from a failure. The module's failure code is dropped, and a null listener makes every
     * outcome silent.
     */
    private static QqContract.ShareCallback callback(final ShareListener listener) {
        return new QqContract.ShareCallback() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) listener.onSuccess(msg);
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
