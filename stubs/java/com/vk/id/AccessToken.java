package com.vk.id;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): the access token of the signed-in user.
 */
public class AccessToken {
    private final String token;
    private final String idToken;
    private final long userID;
    private final VKIDUser userData;

    public AccessToken(String token, String idToken, long userID, VKIDUser userData) {
        this.token = token;
        this.idToken = idToken;
        this.userID = userID;
        this.userData = userData;
    }

    public String getToken() {
        return token;
    }

    public String getIdToken() {
        return idToken;
    }

    public long getUserID() {
        return userID;
    }

    public VKIDUser getUserData() {
        return userData;
    }
}
