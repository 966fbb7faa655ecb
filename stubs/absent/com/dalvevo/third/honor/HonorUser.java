package com.dalvevo.third.honor;

/**
 * Declaration of the absent honor module (compile-only; not built or shipped).
 */
public class HonorUser {
    public String getOpenId() { return null; }
    public String getUnionId() { return null; }
    public String getIdToken() { return null; }
    public String getEmail() { return null; }
}
