/*
 * Holds one parsed APM configuration: a base URL, a list of setting beans, a list of schedule
 * beans, a manual bean and upload limits. It is a plain container with a full constructor and one
 * getter and one setter per value, and it applies no checks or defaults.
 */
package com.dalvevo.core.apm.bean;

import java.util.ArrayList;
import java.util.List;

public class ApmConfigBean {

    private String baseurl;

    private ArrayList<ApmSettingBean> configs;

    private List<ApmScheduleBean> schedule;

    private ApmManualBean manual;

    private ApmUploadBean uploadConfigs;

    /**
     * Keeps the given list and bean references as they are, so changes made to those objects
     * through other references also show up here.
     */
    public ApmConfigBean(String baseurl, ArrayList<ApmSettingBean> configs, List<ApmScheduleBean> schedule, ApmManualBean manual, ApmUploadBean uploadConfigs) {
        this.baseurl = baseurl;
        this.configs = configs;
        this.schedule = schedule;
        this.manual = manual;
        this.uploadConfigs = uploadConfigs;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public ArrayList<ApmSettingBean> getConfigs() {
        return configs;
    }

    public ApmManualBean getManual() {
        return manual;
    }

    public List<ApmScheduleBean> getSchedules() {
        return schedule;
    }

    public ApmUploadBean getUploadConfigs() {
        return uploadConfigs;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setConfigs(ArrayList<ApmSettingBean> configs) {
        this.configs = configs;
    }

    public void setManual(ApmManualBean manual) {
        this.manual = manual;
    }

    public void setSchedules(List<ApmScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public void setUploadConfigs(ApmUploadBean uploadConfigs) {
        this.uploadConfigs = uploadConfigs;
    }
}
