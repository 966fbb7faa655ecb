/*
 * Handles the three notification broadcasts. Delete and click both clear the stored notification
 * messages, and click also brings up the app's launch activity. Alarm broadcasts scheduled by
 * EsdkPush.alarm show the saved bean's notification, then either re-arm the alarm or delete the
 * bean when no later time is set.
 */
package com.dalvevo.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

/**
 * Handle push notification delete, click and alarm.
 */
public class EsdkPushReceiver extends BroadcastReceiver {

    private static final String TAG = EsdkPushReceiver.class.getSimpleName();

    public static final String COM_ESDK_NOTIFICATION_DELETE = "com.dalvevo.notification" + ".delete";
    public static final String COM_ESDK_NOTIFICATION_CLICK = "com.dalvevo.notification" + ".click";
    public static final String COM_ESDK_NOTIFICATION_ALARM = "com.dalvevo.notification" + ".alarm";

    /**
     * Extra put on the launch intent so that the app can tell a start came from a notification
     * click.
     */
    public static final String PUSH_NOTIFICATION_START = "PUSH_NOTIFICATION_START";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive: Called!");
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        LogUtil.i(TAG, "onReceive action: " + action);
        if (COM_ESDK_NOTIFICATION_DELETE.equals(action)) {
            EsdkNotification.clearNotificationMessages();
        } else if (COM_ESDK_NOTIFICATION_CLICK.equals(action)) {
            EsdkNotification.clearNotificationMessages();

            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (null != i) {
                    // NEW_TASK is required to start an activity from a receiver context;
                    // SINGLE_TOP avoids a second copy if the activity is already on top.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra(PUSH_NOTIFICATION_START, true);
                    context.startActivity(i);
                }
            }
        } else if (COM_ESDK_NOTIFICATION_ALARM.equals(action)) {
            try {
                String key = intent.getStringExtra("key");
                // Defaults to 0 when missing, which never matches a saved bean, because alarm only
                // schedules positive init times.
                long initTime = intent.getLongExtra("time", 0);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                AlarmPushBean bean = DataHelper.getAlarmPushBean(context, key);
                if (bean == null) {
                    return;
                }
                // A differing init time marks an alarm left over from an older schedule for this
                // key, so it is dropped.
                if (initTime != bean.getInitTime()) {
                    return;
                }
                // When canShow is false, the display is skipped but the chain below still
                // continues.
                if (bean.canShow()) {
                    EsdkNotification.notify(context, bean.getTitle(), bean.getContent());
                }
                // The chain repeats until the next trigger time is not positive; then the saved
                // bean is deleted.
                long nextTriggerTime = bean.getNextTriggerTime();
                if (nextTriggerTime > 0) {
                    EsdkPush.alarm(context, key, initTime, nextTriggerTime);
                } else {
                    DataHelper.deleteAlarmPushBean(context, bean.getKey());
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "onReceive->alarm push ex", e);
            }
        }
    }

}
