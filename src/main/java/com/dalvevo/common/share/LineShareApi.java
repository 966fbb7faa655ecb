/*
 * Shares text and images to the LINE app with explicit ACTION_SEND intents started for a result.
 * It keeps one static listener, which is set before launch and cleared with onFail on a launch
 * error. onActivityResult, which the host activity must forward, reports success to that listener.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

public class LineShareApi {

    /**
     * Distinct from the Discord and Messenger codes, so onActivityResult reacts only to LINE
     * launches.
     */
    private static final int SHARE_LINE = 3684;
    private static final String LINE = "jp.naver.line.android";

    private static ShareListener listener;

    public static boolean isShareAvailable(Activity activity){
        return DeviceUtil.isAppInstall(activity,LINE);
    }

    /**
     * resultCode and data are not checked, so any returning result with this code counts as
     * success; the listener is cleared before it is called.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_LINE) {
            ShareListener current = listener;
            listener = null;
            if (current != null) {
                current.onSuccess("Success");
            }
        }
    }

    /**
     * text may be null or empty. The link is appended when present, and the combined string is
     * sent as plain text.
     */
    public static void shareMassage(Activity activity, String text, String linkUrl, ShareListener listener){
        if (null == activity){
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }

        LineShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, LINE)) {
            try {
                if (!TextUtils.isEmpty(linkUrl)) {
                    // For example, text "Hi" and link "L" give "Hi L"; an empty text gives just
                    // "L"; an empty link leaves the text unchanged.
                    text = TextUtils.isEmpty(text) ? linkUrl : text + " " + linkUrl;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(LINE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivityForResult(intent,SHARE_LINE);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open line share component");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装line");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            LineShareApi.listener = null;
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

        LineShareApi.listener = listener;

        String failMsg = null;
        if (DeviceUtil.isAppInstall(activity, LINE)) {
            try {
                Uri contentUri = ShareHelper.convertBitmapToUri(activity,bm);
                // Targets one named activity inside LINE rather than just the package, so if that
                // activity is absent the launch throws ActivityNotFoundException and reports "App
                // open failed".
                ComponentName componentName = new ComponentName(LINE,
                        "com.linecorp.line.share.common.view.FullPickerLaunchActivity");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // setFlags replaces all flags, so only NEW_TASK is set here. For
                // startActivityForResult with NEW_TASK, the platform delivers a cancelled result
                // at once, and onActivityResult still reports that as success.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                activity.startActivityForResult(intent,SHARE_LINE);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open line share component");
                failMsg = "App open failed";
            }
        } else {
            LogUtil.d("没有安装line");
            failMsg = "The APP is not installed";
        }

        if (failMsg != null) {
            LineShareApi.listener = null;
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }

    }

}
