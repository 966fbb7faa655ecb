package com.dalvevo.third.firebase;

/**
 * Stand-in for the admob channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class AdReward {
    public String getType() { return null; }
    public int getAmount() { return 0; }
}
