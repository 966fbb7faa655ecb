package com.dalvevo.third.dmm;

/**
 * Declaration of the absent dmm module (compile-only; not built or shipped).
 */
public class Sku {
    public String getOriginalJson() { return null; }
}
