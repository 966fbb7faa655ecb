/*
 * Schedules and runs local notifications through WorkManager, keyed by each AlarmPushBean's key.
 * pushTask is the entry point: it saves the bean and enqueues a one-time request, through push for
 * one-off types or scheduleWeekly for the weekly type, or it notifies at once when the trigger
 * time is zero. Each request carries the key, the bean's init time and a weekly flag in its input
 * Data. When a request fires, EsdkPushWorker calls handlePushTask, which reloads the bean, drops
 * the request if the init time no longer matches, notifies, and then either enqueues the next
 * weekly request or deletes the saved bean. Requests use the key as their tag, so cancelPush with
 * that key cancels them.
 */
package com.dalvevo.common.push.local;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalvevo.common.push.AlarmPushBean;
import com.dalvevo.common.push.DataHelper;
import com.dalvevo.common.push.EsdkNotification;
import com.dalvevo.util.LogUtil;

import java.util.concurrent.TimeUnit;

public class EsdkPushManager {

    private static final String TAG = "EsdkPushManager";

    /**
     * Cancels every pending request for one bean, because push and both scheduleWeekly overloads
     * tag their requests with the bean key.
     */
    public static void cancelPush(Context context, String tag){
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }

    /**
     * Runs on the worker thread each time a request fires. A missing key, a bean that is no longer
     * saved, or a stale init time ends it silently, and any exception is logged and swallowed so
     * the worker still reports success.
     */
    public static void handlePushTask(Context context, Data inputData){

        LogUtil.i(TAG,"handlePushTask : called");

        if (null == context || null == inputData){
            LogUtil.w(TAG,"handlePushTask : params is null!");
            return;
        }

        try {
            String key = inputData.getString(EsdkPushConfig.KEY);
            // A missing time reads as 0, which matches only a bean whose init time is 0.
            long time = inputData.getLong(EsdkPushConfig.TIME, 0);
            boolean isWeekly = inputData.getBoolean(EsdkPushConfig.KEY_IS_WEEKLY, false);

            if (TextUtils.isEmpty(key)){
                return;
            }

            // Reads the current bean from storage rather than using the request's own title and
            // content, so the bean saved under this key when the request fires is what gets shown.
            AlarmPushBean alarmPushBean = DataHelper.getAlarmPushBean(context, key);
            if (null == alarmPushBean){
                return;
            }

            // 时光机制，如果时间戳不相等，代表不是同一个任务
            if (time != alarmPushBean.getInitTime()){
                // Stale request: for example, a request built with time 1000 that finds a bean
                // saved under the same key with init time 2000 returns without notifying,
                // rescheduling or deleting.
                return;
            }

            // The show check is repeated at fire time, so a bean that can no longer show is
            // skipped here but is still rescheduled or deleted below.
            if (alarmPushBean.canShow()){
                EsdkNotification.notify(context,alarmPushBean.getTitle(),alarmPushBean.getContent());
            }

            // 如果是每周任务
            if (isWeekly){
                // 每周任务
                long nextTriggerTime = alarmPushBean.getNextTriggerTime();
                if (nextTriggerTime > 0){
                    // Passes the original init time again so the next request still matches this
                    // bean; nextTriggerTime is an absolute timestamp that scheduleWeekly turns
                    // into a delay.
                    scheduleWeekly(context,key,time,nextTriggerTime,alarmPushBean.getTitle(),alarmPushBean.getContent());
                }else {
                    // No further occurrence, so the saved bean is removed and any later request
                    // with this key finds nothing.
                    DataHelper.deleteAlarmPushBean(context,alarmPushBean.getKey());
                }
            }else {
                DataHelper.deleteAlarmPushBean(context,alarmPushBean.getKey());
            }

        }catch (Exception e){
            LogUtil.w(TAG,"handlePushTask->work push ex",e);
        }

    }

    /**
     * Saves the bean before enqueuing so that handlePushTask can find it by key when the request
     * fires. A negative trigger time matches neither branch and does nothing, and a bean that
     * cannot show is never saved.
     */
    public static void pushTask(Context context, AlarmPushBean alarmPushBean){

        LogUtil.i(TAG,"pushTask : called!");

        if (null == context || null == alarmPushBean){
            LogUtil.w(TAG,"pushTask : params is null!");
            return;
        }

        if (!alarmPushBean.canShow()){
            LogUtil.w(TAG,"pushTask : can not show!");
            return;
        }

        // Here the trigger time is a delay from now in milliseconds, not a timestamp: 60000 means
        // fire in one minute.
        long triggerTime = alarmPushBean.getTriggerTime();
        // 如果大于0，代表未来某一个时间进行推送
        if (triggerTime > 0){
            DataHelper.saveAlarmPushBean(context,alarmPushBean);
            switch (alarmPushBean.getType()){
                case AlarmPushBean.DELAY_SECOND:
                case AlarmPushBean.DELAY_MINUTE:
                case AlarmPushBean.SCHEDULED_HOUR_MINUTE:
                case AlarmPushBean.SCHEDULED_DAY_HOUR_MINUTE:
                    push(context,alarmPushBean.getKey(),alarmPushBean.getInitTime(),triggerTime,alarmPushBean.getTitle(),alarmPushBean.getContent());
                    break;
                case AlarmPushBean.CIRCLE_WEEK_HOUR_MINUTE:
                    // Converts the delay to an absolute time because scheduleWeekly subtracts the
                    // current time again; for example, a delay of 60000 at time T becomes T+60000
                    // and then a delay of about 60000.
                    scheduleWeekly(context,alarmPushBean.getKey(),alarmPushBean.getInitTime(),System.currentTimeMillis() + triggerTime,alarmPushBean.getTitle(),alarmPushBean.getContent());
                    break;
                default:
                    LogUtil.w(TAG,"unsupported types!");
                    break;
            }
        }else if (triggerTime == 0){
            // 如果等于0，代表马上进行推送
            EsdkNotification.notify(context,alarmPushBean.getTitle(),alarmPushBean.getContent());
            // 安排下一次每周推送
            scheduleWeekly(context,alarmPushBean);
        }

    }

    /**
     * triggerTime is used directly as the delay in milliseconds, and the request is marked
     * non-weekly so handlePushTask deletes the bean after it fires.
     */
    public static void push(Context context, String key, long time, long triggerTime, String title, String content){

        LogUtil.i(TAG,"push : called");
        OneTimeWorkRequest pushWork = new OneTimeWorkRequest.Builder(EsdkPushWorker.class)
                .addTag(key)
                .setInitialDelay(triggerTime, TimeUnit.MILLISECONDS)
                .setInputData(EsdkPushConfig.buildData(key,time, title, content,false))
                .build();

        WorkManager.getInstance(context).enqueue(pushWork);
    }

    /**
     * Used after an immediate notification. It saves the bean and enqueues a request only when
     * getNextTriggerTime is positive; otherwise nothing is saved or scheduled.
     */
    public static void scheduleWeekly(Context context, AlarmPushBean alarmPushBean){

        LogUtil.i(TAG,"scheduleWeekly : called");

        long nextTriggerTime = alarmPushBean.getNextTriggerTime();
        if (nextTriggerTime > 0){
            DataHelper.saveAlarmPushBean(context,alarmPushBean);
            scheduleWeekly(context,alarmPushBean.getKey(),alarmPushBean.getInitTime(),nextTriggerTime,alarmPushBean.getTitle(),alarmPushBean.getContent());
        }

    }

    /**
     * triggerTime is an absolute timestamp in milliseconds, and the delay is its distance from now
     * when the request is built. The request is marked weekly so each run schedules the next one.
     */
    public static void scheduleWeekly(Context context, String key,long time, long triggerTime, String title, String content){

        LogUtil.i(TAG,"scheduleWeekly : called");

        OneTimeWorkRequest pushWork = new OneTimeWorkRequest.Builder(EsdkPushWorker.class)
                .addTag(key)
                .setInitialDelay(triggerTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .setInputData(EsdkPushConfig.buildData(key, time,title, content,true))
                .build();

        WorkManager.getInstance(context).enqueue(pushWork);
    }

}
