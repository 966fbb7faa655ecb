/*
 * Shares text, images, video and audio to the Discord app through explicit ACTION_SEND intents
 * started for a result. Each share method stores its listener in one static field before
 * launching. A launch failure clears that field and calls onFail at once, while onActivityResult,
 * which the host activity must forward, takes the stored listener and reports success. Only one
 * share can be pending, because a second call replaces the first listener and the first caller
 * then never hears back. When a parameter check fails, onFail is called without touching the
 * stored listener.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

import java.io.File;

public class DiscordShareApi {

    /**
     * Request code that onActivityResult uses to recognise results of these launches; the LINE and
     * Messenger classes use different codes.
     */
    private static final int SHARE_DISCORD = 3687;
    private static final String DISCORD = "com.discord";

    /**
     * The single pending listener shared by every share method of this class. It is set before
     * each launch and cleared on failure or on the next matching result.
     */
    private static ShareListener listener;

    public static boolean isShareAvailable(Activity activity){
        return DeviceUtil.isAppInstall(activity,DISCORD);
    }

    /**
     * Any result with this request code counts as success, since resultCode and data are not
     * checked. The listener is cleared afterwards.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_DISCORD) {
            // Takes and clears the listener before calling it, so a share started from inside
            // onSuccess keeps its new listener.
            ShareListener current = listener;
            listener = null;
            if (current != null) {
                current.onSuccess("Success");
            }
        }
    }

    public static void shareText(Activity activity, String text, ShareListener listener){
        if (null == activity){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }

        // Stored before launching because the result arrives later through onActivityResult.
        DiscordShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, DISCORD)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(DISCORD);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // Only ActivityNotFoundException is caught; any other exception propagates to the
                // caller with the listener still stored.
                activity.startActivityForResult(intent,SHARE_DISCORD);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open discord app");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装discord");
            failMsg = "The APP is not installed";
        }

        // On failure the stored listener is cleared first, so a stray result with this request
        // code cannot also report success.
        if (failMsg != null) {
            DiscordShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

    public static void shareImage(Activity activity, Bitmap bm,ShareListener listener){

        // The empty text is skipped by the isEmpty check below, so no EXTRA_TEXT is sent.
        shareImage(activity, bm, "", listener);
    }

    public static void shareImage(Activity activity, Bitmap bm, String text, ShareListener listener){

        if (null == activity || null == bm){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }

        DiscordShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, DISCORD)) {
            try {
                // The bitmap is turned into a content URI before launch, and the read grant below
                // lets Discord open it. An exception from this conversion is not caught and leaves
                // the listener stored.
                Uri contentUri = ShareHelper.convertBitmapToUri(activity,bm);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(DISCORD);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Text is attached only when non-empty, as a caption beside the image.
                if (!TextUtils.isEmpty(text)) {
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                }
                activity.startActivityForResult(intent,SHARE_DISCORD);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open discord app");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装discord");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            DiscordShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

    public static void shareVideo(Activity activity, String videoAbsolutePath, ShareListener listener){
        if (null == activity || TextUtils.isEmpty(videoAbsolutePath)){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }

        // The existence check comes before the listener is stored, so a missing file fails without
        // replacing a pending share's listener.
        File file = new File(videoAbsolutePath);
        if (!file.exists()){
            if (listener != null) {
                listener.onFail("path is not exists!");
            }
            return;
        }

        DiscordShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, DISCORD)) {
            try {
                Uri contentUri = ShareHelper.convertFileToUri(activity,videoAbsolutePath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(DISCORD);
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                activity.startActivityForResult(intent,SHARE_DISCORD);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open discord app");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装discord");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            DiscordShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

    public static void shareAudio(Activity activity, String audioAbsolutePath, ShareListener listener){
        if (null == activity || TextUtils.isEmpty(audioAbsolutePath)){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }
        File file = new File(audioAbsolutePath);
        if (!file.exists()){
            if (listener != null) {
                listener.onFail("path is not exists!");
            }
            return;
        }

        DiscordShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, DISCORD)) {
            try {
                // Unlike the video method, this builds the URI directly with FileProvider. That
                // needs a provider declared with the authority of the app package plus
                // ".ShareProvider" whose paths cover the file; otherwise getUriForFile throws
                // IllegalArgumentException, which is not caught here.
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".ShareProvider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(DISCORD);
                intent.setType("audio/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                activity.startActivityForResult(intent,SHARE_DISCORD);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open discord app");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装discord");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            DiscordShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

}
