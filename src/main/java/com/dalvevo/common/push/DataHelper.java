/*
 * Reads and writes push settings in one key-value store named by FILE_NAME through SPUtil. It
 * holds per-user topic lists, the channel and language topics, the default-topic flag, the last
 * user id, and AlarmPushBean objects saved as JSON under their own key. A user's topics sit under
 * the key StringUtil.getMD5 returns for the user id, as one comma-joined string. Alarm keys share
 * the store with the fixed setting keys, so they must differ from them.
 */
package com.dalvevo.common.push;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DataHelper {

    /**
     * 本地文件名
     */
    private static final String FILE_NAME = "esdk_push.db";
    /**
     * 最后一次登录的用户id
     */
    private static final String LAST_USER_ID = "last_user_id";
    /**
     * 是否需要订阅默认topic
     */
    private static final String DEFAULT_TOPIC = "default_topic";
    /**
     * 渠道订阅的topic
     */
    private static final String CHANNEL_TOPIC = "channel_topic";
    /**
     * 语言订阅的topic
     */
    private static final String LANGUAGE_TOPIC = "language_topic";

    /**
     * 添加订阅Topic
     */
    static void addUserTopic(Context context, String userId, String topic) {
        // Reads the current list and rewrites it with the new topic appended; duplicates are kept,
        // so adding "a" twice to "b" stores "b,a,a".
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(topic)) return;
        ArrayList<String> topics = getUserTopic(context, userId);
        topics.add(topic);
        StringBuilder builder = new StringBuilder();
        for (String key : topics) {
            builder.append(key).append(",");
        }
        // Drops the trailing comma; the list holds at least the new topic here, so the builder is
        // never empty.
        String topicStr = builder.substring(0, builder.length() - 1);
        SPUtil.putString(context, FILE_NAME, StringUtil.getMD5(userId), topicStr);
    }

    /**
     * 清除订阅Topic
     */
    static void clearUserTopic(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) return;
        // Writes an empty string rather than removing the entry; getUserTopic reads that as an
        // empty list.
        SPUtil.putString(context, FILE_NAME, StringUtil.getMD5(userId), "");
    }

    public static void deleteAlarmPushBean(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Blanks the entry rather than removing it; getAlarmPushBean treats an empty value as
        // absent and returns null.
        SPUtil.putString(context, FILE_NAME, key, "");
    }

    public static AlarmPushBean getAlarmPushBean(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            // Returns null for a null context, an empty key, or a missing or blanked entry.
            String streamToJson = SPUtil.getString(context, FILE_NAME, key);
            if (!TextUtils.isEmpty(streamToJson)) {
                // key is the bean's storage key, as set through setKey.
                AlarmPushBean fromJson = GsonUtil.fromJson(streamToJson, AlarmPushBean.class);
                return fromJson;
            }
        }
        return null;
    }

    /**
     * 获取渠道订阅Topic
     */
    static String getChannelTopic(Context context) {
        return SPUtil.getString(context, FILE_NAME, CHANNEL_TOPIC);
    }

    /**
     * 获取语言订阅Topic
     */
    static String getLanguageTopic(Context context) {
        return SPUtil.getString(context, FILE_NAME, LANGUAGE_TOPIC);
    }

    static String getLastUserId(Context context) {
        return SPUtil.getString(context, FILE_NAME, LAST_USER_ID);
    }

    /**
     * 查询所有订阅Topic
     */
    static ArrayList<String> getUserTopic(Context context, String userId) {
        ArrayList<String> topics = new ArrayList<>();
        String topicStr = SPUtil.getString(context, FILE_NAME, StringUtil.getMD5(userId));
        if (!TextUtils.isEmpty(topicStr)) {
            // Topics must not contain commas, since the stored string is split on them; for
            // example "a,b" reads back as two topics.
            String[] topicsArr = topicStr.split(",");
            if (topicsArr.length > 0) topics.addAll(Arrays.asList(topicsArr));
        }
        return topics;
    }

    /**
     * 查询是否需要订阅默认Topic
     */
    static boolean isDefaultTopic(Context context) {
        return SPUtil.getBoolean(context, FILE_NAME, DEFAULT_TOPIC);
    }

    public static void saveAlarmPushBean(Context context, AlarmPushBean bean) {
        if (context == null || bean == null) {
            return;
        }
        String key = bean.getKey();
        String beanJsonString = GsonUtil.getGson().toJson(bean);
        // A bean whose key is empty is not saved and no error is raised, so setKey must be called
        // first.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(beanJsonString)) {
            return;
        }
        SPUtil.putString(context, FILE_NAME, key, beanJsonString);
    }

    /**
     * 保存渠道订阅Topic
     */
    static void setChannelTopic(Context context, String topic) {
        SPUtil.putString(context, FILE_NAME, CHANNEL_TOPIC, topic);
    }

    /**
     * 保存是否需要订阅默认Topic
     */
    static void setDefaultTopic(Context context, boolean isDefault) {
        SPUtil.putBoolean(context, FILE_NAME, DEFAULT_TOPIC, isDefault);
    }

    /**
     * 保存语言订阅Topic
     */
    static void setLanguageTopic(Context context, String topic) {
        SPUtil.putString(context, FILE_NAME, LANGUAGE_TOPIC, topic);
    }

    static void setLastUserId(Context context, String userId) {
        SPUtil.putString(context, FILE_NAME, LAST_USER_ID, userId);
    }
}
