package com.dalvevo.third.weibo;

/**
 * Stand-in for the weibo channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class WeiboUser {
    public String getUid() { return null; }
    public String getAccessToken() { return null; }
    public String getExpiresTime() { return null; }
    public String getRefreshToken() { return null; }
    public String getScreenName() { return null; }
}
