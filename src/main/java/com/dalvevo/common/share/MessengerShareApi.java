/*
 * Shares messages and images to the Messenger app with explicit ACTION_SEND intents started for a
 * result. It keeps one static listener, which is set before launch and cleared with onFail on a
 * launch error. onActivityResult, which the host activity must forward, reports success to that
 * listener.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

public class MessengerShareApi {

    /**
     * Request code distinct from the Discord and LINE codes, so only Messenger launches are
     * matched.
     */
    private static final int SHARE_MESSENGER = 3686;
    private static final String MESSENGER = "com.facebook.orca";

    private static ShareListener listener;

    public static boolean isShareAvailable(Activity activity){
        return DeviceUtil.isAppInstall(activity,MESSENGER);
    }

    /**
     * Reports success with an empty message rather than "Success"; resultCode and data are
     * ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_MESSENGER) {
            ShareListener current = listener;
            listener = null;
            if (current != null) {
                current.onSuccess("");
            }
        }
    }

    /**
     * The parameter order is link then text, the opposite of LineShareApi.shareMassage, though the
     * combined string is built the same way.
     */
    public static void shareMessage(Activity activity, String linkUrl, String text, ShareListener listener){
        if (null == activity){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }

        MessengerShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, MESSENGER)) {
            try {
                if (!TextUtils.isEmpty(linkUrl)) {
                    // For example, link "L" and text "Hi" give "Hi L"; an empty text sends just
                    // "L".
                    text = TextUtils.isEmpty(text) ? linkUrl : text + " " + linkUrl;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(MESSENGER);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivityForResult(intent,SHARE_MESSENGER);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open messenger");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装messenger");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            MessengerShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

    public static void shareImage(Activity activity, Bitmap bm, ShareListener listener){

        if (null == activity || null == bm){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }

        MessengerShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, MESSENGER)) {
            try {
                // The URI conversion is not covered by the caught exception type, so a failure
                // there propagates with the listener still stored.
                Uri contentUri = ShareHelper.convertBitmapToUri(activity,bm);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(MESSENGER);
                intent.setType("image/*");
                // Grants Messenger read access to the image's content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                activity.startActivityForResult(intent,SHARE_MESSENGER);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open messenger");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装messenger");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            MessengerShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

}
