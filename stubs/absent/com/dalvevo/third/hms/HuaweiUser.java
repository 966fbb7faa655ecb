package com.dalvevo.third.hms;

/**
 * Declaration of the absent hms module (compile-only; not built or shipped).
 */
public class HuaweiUser {
    public String getAccessToken() { return null; }
    public String getUnionId() { return null; }
    public String getPlayerId() { return null; }
    public String getName() { return null; }
}
