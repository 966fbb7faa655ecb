/*
 * Describes one scheduled local push: a type tag, a key that tells tasks apart, a title and
 * content, plus trigger fields whose meaning depends on the type. Instances come only from the
 * five static factories. Each factory rejects empty text or out-of-range numbers by logging a
 * warning and returning null; otherwise it fills just the trigger fields its type uses and leaves
 * the rest at 0. Setters are private, so fields are fixed once a factory returns. Weekdays are
 * combined as a bitmask of the constants from SUNDAY 0x01 to SATURDAY 0x40, and EVERYDAY is their
 * union, 0x7F.
 */
package com.dalvevo.template.push.contract;

import android.text.TextUtils;

import com.efn.testapp.util.LogUtil;

import java.io.Serializable;

/**
 * 推送实体类
 */
public class EsdkAlarmPushEntity implements Serializable {
    /**
     * Log tag for every factory warning below, so a rejected request can be traced to the factory
     * that refused it.
     */
    public static final String TAG = EsdkAlarmPushEntity.class.getSimpleName();
    /**
     * 闹钟类型
     * <p>
     * 1、指定秒数之后的一次性推送：DELAY_SECOND
     * 2、指定若干分钟之后的一次性推送：DELAY_MINUTE
     * <p>
     * 3、每天指定小时和分钟推送：SCHEDULED_HOUR_MINUTE
     * 4、指定月且每天指定小时和分钟推送：SCHEDULED_DAY_HOUR_MINUTE
     * 5、每周指定时间的推送：CIRCLE_WEEK_HOUR_MINUTE
     */
    private EsdkAlarmPushType type;     // 类型
    /**
     * Must be non-empty; every factory refuses to build an entity without it.
     */
    private String key;                 // 推送的Key，区分每个任务
    private String title;               // 标题
    private String content;             // 内容

    /**
     * 延迟若干秒或分钟之后推送
     */
    private int triggerTime;            // 秒或分钟


    /**
     * 指定某一年某一个月某一天的某个时间发推送
     */
    private int triggerYear;            // 年
    /**
     * Month 1–12 and day 1–31, set only by the day-based factory; for every other type they stay
     * 0.
     */
    private int triggerMonth;           // 月
    private int triggerDay;             // 日


    /**
     * 绝对定时推送特定小时分钟
     */
    private int triggerHour;            // 小时
    /**
     * Hour 0–23 and minute 0–59, set by the three scheduled types; the two delay types leave them
     * at 0.
     */
    private int triggerMinute;          // 分钟


    /**
     * 指定星期的特定时间推送
     */
    private int triggerWeek;            // 星期

    // 周日
    public static final int SUNDAY = 0x01;
    // 周一
    public static final int MONDAY = 0x02;
    // 周二
    public static final int TUESDAY = 0x04;
    // 周三
    public static final int WEDNESDAY = 0x08;
    // 周四
    public static final int THURSDAY = 0x10;
    // 周五
    public static final int FRIDAY = 0x20;
    // 周六
    public static final int SATURDAY = 0x40;
    // 每天
    public static final int EVERYDAY = SUNDAY | MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY | SATURDAY;

    /**
     * Private so that only the factories create instances, which means an instance built here
     * always carries one of the enum constants as its type.
     */
    private EsdkAlarmPushEntity(EsdkAlarmPushType type, String key, String title, String content) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints every trigger field whatever the type, so fields a type does not use show up as
        // 0.
        String format = "key=" + key +
                ";title=" + title +
                ";content=" + content +
                ";triggerTime=" + triggerTime +
                ";triggerYear=" + triggerYear +
                ";triggerMonth=" + triggerMonth +
                ";triggerDay=" + triggerDay +
                ";triggerHour=" + triggerHour +
                ";triggerMinute=" + triggerMinute +
                ";triggerWeek=" + triggerWeek +
                ";type=" + type.name();
        return format;
    }

    /**
     * 秒级第三方消息推送
     *
     * @param key     推送标识符
     * @param title   推送标题
     * @param content 推送内容
     * @param second  秒
     */
    public static EsdkAlarmPushEntity getDelaySecondEntity(String key, String title, String content, int second) {
        // TextUtils.isEmpty is true for null as well as "", so a null key, title or content is
        // also rejected.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getDelaySecondEntity: key param is empty");
            return null;
        }
        // Only negatives are refused; a delay of 0 seconds passes.
        if (second < 0) {
            LogUtil.w(TAG, "getDelaySecondEntity: second < 0");
            return null;
        }
        EsdkAlarmPushEntity alarmPushEntity = new EsdkAlarmPushEntity(EsdkAlarmPushType.DELAY_SECOND, key, title, content);
        // triggerTime holds seconds here, but the minute factory stores minutes in the same field,
        // so a reader must check the type: 50 means 50 seconds for DELAY_SECOND and 50 minutes for
        // DELAY_MINUTE.
        alarmPushEntity.setTriggerTime(second);
        return alarmPushEntity;
    }

    /**
     * 分钟级第三方消息推送
     *
     * @param key     推送标识符
     * @param title   推送标题
     * @param content 推送内容
     * @param minute  分，如50
     */
    public static EsdkAlarmPushEntity getDelayMinuteEntity(String key, String title, String content, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getDelayMinuteEntity: key param is empty");
            return null;
        }
        // As with seconds, 0 is accepted and only negative values are turned away.
        if (minute < 0) {
            LogUtil.w(TAG, "getDelayMinuteEntity: minute < 0");
            return null;
        }
        EsdkAlarmPushEntity alarmPushEntity = new EsdkAlarmPushEntity(EsdkAlarmPushType.DELAY_MINUTE, key, title, content);
        // Stored as a raw minute count, not converted to seconds.
        alarmPushEntity.setTriggerTime(minute);
        return alarmPushEntity;
    }

    /**
     * 指定轮询每天推送消息内容
     *
     * @param key     推送标识符
     * @param title   推送标题
     * @param content 推送内容
     * @param hour    小时（24小时制），如18点20分，18
     * @param minute  分钟，如18点20分，20
     */
    public static EsdkAlarmPushEntity getScheduledHourMinuteEntity(String key, String title, String content, int hour, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getScheduledHourMinuteEntity: key param is empty");
            return null;
        }
        // The bounds are inclusive, so 0:00 through 23:59 pass, while hour 24 or minute 60 return
        // null.
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            LogUtil.w(TAG, "getScheduledHourMinuteEntity: Invalid parameter");
            return null;
        }
        EsdkAlarmPushEntity alarmPushEntity = new EsdkAlarmPushEntity(EsdkAlarmPushType.SCHEDULED_HOUR_MINUTE, key, title, content);
        alarmPushEntity.setTriggerHour(hour);
        alarmPushEntity.setTriggerMinute(minute);
        return alarmPushEntity;
    }

    /**
     * 指天循环推送消息内容
     *
     * @param key     推送标识符
     * @param title   推送标题
     * @param content 推送内容
     * @param year    指定年
     * @param month   指定月 [1-12]
     * @param day     指定日 [1-31]
     * @param hour    小时（24小时制），如18点20分，18
     * @param minute  分钟，如18点20分，20
     */
    public static EsdkAlarmPushEntity getScheduledDayHourMinuteEntity(String key, String title, String content, int year, int month, int day, int hour, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getScheduledDayHourMinuteEntity: key param is empty");
            return null;
        }
        // The time is validated before the date, so an entity with a bad time and a bad date logs
        // the same warning text either way.
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            LogUtil.w(TAG, "getScheduledDayHourMinuteEntity: Invalid parameter");
            return null;
        }
        // Each field is checked on its own against fixed bounds: the year is not checked at all,
        // and day 31 passes for any month because the day is not compared with the month's length.
        if (month < 1 || month > 12 || day < 1 || day > 31) {   // 简单处理
            LogUtil.w(TAG, "getScheduledDayHourMinuteEntity: Invalid parameter");
            return null;
        }
        // This is the only type that sets all five date and time fields.
        EsdkAlarmPushEntity alarmPushEntity = new EsdkAlarmPushEntity(EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE, key, title, content);
        alarmPushEntity.setTriggerYear(year);
        alarmPushEntity.setTriggerMonth(month);
        alarmPushEntity.setTriggerDay(day);
        alarmPushEntity.setTriggerHour(hour);
        alarmPushEntity.setTriggerMinute(minute);
        return alarmPushEntity;
    }

    /**
     * 指定循环每周星期推送消息内容
     *
     * @param key     推送标识符
     * @param title   推送标题
     * @param content 推送内容
     * @param week    星期，取值为Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday, Everyday或它们的并集
     * @param hour    小时（24小时制），如8点38分，8
     * @param minute  分，如8点38分，38
     */
    public static EsdkAlarmPushEntity getCircleWeekHourMinuteEntity(String key, String title, String content, int week, int hour, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getCircleWeekHourMinuteEntity: key param is empty");
            return null;
        }
        // Only zero and negative masks are refused. For example, MONDAY | FRIDAY = 0x02 | 0x20 =
        // 0x22 = 34 passes and selects those two days.
        if (week <= 0) {
            LogUtil.w(TAG, "getCircleWeekHourMinuteEntity: Invalid parameter");
            return null;
        }
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            LogUtil.w(TAG, "getCircleWeekHourMinuteEntity: Invalid parameter");
            return null;
        }
        // The week mask is stored as given, together with the hour and minute shared by all
        // selected days.
        EsdkAlarmPushEntity alarmPushEntity = new EsdkAlarmPushEntity(EsdkAlarmPushType.CIRCLE_WEEK_HOUR_MINUTE, key, title, content);
        alarmPushEntity.setTriggerWeek(week);
        alarmPushEntity.setTriggerHour(hour);
        alarmPushEntity.setTriggerMinute(minute);
        return alarmPushEntity;
    }

    /**
     * Decides how the trigger fields are to be read; it is never null for entities built by the
     * factories.
     */
    public EsdkAlarmPushType getType() {
        return this.type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTriggerTime() {
        return triggerTime;
    }

    public int getTriggerYear() {
        return triggerYear;
    }

    public int getTriggerMonth() {
        return triggerMonth;
    }

    public int getTriggerDay() {
        return triggerDay;
    }

    public int getTriggerHour() {
        return triggerHour;
    }

    public int getTriggerMinute() {
        return triggerMinute;
    }

    public int getTriggerWeek() {
        return triggerWeek;
    }

    /**
     * Every setter is private and is called only from the factories, right after construction.
     */
    private void setTriggerTime(int triggerTime) {
        this.triggerTime = triggerTime;
    }

    private void setTriggerYear(int triggerYear) {
        this.triggerYear = triggerYear;
    }

    private void setTriggerMonth(int triggerMonth) {
        this.triggerMonth = triggerMonth;
    }

    private void setTriggerDay(int triggerDay) {
        this.triggerDay = triggerDay;
    }

    private void setTriggerHour(int triggerHour) {
        this.triggerHour = triggerHour;
    }

    private void setTriggerMinute(int triggerMinute) {
        this.triggerMinute = triggerMinute;
    }

    private void setTriggerWeek(int triggerWeek) {
        this.triggerWeek = triggerWeek;
    }
}
