package com.dalvevo.third.honor;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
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
