package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer Library (com.android.installreferrer): the connection listener.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
