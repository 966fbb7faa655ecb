package com.dalvevo.third.honor;

/**
 * Stand-in for the honor channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HonorUser {
    public String getOpenId() { return null; }
    public String getUnionId() { return null; }
    public String getIdToken() { return null; }
    public String getEmail() { return null; }
}
