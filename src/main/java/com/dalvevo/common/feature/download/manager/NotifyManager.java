/*
 * Shows one low-importance, silent notification with a 0–100 progress bar for a running download.
 * createNotification checks notification permission, builds the channel and keeps a static builder
 * and manager. setProgress then redraws the same notification id, and cancel removes it. Both do
 * nothing if permission was missing at creation time, so createNotification must come first.
 */
package com.dalvevo.common.feature.download.manager;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class NotifyManager {
    private static final String TAG = "NotifyManager";

    /**
     * Channel id and name; the name is shown to users in the system notification settings.
     */
    private static final String CHANNEL_ID = "esdk_work_channel_id";
    private static final CharSequence CHANNEL_NAME = "esdk_work_channel_name";
    /**
     * A fixed id, so each setProgress replaces the same notification instead of stacking new ones.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 9562;
    private static final String ICON_NAME = "ic_launcher";

    /**
     * Static state set by createNotification and read by setProgress and cancel; it stays null
     * until creation succeeds.
     */
    private static NotificationManager notificationManager;
    private static NotificationCompat.Builder builder;

    /**
     * Captured once in createNotification; a permission granted later has no effect until
     * createNotification runs again.
     */
    private static boolean hasPermission = false;

    public static void cancel() {
        if (!hasPermission) {
            return;
        }
        if (notificationManager != null) {
            notificationManager.cancel(DOWNLOAD_NOTIFY_ID);
        }
    }

    /**
     * 检查权限
     *
     * @return true: 已授权
     */
    public static boolean checkPermission(Activity activity) {
        // Android 13 and later need POST_NOTIFICATIONS at runtime; earlier versions always return
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上需要通知权限
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The context is cast to Activity for the permission check, so passing a non-Activity context
     * throws ClassCastException.
     */
    public static void createNotification(Context context) {
        LogUtil.i(TAG, "createNotification is called!");

        hasPermission = checkPermission((Activity) context);
        LogUtil.i(TAG, "createNotification hasPermission: " + hasPermission);
        if (!hasPermission) {
            return;
        }
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance, together with no lights, vibration or sound, keeps frequent progress
        // updates quiet.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        mChannel.enableLights(false); // 设置通知出现时不闪灯（如果 android 设备支持的话）
        mChannel.enableVibration(false);
        mChannel.setVibrationPattern(new long[]{0});
        mChannel.setSound(null, null);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setAutoCancel(true);
        // Later notify calls on the same id update the content without alerting again.
        builder.setOnlyAlertOnce(true);
        builder.setVibrate(new long[]{0});
        builder.setSound(null);

        builder.setContentTitle("Downloading...");
        builder.setContentText("0%");

        // 通知需要小图标，否则无法生成通知
        int appIcon = getAppIcon(context);
        builder.setSmallIcon(appIcon);
    }

    /**
     * Returns 0 for a null context. If the package lookup throws, it falls back to a mipmap looked
     * up by ICON_NAME.
     */
    private static int getAppIcon(Context context) {
        LogUtil.i(TAG, "getAppIcon is called!");
        if (context == null) {
            LogUtil.w(TAG, "context is null!");
            return 0;
        }
        PackageInfo packageInfo;
        int appIcon;

        try {
            packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appIcon = packageInfo.applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Exception: " + e.getMessage());
            appIcon = ResourceUtil.getMipmapIdByName(context, ICON_NAME);
        }

        return appIcon;
    }

    /**
     * For example, 42 draws a bar at 42 of 100 and the text "42%". The value is passed through
     * without clamping.
     */
    public static void setProgress(int progress) {
        if (!hasPermission) {
            return;
        }
        if (builder != null) {
            builder.setProgress(100, progress, false);
            builder.setContentText(progress + "%");
            if (notificationManager != null) {
                notificationManager.notify(DOWNLOAD_NOTIFY_ID, builder.build());
            }
        }
    }
}
