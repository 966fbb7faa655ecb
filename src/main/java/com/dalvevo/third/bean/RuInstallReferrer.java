/*
 * Serializable holder for install-referrer data: the referrer id, the package name, the version
 * code and two timestamps. Every field is filled only through setters, so a new instance has null
 * strings and zero numbers.
 */
package com.dalvevo.third.bean;

import java.io.Serializable;

public class RuInstallReferrer implements Serializable {
    private String referrerId;
    /**
     * installAppTime and receivedTime are plain longs; this class gives them no unit or time zone.
     */
    private long installAppTime;
    private String packageName;
    private long receivedTime;
    /**
     * The version code is held as a long, so values beyond the int range fit.
     */
    private long versionCode;


    public long getInstallAppTime() {
        return installAppTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setInstallAppTime(long installAppTime) {
        this.installAppTime = installAppTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
