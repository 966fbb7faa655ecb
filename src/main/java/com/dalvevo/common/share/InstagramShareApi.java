/*
 * Sends an image to one app by package name through a shared IntentShare. It reports back through
 * the listener once the host forwards the activity result.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;

/**
 * Shares an image to Instagram with a share intent.
 */
public class InstagramShareApi {
    /**
     * The request code that onActivityResult matches; a result carrying any other code is ignored.
     */
    private static final IntentShare SHARE = new IntentShare("com.instagram.android", 3685);

    public static boolean isShareAvailable(Activity activity) {
        return SHARE.isAvailable(activity);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        SHARE.shareImage(activity, bitmap, listener);
    }

    /**
     * Only the request code is passed on, so the listener hears success whatever resultCode says.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SHARE.onActivityResult(requestCode);
    }
}
