/*
 * Shows system notifications for push messages, with an optional picture downloaded from a URL.
 * The public notify that takes an image URL first records the content in a static in-memory list.
 * It then resolves the small icon and a base notification id from manifest meta-data, with
 * fallbacks, and uses the app label when no title is given. The private notify builds the
 * notification and its channel, fetches the image, and posts from the image callback with a
 * picture or big-text style. The list size sets both the badge number and the id offset until
 * clearNotificationMessages empties it.
 */
package com.dalvevo.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.util.ArrayList;

public class EsdkNotification {
    private static final String TAG = "EsdkNotification";
    /**
     * 用于历史消息来判断是否有通知栏
     */
    private static ArrayList<String> notificationMessages;

    /**
     * Emptying the list restarts the id offset, so later notifications reuse low ids and replace
     * any shown notification with the same id.
     */
    public static void clearNotificationMessages() {
        if (notificationMessages != null) {
            notificationMessages.clear();
        }
    }

    /**
     * Reports through loaderListener: null for an empty or non-http(s) URL, a failed download,
     * empty bytes, or bytes BitmapFactory cannot decode, otherwise the decoded bitmap.
     */
    private static void getBitmapFromURL(final String src, final ImageLoaderListener loaderListener) {
        boolean canDo = true;
        if (TextUtils.isEmpty(src)) {
            canDo = false;
        } else if (!src.startsWith("https") && !src.startsWith("http")) {
            // 只接受http或者https的地址
            canDo = false;
        }
        if (!canDo) {
            if (loaderListener != null) {
                loaderListener.result(null);
            }
            return;
        }
        // The download is started from a task posted to the main looper; the thread the download
        // callbacks run on depends on OkHttpUtil.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.download(src, new DownloadCallback() {
                    @Override
                    public void fail(String err) {
                        if (loaderListener != null) {
                            loaderListener.result(null);
                        }
                    }

                    @Override
                    public void success(byte[] value) {
                        Bitmap bitmap = null;
                        if (value != null && value.length > 0) {
                            bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
                        }
                        if (loaderListener != null) {
                            loaderListener.result(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates the list lazily; it lives in a static field, so it lasts for the life of the process
     * and is lost when the process ends.
     */
    private static ArrayList<String> getNotificationMessages() {
        if (notificationMessages == null) {
            notificationMessages = new ArrayList<>();
        }
        return notificationMessages;
    }

    private static int getNotifyId(Context context) {
        int tempId = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (ai.metaData != null) {
                // Bundle.getInt returns 0 when the key is missing, which the check below replaces
                // with 100.
                tempId = ai.metaData.getInt("com.dalvevo.message.default_notify_id");
            } else {
                LogUtil.i(TAG, "getNotifyId: 当前应用没有在meta-data配置");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: with no meta-data the base is 100, and the third recorded message then gets id
        // 103 in the caller.
        if (tempId == 0) {
            tempId = 100;
            LogUtil.i(TAG, "getNotifyId: 使用默认 : " + tempId);
        }
        return tempId;
    }

    private static int getPushIconId(Context context) {
        int iconId = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                // Lookup order is this meta-data entry, then a drawable named ic_notification,
                // then the app's own icon; a 0 at each step moves on to the next.
                iconId = bundle.getInt("com.google.firebase.messaging.default_notification_icon");
            } else {
                LogUtil.i(TAG, "getPushIconId: 当前应用没有在meta-data配置");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iconId == 0) {
            iconId = ResourceUtil.getDrawableIdByName(context, "ic_notification");
            LogUtil.i(TAG, "getPushIconId: 查找drawable的ic_notification");
        }
        if (iconId == 0) {
            iconId = context.getApplicationInfo().icon;
            LogUtil.i(TAG, "getPushIconId: 没有找到 ic_notification ，使用应用icon : " + iconId);
        }
        return iconId;
    }

    private static void notify(Context context, int notifyId, String imageUrl, String title, String content, int icon) {
        LogUtil.i(TAG, "notify: Called!");
        // With no icon nothing is posted, though the caller has already recorded the message and
        // counted it.
        if (icon == 0) {
            LogUtil.i(TAG, "notify: 推送icon找不到");
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(icon);
        builder.setAutoCancel(true);
        builder.setLights(Color.GREEN, 300, 1000);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The badge number equals the messages recorded since the last clear, this one included.
        builder.setNumber(getNotificationMessages().size());
        Intent deleteIntent = new Intent("com.dalvevo.notification.delete");
        deleteIntent.setPackage(context.getPackageName());
        // Both pending intents use request code 0 and a fixed action, so every notification shares
        // the same delete and click intents; FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(deletePendingIntent);
        //点击消息栏的intent
        Intent clickIntent =
                new Intent("com.dalvevo.notification.click")
                        .setPackage(context.getPackageName());
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        0,
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // Create the NotificationChannel
        CharSequence name = "new message";
        int importance = NotificationManager.IMPORTANCE_LOW;
        // The channel id here must match the one passed to setChannelId below; registering the
        // same id on every call is allowed.
        NotificationChannel notificationChannel = new NotificationChannel("esdk_notify_channel", name, importance);
        // Configure the notification channel.
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(notificationChannel);
        builder.setChannelId("esdk_notify_channel");
        // The notification is posted only inside this callback, so with an image URL it appears
        // after the download finishes or fails.
        getBitmapFromURL(imageUrl, new ImageLoaderListener() {
            @Override
            public void result(Bitmap bitmap) {
                if (bitmap == null) {
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                    bigTextStyle.bigText(content);
                    bigTextStyle.setBigContentTitle(title);
                    builder.setStyle(bigTextStyle);
                } else {
                    Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                    bigPictureStyle.bigPicture(bitmap);
                    // A null large icon for the expanded picture view avoids showing the picture
                    // twice, while setLargeIcon shows the bitmap as a thumbnail when collapsed.
                    bigPictureStyle.bigLargeIcon((Bitmap) null);
                    builder.setStyle(bigPictureStyle);
                    builder.setLargeIcon(bitmap);
                }
                notificationManager.notify(notifyId, builder.build());
            }
        });
    }

    public static void notify(Context context, String title, String content) {
        // An empty image URL makes getBitmapFromURL report null at once, which gives the big-text
        // style.
        notify(context, "", title, content);
    }

    public static void notify(Context context, String imageUrl, String title, String content) {
        LogUtil.i(TAG, "notify: Called!");
        // Empty content returns before anything is recorded, so it changes neither the count nor
        // the ids.
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        // Recorded before the size is read, so the first message after a clear gets size 1 and id
        // base + 1.
        saveNotificationMessage(content);
        // 返回当前有消息的条数
        int size = getNotificationMessages().size();
        LogUtil.i(TAG, "notify Messages size: " + size);
        int iconId = getPushIconId(context);
        // 动态ID
        int notifyId = getNotifyId(context) + size;
        // If the label lookup throws, the title stays empty or null.
        if (TextUtils.isEmpty(title)) {
            try {
                String packageName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                title = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
            } catch (Exception e) {
                LogUtil.w(TAG, "notify: Exception", e);
            }
        }
        notify(context, notifyId, imageUrl, title, content, iconId);
    }

    /**
     * 发送通知栏的时候调用, 用于历史消息判断是否用户已读
     */
    private static void saveNotificationMessage(String content) {
        // Only adds entries; they leave the list only through clearNotificationMessages.
        getNotificationMessages().add(content);
    }

    /**
     * Receives null when no picture is available, and notify then falls back to the big-text
     * style.
     */
    public interface ImageLoaderListener {
        void result(Bitmap value);
    }
}
