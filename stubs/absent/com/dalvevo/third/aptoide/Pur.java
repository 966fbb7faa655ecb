package com.dalvevo.third.aptoide;

import org.json.JSONException;

/**
 * Declaration of the absent aptoide module (compile-only; not built or shipped).
 */
public class Pur {
    public Pur(String originalJson, String signature) throws JSONException {
    }

    public String getOriginalJson() { return null; }
    public String getSignature() { return null; }
    public Sku getSkuDetail() { return null; }
}
