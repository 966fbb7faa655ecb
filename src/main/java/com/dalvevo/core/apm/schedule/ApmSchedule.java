package com.dalvevo.core.apm.schedule;

import org.greenrobot.eventbus.EventBus;

/**
 * The bus on which the APM timer posts the tag of each schedule that falls due. Subscribers
 * register on it as on any EventBus and receive the tag as a String event.
 */
public class ApmSchedule extends EventBus {

    private static volatile ApmSchedule defaultInstance;

    public static ApmSchedule getDefault() {
        if (defaultInstance == null) {
            synchronized (ApmSchedule.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ApmSchedule();
                }
            }
        }
        return defaultInstance;
    }
}
