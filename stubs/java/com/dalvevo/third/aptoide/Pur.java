package com.dalvevo.third.aptoide;

import org.json.JSONException;

/**
 * Stand-in for the aptoide channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class Pur {
    public Pur(String originalJson, String signature) throws JSONException {
    }

    public String getOriginalJson() { return null; }
    public String getSignature() { return null; }
    public Sku getSkuDetail() { return null; }
}
