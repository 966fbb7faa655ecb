/*
 * Holds four referrer values; the library's install version and server-time getters are absent
 * here.
 */
package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer Library (com.android.installreferrer): the referrer of this install.
 */
public class ReferrerDetails {
    private final String installReferrer;
    private final long referrerClickTimestampSeconds;
    private final long installBeginTimestampSeconds;
    private final boolean googlePlayInstantParam;

    ReferrerDetails(String installReferrer, long referrerClickTimestampSeconds, long installBeginTimestampSeconds, boolean googlePlayInstantParam) {
        this.installReferrer = installReferrer;
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
        this.googlePlayInstantParam = googlePlayInstantParam;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public boolean getGooglePlayInstantParam() {
        return googlePlayInstantParam;
    }
}
