/*
 * A holder for a scanned code's type and auth token. It has only getters and no setters or
 * constructor arguments, so both fields stay null unless they are set by direct field access.
 */
package com.dalvevo.gl.scan.bean;

/**
 * 二维码内容，例如 {"type":"login","authToken":"..."}
 */
public class ScanBean {
    private String type;
    private String authToken;

    public String getType() {
        return type;
    }

    public String getAuthToken() {
        return authToken;
    }
}
