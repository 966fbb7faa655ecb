/*
 * Launches Twitter's compose screen through explicit ACTION_SEND intents carrying text, a
 * bitmap-backed image or a video file, and reports the outcome to a ShareListener. Every share
 * method first validates its inputs, then checks that the Twitter package is installed, then
 * starts the composer with startActivityForResult under request code SHARE_TWITTER. Failures are
 * reported synchronously. Success is reported only later, when the host activity forwards its
 * result to onActivityResult. The listener lives in one static field shared by all share methods,
 * so each accepted call replaces the previous caller's listener.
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

import java.io.File;

public class TwitterShareApi {

    private static final String TWITTER = "com.twitter.android";
    /**
     * twitter的分享页面类包名
     */
    private static final String SHARE_CLASS = "com.twitter.composer.ComposerActivity";
    /**
     * Request code that ties the launched composer to onActivityResult; it must stay distinct from
     * other request codes used by the same host activity.
     */
    private static final int SHARE_TWITTER = 3688;
    /**
     * Single static slot for the pending share's listener; it is overwritten only after the input
     * checks pass, so a rejected call leaves an earlier listener in place.
     */
    private static ShareListener listener;

    public static boolean isShareAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, TWITTER);
    }

    public static void shareText(Activity activity, String contents, ShareListener listener) {
        if (activity == null) {
            if (listener != null)
                listener.onFail("Empty params!");
            return;
        }
        // Stored before launching so that onActivityResult can reach this caller later.
        TwitterShareApi.listener = listener;
        if (DeviceUtil.isAppInstall(activity, TWITTER)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(TWITTER);
                // Pins the intent to the composer activity; if the installed Twitter app lacks
                // that class, startActivityForResult throws ActivityNotFoundException, which is
                // handled below.
                intent.setClassName(TWITTER, SHARE_CLASS);
                intent.setType("text/plain");
                // setFlags replaces any existing flags rather than adding to them, leaving only
                // the read grant.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, contents);
                activity.startActivityForResult(intent, SHARE_TWITTER);
            } catch (ActivityNotFoundException exception) {
                LogUtil.d("Failed to open twitter app");
                if (listener != null)
                    listener.onFail("App open failed");
            }

        } else {
            LogUtil.d("没有安装twitter");
            if (listener != null)
                listener.onFail("The APP is not installed");
        }
    }

    public static void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        // Passing "" means no EXTRA_TEXT is attached, because the isEmpty check below skips it.
        shareImage(activity, bitmap, "", listener);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, String contents, ShareListener listener) {
        if (activity == null || bitmap == null) {
            if (listener != null)
                listener.onFail("Empty params!");
            return;
        }
        TwitterShareApi.listener = listener;
        if (DeviceUtil.isAppInstall(activity, TWITTER)) {
            try {
                // The bitmap reaches Twitter as a Uri in EXTRA_STREAM, and
                // FLAG_GRANT_READ_URI_PERMISSION lets the composer open it.
                Uri uri = ShareHelper.convertBitmapToUri(activity, bitmap);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(TWITTER);
                intent.setClassName(TWITTER, SHARE_CLASS);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                if (!TextUtils.isEmpty(contents)) {
                    intent.putExtra(Intent.EXTRA_TEXT, contents);
                }
                activity.startActivityForResult(intent, SHARE_TWITTER);
            } catch (ActivityNotFoundException exception) {
                LogUtil.d("Failed to open twitter app");
                if (listener != null)
                    listener.onFail("App open failed");
            }
        } else {
            LogUtil.d("没有安装twitter");
            if (listener != null)
                listener.onFail("The APP is not installed");
        }
    }

    public static void shareVideo(Activity activity, String path, ShareListener listener) {
        if (activity == null || TextUtils.isEmpty(path)) {
            if (listener != null)
                listener.onFail("Empty params!");
            return;
        }
        // Existence is checked before the install check, so a missing file fails with "path is not
        // exists!" even when Twitter is absent.
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            if (listener != null)
                listener.onFail("path is not exists!");
            return;
        }
        // Stored only after both the empty-path and the existence checks pass.
        TwitterShareApi.listener = listener;
        if (DeviceUtil.isAppInstall(activity, TWITTER)) {
            try {
                Uri uri = ShareHelper.convertFileToUri(activity, path);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(TWITTER);
                intent.setClassName(TWITTER, SHARE_CLASS);
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivityForResult(intent, SHARE_TWITTER);
            } catch (ActivityNotFoundException exception) {
                LogUtil.d("Failed to open twitter app");
                if (listener != null)
                    listener.onFail("App open failed");
            }
        } else {
            LogUtil.d("没有安装twitter");
            if (listener != null)
                listener.onFail("The APP is not installed");
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Any result with request code
     * SHARE_TWITTER reports success, since resultCode and data are not inspected; other request
     * codes are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_TWITTER) {
            if (listener != null)
                listener.onSuccess("Success");
        }
    }
}
