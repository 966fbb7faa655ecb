/*
 * Sends an image or plain text to VK's external sharing activity through explicit ACTION_SEND
 * intents and reports to a ShareListener. Both share methods launch with startActivity in a new
 * task and call onSuccess right after the launch returns, so success means the VK screen was
 * opened, not that anything was posted. Launch failures arrive as onFail through the caught
 * ActivityNotFoundException. The listener is kept in a static field that each accepted call
 * replaces.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 * VK 里面没有提供分享完成的回调
 */
public class VkShareApi {
    /**
     * Request code checked by onActivityResult.
     */
    private static final int SHARE_VK = 3690;
    private static final String VK = "com.vkontakte.android";
    /**
     * VK的分享页面类包名
     */
    private static final String SHARE_CLASS = "com.vkontakte.android.sharing.SharingExternalActivity";

    private static ShareListener listener;

    public static boolean isShareAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, VK);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        if (activity == null || bitmap == null) {
            if (listener != null)
                listener.onFail("Empty params!");
            return;
        }
        // Stored only after the null checks pass, so a rejected call keeps the earlier listener.
        VkShareApi.listener = listener;

        if (DeviceUtil.isAppInstall(activity, VK)) {
            try {
                Uri uri = ShareHelper.convertBitmapToUri(activity, bitmap);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(VK);
                intent.setClassName(VK, SHARE_CLASS);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // NEW_TASK starts VK in its own task, and the read grant lets it open the image
                // Uri.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                // Reported as soon as startActivity returns without throwing.
                if (listener != null)
                    listener.onSuccess("");
            } catch (ActivityNotFoundException exception) {
                LogUtil.d("Failed to open vk");
                if (listener != null)
                    listener.onFail("App open failed");
            }
        } else {
            LogUtil.d("没有安装vk");
            if (listener != null)
                listener.onFail("The APP is not installed");
        }
    }

    public static void shareMessage(Activity activity, String contents, ShareListener listener) {
        if (activity == null) {
            if (listener != null)
                listener.onFail("Empty params!");
            return;
        }
        VkShareApi.listener = listener;
        // Unlike shareImage, this method has no install check, so a missing VK app surfaces as
        // ActivityNotFoundException and "App open failed" rather than "The APP is not installed".
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(VK);
            intent.setClassName(VK, SHARE_CLASS);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, contents);
            activity.startActivity(intent);
            if (listener != null)
                listener.onSuccess("");
        } catch (ActivityNotFoundException exception) {
            LogUtil.d("Failed to open vk");
            if (listener != null)
                listener.onFail("App open failed");
        }
    }

    /**
     * Reports success for any result with request code SHARE_VK; resultCode and data are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_VK) {
            if (listener != null)
                listener.onSuccess("");
        }
    }
}
