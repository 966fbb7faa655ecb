/*
 * Holds a user id, nickname, email and two tokens. All five values are set once in the constructor
 * and are exposed only through getters, so an instance cannot change after it is built.
 */
package com.dalvevo.third.bean;

public class KakaoUser {
    private String userId;
    private String nickname;
    private String email;
    private String accessToken;
    private String idToken;

    /**
     * The values are stored as given, with null accepted for any of them; the token order is
     * accessToken first, then idToken.
     */
    public KakaoUser(String userId, String nickname, String email, String accessToken, String idToken) {
        this.userId = userId;
        this.nickname = nickname;
        this.email = email;
        this.accessToken = accessToken;
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }
}
