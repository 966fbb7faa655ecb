/*
 * Holds one schedule entry: an integer interval, a tag string and an on flag. The constructor sets
 * them and the setters change them without checks; this class does not fix the interval's unit.
 */
package com.dalvevo.core.apm.bean;

public class ApmScheduleBean {

    private int interval;

    private String tag;

    private boolean on;

    public ApmScheduleBean(int interval, String tag, boolean on) {
        this.interval = interval;
        this.tag = tag;
        this.on = on;
    }

    public int getInterval() {
        return interval;
    }

    public String getTag() {
        return tag;
    }

    public boolean isOn() {
        return on;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
