package com.dalvevo.third.honor;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
 */
public class HonorPurchase {
    public String getPurchase() { return null; }
    public String getSign() { return null; }
    public String getSignAlg() { return null; }
    public String getDeveloperPayload() { return null; }
    public String getToken() { return null; }
}
