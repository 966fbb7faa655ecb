package com.dalvevo.third.hms;

/**
 * Stand-in for the hms channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HuaweiUser {
    public String getAccessToken() { return null; }
    public String getUnionId() { return null; }
    public String getPlayerId() { return null; }
    public String getName() { return null; }
}
