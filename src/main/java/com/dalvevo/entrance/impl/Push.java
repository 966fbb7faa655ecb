/*
 * Forwards push-notification, topic and local-reminder requests to static PushTemplate methods.
 * Every method logs the call, rejects a null activity, then rejects a missing required argument;
 * otherwise it delegates on the caller's thread. Strings are checked with TextUtils.isEmpty, so
 * null and "" are both rejected. Unlike Feature and Pay, nothing here is posted to the UI thread
 * or passed to ETest or EApm.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.template.push.PushTemplate;
import com.dalvevo.template.push.contract.EsdkAlarmPushEntity;
import com.dalvevo.template.push.contract.EsdkPushTokenCallback;
import com.dalvevo.util.LogUtil;

/**
 * Push io binding
 */
public class Push {
    private static final String TAG = "Push";

    /**
     * 推送通知
     * @param activity 活动
     * @param title  标题
     * @param content 内容
     */
    public void notify(Activity activity, String title, String content){
        LogUtil.i(TAG, "notify: Called!");
        if (activity == null){
            LogUtil.e(TAG, "notify: activity is null");
        }else if (TextUtils.isEmpty(content)){
            LogUtil.e(TAG, "notify: content is empty");
        }else {
            PushTemplate.notify(activity, title,content);
        }
    }

    /**
     * 获取pushtoken
     * @param activity 活动
     * @param callback 回调
     */
    public void getToken(Activity activity, EsdkPushTokenCallback callback){
        LogUtil.i(TAG, "getPushToken: Called!");
        if (activity == null){
            LogUtil.e(TAG, "getPushToken: activity is null");
        }else if (callback == null){
            LogUtil.e(TAG, "getPushToken: callback is null");
        }else {
            // The token is delivered through the callback, as this method itself returns nothing.
            PushTemplate.getToken(activity, callback);
        }
    }

    /**
     * 关注主题
     * @param activity 活动
     * @param topic 主题
     */
    public void subscribeToTopic(Activity activity, String topic){
        LogUtil.i(TAG, "subscribeToTopic: Called!");
        if (activity == null){
            LogUtil.e(TAG, "subscribeToTopic: activity is null");
        }else if (TextUtils.isEmpty(topic)){
            LogUtil.e(TAG, "subscribeToTopic: topic is empty");
        }else {
            // For example, subscribeToTopic(a, "") logs an error and never reaches PushTemplate.
            PushTemplate.subscribeToTopic(activity,topic);
        }

    }

    /**
     * 取消关注主题
     * @param activity 活动
     * @param topic  主题
     */
    public void unsubscribeFromTopic(Activity activity, String topic){
        LogUtil.i(TAG, "unsubscribeFromTopic: Called!");
        if (activity == null){
            LogUtil.e(TAG, "unsubscribeFromTopic: activity is null");
        }else if (TextUtils.isEmpty(topic)){
            LogUtil.e(TAG, "unsubscribeFromTopic: topic is empty");
        }else {
            PushTemplate.unsubscribeFromTopic(activity, topic);
        }
    }

    /**
     * 注册一个本地提醒
     * @param activity 界面
     * @param entity   数据
     */
    public void alarmPush(Activity activity, EsdkAlarmPushEntity entity){
        LogUtil.i(TAG, "alarmPush: Called");
        if (activity == null){
            LogUtil.e(TAG, "alarmPush: activity is null");
        }else if (entity == null){
            LogUtil.e(TAG, "alarmPush: entity is null");
        }else {
            // The entity's fields are not inspected here, only its presence.
            PushTemplate.alarmPush(activity, entity);
        }
    }

    /**
     * 取消一个本地提醒
     * @param activity 界面
     * @param alarmKey 注册时生成的key
     */
    public void cancelAlarmPush(Activity activity, String alarmKey){
        LogUtil.i(TAG, "cancelAlarmPush: Called");
        if (activity == null){
            LogUtil.e(TAG, "cancelAlarmPush: activity is null");
        }else if (TextUtils.isEmpty(alarmKey)){
            LogUtil.e(TAG, "cancelAlarmPush: key is null");
        }else {
            PushTemplate.cancelAlarmPush(activity, alarmKey);
        }
    }
}
