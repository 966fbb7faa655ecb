package com.dalvevo.third.line.bean;

/**
 * Stand-in for the line channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class LineUserBean {
    public String getUserId() { return null; }
    public String getDisplayName() { return null; }
    public String getPictureUrl() { return null; }
    public String getStatusMessage() { return null; }
    public String getAccessToken() { return null; }
    public String getNonce() { return null; }
}
