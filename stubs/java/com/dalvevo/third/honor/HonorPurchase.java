package com.dalvevo.third.honor;

/**
 * Stand-in for the honor channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HonorPurchase {
    public String getPurchase() { return null; }
    public String getSign() { return null; }
    public String getSignAlg() { return null; }
    public String getDeveloperPayload() { return null; }
    public String getToken() { return null; }
}
