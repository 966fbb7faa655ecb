package com.dalvevo.third.qq;

/**
 * Declaration of the absent qq module (compile-only; not built or shipped).
 */
public class QqUser {
    public String getOpenid() { return null; }
    public String getAccessToken() { return null; }
    public String getPayToken() { return null; }
    public String getExpiresIn() { return null; }
}
