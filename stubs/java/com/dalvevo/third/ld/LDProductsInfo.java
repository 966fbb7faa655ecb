package com.dalvevo.third.ld;

/**
 * Stand-in for the ld channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class LDProductsInfo {
    public String getAppProductId() { return null; }
    public String getProductId() { return null; }
    public String getProductName() { return null; }
    public String getPrice() { return null; }
    public String getPriceCent() { return null; }
    public String getPriceCurrency() { return null; }
}
