package com.dalvevo.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.contract.ShareListener;

/**
 * Shares a message (text and link) or an image to WhatsApp with a share intent.
 */
public class WhatsAppShareApi {
    private static final IntentShare SHARE = new IntentShare("com.whatsapp", 3686);

    public static boolean isShareAvailable(Activity activity) {
        return SHARE.isAvailable(activity);
    }

    /**
     * Both parts go into one message, the first on its own line when both are given.
     */
    public static void shareMessage(Activity activity, String first, String second, ShareListener listener) {
        String text = TextUtils.isEmpty(first) ? second : TextUtils.isEmpty(second) ? first : first + "\n" + second;
        SHARE.shareText(activity, text, listener);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        SHARE.shareImage(activity, bitmap, listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SHARE.onActivityResult(requestCode);
    }
}
