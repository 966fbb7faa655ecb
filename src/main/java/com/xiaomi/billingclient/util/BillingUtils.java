/*
 * Static helpers for the billing flow: argument checks, an Activity liveness check, and building
 * the intent for the store app named in ClientConfig. They also set status bar styling and post
 * the payment result as an in-process broadcast. The intent builder falls back to a default
 * package when the configured one is empty. The result broadcast maps a numeric code to a fixed
 * message that travels with it.
 */
package com.xiaomi.billingclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.xiaomi.billingclient.model.ClientConfig;

import java.util.List;

public final class BillingUtils {

    /**
     * The same value that sendResultBroadcast reports as "Payment success".
     */
    public static final int CODE_SUCCESS;

    static {
        CODE_SUCCESS = 0;
    }

    /**
     * Returns true at the first null or empty string and false when none is found or no arguments
     * are given; for example ("a", "", "b") stops at the second and returns true.
     */
    public static boolean hasEmpty(String... strings) {
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNull(Object... objects) {
        for (Object b : objects) {
            if (b == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * False for a null context, a null result list or no activity matching MATCH_DEFAULT_ONLY;
     * true when at least one activity can take the intent.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        boolean resolvable = false;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos == null) {
                return false;
            }
            if (resolveInfos.size() > 0) {
                resolvable = true;
            }
        }
        return resolvable;
    }

    /**
     * True if the activity is null, finishing or destroyed, so callers can skip showing UI on it.
     */
    public static boolean isActivityInvalid(Activity callerActivity) {
        if (callerActivity == null) {
            return true;
        }
        if (callerActivity.isFinishing()) {
            return true;
        }
        if (callerActivity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * The two arguments become the intent action for the mipicks and discover packages
     * respectively; any other configured package yields an intent with no action, extra or package
     * set.
     */
    public static Intent buildAppIntent(String getApps, String getDiscoverProducts) {
        String targetPackage = ClientConfig.ConfigHolder.INSTANCE.targetPackage;
        // A null or empty configured package falls back to mipicks, which then takes the first
        // branch.
        if (BillingUtils.hasEmpty(new String[]{targetPackage})) {
            targetPackage = "com.xiaomi.mipicks";
        }

        Intent intent = new Intent();
        if (TextUtils.equals(targetPackage, "com.xiaomi.mipicks")) {
            Log.d("a", "start getApps");
            intent.setAction(getApps);
            intent.putExtra("flag", "getApps");
            intent.setPackage("com.xiaomi.mipicks");
        } else if (TextUtils.equals(targetPackage, "com.xiaomi.discover")) {
            Log.d("a", "start discover");
            intent.setAction(getDiscoverProducts);
            intent.putExtra("flag", "discover");
            intent.setPackage("com.xiaomi.discover");
        }
        return intent;
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The layout flags let content draw under the status bar; on M and later the light flag
        // switches status bar icons to dark.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Transparent works only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Code 1 means cancel, 0 success and any other value an unknown result, so code 2 sends
     * "Payment result unknown,please query later". Receivers read the values under "code",
     * "message" and "purchases".
     */
    public static void sendResultBroadcast(
            Context applicationContext, int code, String... purchaseDataList) {
        String message;
        if (code == 1) {
            message = "User pressed back or canceled a dialog";
        } else if (code == 0) {
            message = "Payment success";
        } else {
            message = "Payment result unknown,please query later";
        }
        Intent intent = new Intent("com.xiaomi.launch.billing.local.broad.action");
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.putExtra("purchases", purchaseDataList);
        Log.d("a", "sendBroadcast = ");
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
    }

}
