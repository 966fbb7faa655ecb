package com.dalvevo.third.hms;

/**
 * Declaration of the absent hms module (compile-only; not built or shipped).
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
