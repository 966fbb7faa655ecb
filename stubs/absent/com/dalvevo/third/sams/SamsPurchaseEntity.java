package com.dalvevo.third.sams;

/**
 * Declaration of the absent sams module (compile-only; not built or shipped).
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
