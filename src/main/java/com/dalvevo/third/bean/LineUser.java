/*
 * Immutable holder for a LINE profile and its login data; the constructor sets every field once
 * and getters only read them, so a changed value needs a new instance.
 */
package com.dalvevo.third.bean;

public class LineUser {
    private final String userId;
    private final String displayName;
    private final String pictureUrl;
    private final String statusMessage;
    private final String accessToken;
    private final String nonce;

    /**
     * Stores the arguments in order without checks. Swapping two String arguments still compiles,
     * so keep the order userId, displayName, pictureUrl, statusMessage, accessToken, nonce.
     */
    public LineUser(String userId, String displayName, String pictureUrl, String statusMessage, String accessToken, String nonce) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
        this.accessToken = accessToken;
        this.nonce = nonce;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNonce() {
        return nonce;
    }
}
