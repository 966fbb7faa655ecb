package com.dalvevo.third.tstore;

/**
 * Stand-in for the tstore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class TstorePurchaseData {
    public String getDeveloperPayload() { return null; }
    public String getOrderId() { return null; }
    public String getOriginPurchaseData() { return null; }
    public String getPackageName() { return null; }
    public String getProductId() { return null; }
    public String getPurchaseId() { return null; }
    public String getPurchaseToken() { return null; }
    public int getPurchaseState() { return 0; }
    public long getPurchaseTime() { return 0; }
    public int getRecurringState() { return 0; }
    public String getSignature() { return null; }
    public void setDeveloperPayload(String value) { }
    public void setOrderId(String value) { }
    public void setOriginPurchaseData(String value) { }
    public void setPackageName(String value) { }
    public void setProductId(String value) { }
    public void setPurchaseId(String value) { }
    public void setPurchaseToken(String value) { }
    public void setPurchaseState(int value) { }
    public void setPurchaseTime(long value) { }
    public void setRecurringState(int value) { }
    public void setSignature(String value) { }
}
