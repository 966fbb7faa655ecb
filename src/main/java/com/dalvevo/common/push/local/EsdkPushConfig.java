/*
 * Holds the key names and the builder for the WorkManager input Data that the push manager
 * attaches to each notification work request and reads back when that request runs.
 */
package com.dalvevo.common.push.local;

import androidx.work.Data;

public final class EsdkPushConfig {

    public static final String KEY = "key";
    public static final String TIME = "time";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_IS_WEEKLY = "isWeekly";

    /**
     * Packs one request's values. The key is also the request's work tag, time must equal the
     * saved bean's init time for the worker to act, and isWeekly decides whether the worker
     * reschedules after firing.
     */
    public static Data buildData(String key,long time, String title, String content,boolean isWeekly) {

        return new Data.Builder()
                .putString(KEY, key)
                .putLong(TIME, time)
                .putString(KEY_TITLE, title)
                .putString(KEY_CONTENT, content)
                .putBoolean(KEY_IS_WEEKLY,isWeekly)
                .build();
    }

}
