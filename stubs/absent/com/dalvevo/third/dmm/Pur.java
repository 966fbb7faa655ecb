package com.dalvevo.third.dmm;

import org.json.JSONException;

/**
 * Declaration of the absent dmm module (compile-only; not built or shipped).
 */
public class Pur {
    public Pur(String originalJson, String signature) throws JSONException {
    }

    public String getOriginalJson() { return null; }
    public String getSignature() { return null; }
    public Sku getSkuDetail() { return null; }
}
