/*
 * Holds one scheduled local push message and works out how many milliseconds remain until it
 * should fire. The type field selects how the trigger fields are read. The delay types count
 * seconds or minutes from initTime. The scheduled types use an hour and minute today, or a full
 * date and time. The weekly type uses a weekday bit mask. getTriggerTime returns the remaining
 * delay, 0 to fire at once, or -1 when the moment has passed, and the weekly type falls back to
 * getNextTriggerTime. The bean is Serializable and is stored as JSON under its key.
 */
package com.dalvevo.common.push;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

public class AlarmPushBean implements Serializable {
    /**
     * 定义消息类型
     */
    public static final int DELAY_SECOND = 1;  // 延迟几秒接收到消息
    public static final int DELAY_MINUTE = 2;  // 延迟几分钟接收到消息
    public static final int SCHEDULED_HOUR_MINUTE = 10;  // 某日的几时几分(每天生效)
    public static final int SCHEDULED_DAY_HOUR_MINUTE = 11;  // 某年某月某日的几时几分
    public static final int CIRCLE_WEEK_HOUR_MINUTE = 20;  // 每周循环 (类似于小闹钟)
    /**
     * 定义星期几
     * 例如, 每周二, 每周日, 每天 这上都需要 进行 或&运算
     */
    public static final int SUNDAY = 1;
    public static final int MONDAY = 2;
    public static final int TUESDAY = 4;
    public static final int WEDNESDAY = 8;
    public static final int THURSDAY = 16;
    public static final int FRIDAY = 32;
    public static final int SATURDAY = 64;
    /**
     * Each weekday is one bit, with Sunday the lowest, matching 1 << (DAY_OF_WEEK - 1); EVERYDAY
     * sets all seven bits, and Monday plus Wednesday is 2 | 8 = 10.
     */
    public static final int EVERYDAY = 127;
    private int type;
    private int triggerDelayTime;
    /**
     * Weekday bit mask read only by the weekly type; 0 selects no day, so getTriggerTime then
     * returns -1.
     */
    private int triggerWeek;
    private int triggerYear;
    private int triggerMonth;
    private int triggerDay;
    private int triggerHour;
    private int triggerMinute;
    /**
     * Epoch milliseconds the delay types count from; if it is left at 0 with a non-zero delay, the
     * trigger lands near 1970 and the result is -1.
     */
    private long initTime;
    private String title;
    private String content;
    private String key;

    /**
     * 手动设置, 当前消息存储的key, 提取的时候通过key取
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 当前消息存储的key, 提取的时候通过key取
     *
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * @return 是否能显示所有内容
     */
    public boolean canShow() {
        // True only when both title and content are non-null and non-empty.
        return (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content));
    }

    /**
     * 获取广播多久后被触发(闹钟多久后触发), 返回值 -1 代表 事件已经过期
     *
     * @return
     */
    public long getTriggerTime() {
        long triggerTime = 0;
        // A zero delay returns before initTime is read, so the message fires at once whatever
        // initTime holds.
        if ((type == DELAY_SECOND || type == DELAY_MINUTE) && triggerDelayTime == 0) {
            // 立马触发
            return 0;
        }
        long nowTime = System.currentTimeMillis();
        // The 1000L factor makes the sum long; for example initTime T with DELAY_MINUTE and a
        // delay of 5 gives T + 300000.
        if (type == DELAY_SECOND) {
            // 记录初始值的时间 再加上   延迟时间
            triggerTime = initTime + triggerDelayTime * 1000L;
        } else if (type == DELAY_MINUTE) {
            // 记录初始值的时间 再加上   延迟时间
            triggerTime = initTime + triggerDelayTime * 60 * 1000L;
        } else if (type == SCHEDULED_HOUR_MINUTE) {
            // 只支持小时和分钟
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowTime);
            // Keeps today's date, so a time already past today ends as -1 below rather than
            // tomorrow's time.
            now.set(Calendar.HOUR_OF_DAY, triggerHour);
            now.set(Calendar.MINUTE, triggerMinute);
            triggerTime = now.getTimeInMillis();
        } else if (type == SCHEDULED_DAY_HOUR_MINUTE) {
            // 支持小时分钟月日
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowTime);
            // Calendar months start at 0, hence triggerMonth - 1: triggerMonth 3 sets March.
            now.set(triggerYear, triggerMonth - 1, triggerDay, triggerHour, triggerMinute);
            triggerTime = now.getTimeInMillis();
        } else if (type == CIRCLE_WEEK_HOUR_MINUTE) {
            // 支持每周几哪些天
            Calendar now = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Tuesday (3) the test
            // uses 1 << 2 = 4, the TUESDAY bit.
            now.setTimeInMillis(nowTime);
            // 今天星期几
            int week = now.get(Calendar.DAY_OF_WEEK);
            // 例如 现在周2 , 判断 周二是否满足, 满足,
            int compareDay = 1;
            // 左移 week - 1 位
            compareDay = compareDay << (week - 1);
            // 判断当前日期( KEY )是否有值, 例如 周日是 1 , 其他都是0 , 周二是4, 其他都是0
            if ((triggerWeek & compareDay) == compareDay) {
                now.set(Calendar.HOUR_OF_DAY, triggerHour);
                now.set(Calendar.MINUTE, triggerMinute);
                triggerTime = now.getTimeInMillis();
            }
            // Reached when today is not in the mask (triggerTime still 0) or today's time has
            // passed; the next matching day is used instead, and a 0 from getNextTriggerTime turns
            // into -1 below.
            if (triggerTime < nowTime ) {
                  triggerTime = getNextTriggerTime();
            }
        }
        if (triggerTime < nowTime) {
            return -1;
        }
        return triggerTime - nowTime;
    }


    /**
     * Returns the absolute epoch time of the next matching weekday after today, or 0 for other
     * types or an empty mask; up to seven days are scanned from tomorrow, so the seventh step
     * reaches the same weekday next week.
     */
    public long getNextTriggerTime() {
        //暂时只支持,每周循环时, 获取下一次触发时间
        if(type == CIRCLE_WEEK_HOUR_MINUTE && triggerWeek > 0){
            long nowTime = System.currentTimeMillis();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowTime);
            int compareDay = 1;
            int week = now.get(Calendar.DAY_OF_WEEK);
            compareDay = compareDay << (week - 1);
            // 一周7天 , 如果加一周也没有,退出
            for(int i = 1;i <= 7;i++){
                compareDay = compareDay << 1;
                // Wraps from Saturday to Sunday: starting on Saturday (64), the first shift gives
                // 128, which becomes SUNDAY (1), one day ahead.
                if(compareDay > SATURDAY){
                    // SATURDAY = top
                    compareDay = SUNDAY;
                }
                if ((triggerWeek & compareDay) == compareDay) {
                    now.add(Calendar.DAY_OF_MONTH,i);
                    now.set(Calendar.HOUR_OF_DAY, triggerHour);
                    now.set(Calendar.MINUTE, triggerMinute);
                    return now.getTimeInMillis();
                }
            }
        }
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTriggerDelayTime(int triggerDelayTime) {
        this.triggerDelayTime = triggerDelayTime;
    }

    public void setTriggerWeek(int triggerWeek) {
        this.triggerWeek = triggerWeek;
    }

    public void setTriggerYear(int triggerYear) {
        this.triggerYear = triggerYear;
    }

    public void setTriggerMonth(int triggerMonth) {
        this.triggerMonth = triggerMonth;
    }

    public void setTriggerDay(int triggerDay) {
        this.triggerDay = triggerDay;
    }

    public void setTriggerHour(int triggerHour) {
        this.triggerHour = triggerHour;
    }

    public void setTriggerMinute(int triggerMinute) {
        this.triggerMinute = triggerMinute;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
