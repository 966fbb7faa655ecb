package com.dalvevo.third.weibo;

/**
 * Declaration of the absent weibo module (compile-only; not built or shipped).
 */
public class WeiboUser {
    public String getUid() { return null; }
    public String getAccessToken() { return null; }
    public String getExpiresTime() { return null; }
    public String getRefreshToken() { return null; }
    public String getScreenName() { return null; }
}
