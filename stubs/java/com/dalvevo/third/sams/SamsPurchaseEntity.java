package com.dalvevo.third.sams;

/**
 * Stand-in for the sams channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class SamsPurchaseEntity {
    public String getEfunOrderId() { return null; }
    public String getSamsOrderId() { return null; }
    public String getPurchaseId() { return null; }
    public String getPurchaseTime() { return null; }
    public String getProductId() { return null; }
    public boolean isConsumable() { return false; }
    public String getItemName() { return null; }
    public String getItemDesc() { return null; }
    public double getItemPrice() { return 0; }
    public String getItemPriceString() { return null; }
    public String getCurrencyUnit() { return null; }
    public String getCurrencyCode() { return null; }
    public String getType() { return null; }
}
