package com.dalvevo.third.aptoide;

/**
 * Declaration of the absent aptoide module (compile-only; not built or shipped).
 */
public class Sku {
    public String getOriginalJson() { return null; }
}
