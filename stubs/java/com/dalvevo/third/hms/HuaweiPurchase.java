package com.dalvevo.third.hms;

/**
 * Stand-in for the hms channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HuaweiPurchase {
    public String getPurchase() { return null; }
    public String getSign() { return null; }
    public String getDeveloperPayload() { return null; }
    public String getToken() { return null; }
    public String getProductId() { return null; }
    public long getPrice() { return 0; }
    public String getCurrency() { return null; }
}
