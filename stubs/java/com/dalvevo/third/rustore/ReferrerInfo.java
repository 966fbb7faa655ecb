package com.dalvevo.third.rustore;

/**
 * Stand-in for the rustore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class ReferrerInfo {
    public String getReferrerId() { return null; }
    public long getReceivedTime() { return 0; }
    public long getInstallAppTime() { return 0; }
    public String getPackageName() { return null; }
    public long getVersionCode() { return 0; }
}
