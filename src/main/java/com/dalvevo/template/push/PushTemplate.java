/*
 * Static entry points that take an Activity and forward push and notification requests to
 * lower-level notification, push and Firebase helpers, logging each call first. getToken turns the
 * Firebase token callback into the caller's callback. alarmPush checks the caller's entity, copies
 * it into a bean stamped with the current time, then passes the bean on. The class holds no state
 * besides its log tag, so the methods need no particular call order.
 */
package com.dalvevo.template.push;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.push.AlarmPushBean;
import com.dalvevo.common.push.EsdkNotification;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.template.push.contract.EsdkAlarmPushEntity;
import com.dalvevo.template.push.contract.EsdkPushTokenCallback;
import com.dalvevo.third.FirebaseContract;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.util.LogUtil;

public class PushTemplate {
    private static final String TAG = PushTemplate.class.getSimpleName();

    public static void notify(Activity activity, String title, String text) {
        LogUtil.i(TAG, "notify: Called!");
        EsdkNotification.notify(activity, title, text);
    }

    public static void subscribeToTopic(Activity activity, String topic) {
        LogUtil.i(TAG, "subscribeToTopic: Called!");
        LogUtil.i(TAG, "subscribeToTopic topic: " + topic);
        EsdkPush.subscribeToTopic(activity, topic);
    }

    public static void unsubscribeFromTopic(Activity activity, String topic) {
        LogUtil.i(TAG, "unsubscribeFromTopic: Called!");
        LogUtil.i(TAG, "unsubscribeFromTopic topic: " + topic);
        EsdkPush.unsubscribeFromTopic(activity, topic);
    }


    /**
     * No token is returned here; the outcome reaches the caller only through callback, with each
     * branch logging and then passing the token or failure message on unchanged. A null callback
     * fails only when one of these branches runs.
     */
    public static void getToken(Activity activity, final EsdkPushTokenCallback callback) {
        LogUtil.i(TAG, "getToken: Called!");
        FirebaseProxy.getToken(activity, new FirebaseContract.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                LogUtil.i(TAG, "getToken onSuccess: " + token);
                callback.onSuccess(token);
            }

            @Override
            public void onFail(String failMsg) {
                LogUtil.w(TAG, "getToken onFail: " + failMsg);
                callback.onFail(failMsg);
            }
        });
    }

    /**
     * The entity must be non-null because its getters are called at once. Key and content are
     * required, but title is copied even when empty.
     */
    public static void alarmPush(Activity activity, EsdkAlarmPushEntity esdkAlarmPushEntity) {
        LogUtil.i(TAG, "alarmPush: Called");
        // filter error params
        if (TextUtils.isEmpty(esdkAlarmPushEntity.getKey())
                || TextUtils.isEmpty(esdkAlarmPushEntity.getContent())) {
            LogUtil.w(TAG, "alarmPush: key or content is empty!");
            return;
        }
        AlarmPushBean alarmPushBean = new AlarmPushBean();
        // Stamped with the current wall-clock time in epoch milliseconds, taken at the moment the
        // request is made.
        alarmPushBean.setInitTime(System.currentTimeMillis());
        alarmPushBean.setTitle(esdkAlarmPushEntity.getTitle());
        alarmPushBean.setContent(esdkAlarmPushEntity.getContent());
        alarmPushBean.setKey(esdkAlarmPushEntity.getKey());
        // Each entity type maps to the bean constant of the same name, and only the trigger fields
        // that type uses are copied; the rest keep the bean's defaults. A null type throws
        // NullPointerException, since switching on a null enum does.
        switch (esdkAlarmPushEntity.getType()) {
            case DELAY_SECOND:
                alarmPushBean.setType(AlarmPushBean.DELAY_SECOND);
                alarmPushBean.setTriggerDelayTime(esdkAlarmPushEntity.getTriggerTime());
                break;
            case DELAY_MINUTE:
                alarmPushBean.setType(AlarmPushBean.DELAY_MINUTE);
                alarmPushBean.setTriggerDelayTime(esdkAlarmPushEntity.getTriggerTime());
                break;
            case SCHEDULED_HOUR_MINUTE:
                alarmPushBean.setType(AlarmPushBean.SCHEDULED_HOUR_MINUTE);
                alarmPushBean.setTriggerHour(esdkAlarmPushEntity.getTriggerHour());
                alarmPushBean.setTriggerMinute(esdkAlarmPushEntity.getTriggerMinute());
                break;
            case SCHEDULED_DAY_HOUR_MINUTE:
                alarmPushBean.setType(AlarmPushBean.SCHEDULED_DAY_HOUR_MINUTE);
                alarmPushBean.setTriggerDay(esdkAlarmPushEntity.getTriggerDay());
                alarmPushBean.setTriggerYear(esdkAlarmPushEntity.getTriggerYear());
                alarmPushBean.setTriggerMonth(esdkAlarmPushEntity.getTriggerMonth());
                alarmPushBean.setTriggerHour(esdkAlarmPushEntity.getTriggerHour());
                alarmPushBean.setTriggerMinute(esdkAlarmPushEntity.getTriggerMinute());
                break;
            case CIRCLE_WEEK_HOUR_MINUTE:
                alarmPushBean.setType(AlarmPushBean.CIRCLE_WEEK_HOUR_MINUTE);
                alarmPushBean.setTriggerWeek(esdkAlarmPushEntity.getTriggerWeek());
                alarmPushBean.setTriggerHour(esdkAlarmPushEntity.getTriggerHour());
                alarmPushBean.setTriggerMinute(esdkAlarmPushEntity.getTriggerMinute());
                break;
            // Execution continues after the warning, so the bean is still sent with only init
            // time, title, content and key set.
            default:
                LogUtil.w(TAG, "alarmPush: not support type!");
                break;
        }
        EsdkPush.alarmPush(activity, alarmPushBean);
    }

    /**
     * Unlike alarmPush, the key is not checked for emptiness before it is passed on.
     */
    public static void cancelAlarmPush(Activity activity, String key) {
        LogUtil.i(TAG, "cancelAlarmPush: Called");
        EsdkPush.cancelAlarmPush(activity, key);
    }
}
