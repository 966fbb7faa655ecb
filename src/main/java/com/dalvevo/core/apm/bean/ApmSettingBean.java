package com.dalvevo.core.apm.bean;

/**
 * Upload setting of one APM table, as the "configs" list of the apmsystem config gives it: the
 * table name (type), whether its records are uploaded, how many minutes they are held first,
 * whether only over wifi, and a comma-separated whitelist ("" = everything).
 */
public class ApmSettingBean {

    private boolean isupload;
    private int delaytime;
    private String type;
    private boolean onlywifi;
    private String whitelist;

    public ApmSettingBean(boolean isupload, int delaytime, String type, boolean onlywifi, String whitelist) {
        this.isupload = isupload;
        this.delaytime = delaytime;
        this.type = type;
        this.onlywifi = onlywifi;
        this.whitelist = whitelist;
    }

    public boolean isIsupload() {
        return isupload;
    }

    public int getDelaytime() {
        return delaytime;
    }

    public String getType() {
        return type;
    }

    public boolean isOnlywifi() {
        return onlywifi;
    }

    public String getWhitelist() {
        return whitelist;
    }
}
