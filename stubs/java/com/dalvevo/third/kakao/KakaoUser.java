package com.dalvevo.third.kakao;

/**
 * Stand-in for the kakao channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class KakaoUser {
    public String getUserId() { return null; }
    public String getNickname() { return null; }
    public String getEmail() { return null; }
    public String getAccessToken() { return null; }
    public String getIdToken() { return null; }
}
