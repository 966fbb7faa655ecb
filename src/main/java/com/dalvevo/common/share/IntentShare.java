/*
 * Builds an ACTION_SEND intent for text or an image, pins it to one package and starts it for a
 * result. Both share methods check their inputs and then hand off to send, which checks that the
 * app is installed, keeps the listener and starts the activity. The kept listener is the only
 * mutable state: onActivityResult fires it once and clears it, and a failed start clears it at
 * once.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 * A share handed to one installed app with ACTION_SEND. The app reports nothing back, so any
 * result of the request code counts as success, as for LINE.
 */
class IntentShare {
    private final String packageName;
    private final int requestCode;
    /**
     * Holds at most one pending listener; a second share before the result replaces the first,
     * which then never hears back.
     */
    private ShareListener listener;

    IntentShare(String packageName, int requestCode) {
        this.packageName = packageName;
        this.requestCode = requestCode;
    }

    boolean isAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, packageName);
    }

    void shareText(Activity activity, String text, ShareListener listener) {
        if (activity == null) {
            if (listener != null) listener.onFail("Empty params!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(activity, intent, listener);
    }

    void shareImage(Activity activity, Bitmap bitmap, ShareListener listener) {
        if (activity == null || bitmap == null) {
            if (listener != null) listener.onFail("Empty params!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // ShareHelper turns the bitmap into a content URI, and the read-grant flag lets the target
        // app open it.
        intent.putExtra(Intent.EXTRA_STREAM, ShareHelper.convertBitmapToUri(activity, bitmap));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent, listener);
    }

    private void send(Activity activity, Intent intent, ShareListener listener) {
        // Checked again here, so a caller that skips isAvailable still gets onFail before any
        // start is tried.
        if (!isAvailable(activity)) {
            if (listener != null) listener.onFail("The APP is not installed");
            return;
        }
        // Stored before starting so that a result arriving later can find it.
        this.listener = listener;
        // Pinning the package sends the intent only to the named app instead of letting the system
        // choose.
        intent.setPackage(packageName);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.d("Failed to open share component of " + packageName);
            // Cleared so that a later result with the same request code doesn't report success for
            // a share that never opened.
            this.listener = null;
            if (listener != null) listener.onFail("App open failed");
        }
    }

    void onActivityResult(int requestCode) {
        if (requestCode == this.requestCode && listener != null) {
            listener.onSuccess("Success");
            // Cleared after one report, so a repeated result for the same code stays silent.
            listener = null;
        }
    }
}
