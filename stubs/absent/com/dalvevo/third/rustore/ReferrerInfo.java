package com.dalvevo.third.rustore;

/**
 * Declaration of the absent rustore module (compile-only; not built or shipped).
 */
public class ReferrerInfo {
    public String getReferrerId() { return null; }
    public long getReceivedTime() { return 0; }
    public long getInstallAppTime() { return 0; }
    public String getPackageName() { return null; }
    public long getVersionCode() { return 0; }
}
