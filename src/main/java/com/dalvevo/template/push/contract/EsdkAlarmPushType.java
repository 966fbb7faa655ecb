/*
 * Five trigger modes; each name lists the time units that mode works with.
 */
package com.dalvevo.template.push.contract;

/**
 * 本地定时推送的触发方式
 */
public enum EsdkAlarmPushType {
    DELAY_SECOND,
    DELAY_MINUTE,
    SCHEDULED_HOUR_MINUTE,
    SCHEDULED_DAY_HOUR_MINUTE,
    CIRCLE_WEEK_HOUR_MINUTE
}
