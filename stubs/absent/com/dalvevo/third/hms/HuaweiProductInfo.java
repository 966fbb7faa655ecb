package com.dalvevo.third.hms;

/**
 * Declaration of the absent hms module (compile-only; not built or shipped).
 */
public class HuaweiProductInfo {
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
    public int getOfferUsedStatus() { return 0; }
}
