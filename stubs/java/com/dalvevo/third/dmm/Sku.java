package com.dalvevo.third.dmm;

/**
 * Stand-in for the dmm channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class Sku {
    public String getOriginalJson() { return null; }
}
