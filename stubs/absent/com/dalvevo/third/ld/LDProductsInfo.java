package com.dalvevo.third.ld;

/**
 * Declaration of the absent ld module (compile-only; not built or shipped).
 */
public class LDProductsInfo {
    public String getAppProductId() { return null; }
    public String getProductId() { return null; }
    public String getProductName() { return null; }
    public String getPrice() { return null; }
    public String getPriceCent() { return null; }
    public String getPriceCurrency() { return null; }
}
