package com.dalvevo.third.kakao;

/**
 * Declaration of the absent kakao module (compile-only; not built or shipped).
 */
public class KakaoUser {
    public String getUserId() { return null; }
    public String getNickname() { return null; }
    public String getEmail() { return null; }
    public String getAccessToken() { return null; }
    public String getIdToken() { return null; }
}
