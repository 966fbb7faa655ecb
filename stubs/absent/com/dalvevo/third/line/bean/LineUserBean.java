package com.dalvevo.third.line.bean;

/**
 * Declaration of the absent line module (compile-only; not built or shipped).
 */
public class LineUserBean {
    public String getUserId() { return null; }
    public String getDisplayName() { return null; }
    public String getPictureUrl() { return null; }
    public String getStatusMessage() { return null; }
    public String getAccessToken() { return null; }
    public String getNonce() { return null; }
}
