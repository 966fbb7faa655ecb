package com.dalvevo.third.firebase;

/**
 * Declaration of the absent admob module (compile-only; not built or shipped).
 */
public class AdReward {
    public String getType() { return null; }
    public int getAmount() { return 0; }
}
