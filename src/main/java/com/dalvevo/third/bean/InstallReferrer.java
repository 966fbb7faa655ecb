/*
 * Mutable holder for install attribution: the referrer string, an instant-app flag and two
 * timestamps in seconds, all set and read through plain accessors.
 */
package com.dalvevo.third.bean;

public class InstallReferrer {
    private String installReferrer;
    private boolean googlePlayInstantParam;
    /**
     * Both timestamps are in seconds, not milliseconds, so multiply by 1000 before comparing them
     * with System.currentTimeMillis().
     */
    private long installBeginTimestampSeconds;
    private long referrerClickTimestampSeconds;

    public String getInstallReferrer() {
        return installReferrer;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    /**
     * Unset, this flag reads false, and unset timestamps read as 0, which is indistinguishable
     * from a real zero.
     */
    public boolean getGooglePlayInstantParam() {
        return googlePlayInstantParam;
    }

    public void setGooglePlayInstantParam(boolean googlePlayInstantParam) {
        this.googlePlayInstantParam = googlePlayInstantParam;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public void setInstallBeginTimestampSeconds(long installBeginTimestampSeconds) {
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public void setReferrerClickTimestampSeconds(long referrerClickTimestampSeconds) {
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
    }
}
