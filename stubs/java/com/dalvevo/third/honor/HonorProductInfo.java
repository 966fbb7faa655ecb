package com.dalvevo.third.honor;

/**
 * Stand-in for the honor channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class HonorProductInfo {
    public String getCurrency() { return null; }
    public String getProductId() { return null; }
    public long getMicrosPrice() { return 0; }
    public String getPrice() { return null; }
    public String getProductDesc() { return null; }
    public String getProductName() { return null; }
    public int getStatus() { return 0; }
    public int getPriceType() { return 0; }
    public long getOriginalMicroPrice() { return 0; }
    public String getOriginalLocalPrice() { return null; }
}
