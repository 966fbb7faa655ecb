/*
 * Shows short toasts from any thread, and shows debug toasts only when the app is debuggable.
 */
package com.dalvevo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void show(final Context ctx, final CharSequence msg) {
        // A null context or empty text shows nothing, so debug passes its message through
        // unchecked.
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the main looper lets worker threads call show, because a toast must be shown
        // from a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shown only while the app is debuggable. */
    public static void debug(Context ctx, String msg) {
        if (ctx != null && (ctx.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(ctx, msg);
        }
    }
}
