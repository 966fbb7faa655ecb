package com.dalvevo.third.qq;

/**
 * Stand-in for the qq channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class QqUser {
    public String getOpenid() { return null; }
    public String getAccessToken() { return null; }
    public String getPayToken() { return null; }
    public String getExpiresIn() { return null; }
}
