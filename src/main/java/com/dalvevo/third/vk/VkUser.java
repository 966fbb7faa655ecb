/*
 * Immutable record of a VK login's result. The constructor fills it once with the user id, both
 * tokens and the shared profile fields.
 */
package com.dalvevo.third.vk;

/**
 * The VK user a login gives: id, tokens and the profile fields VK shares.
 */
public class VkUser {
    private final String userId;
    private final String accessToken;
    private final String idToken;
    private final String email;
    private final String firstName;
    private final String lastName;

    /**
     * Arguments are stored as passed, in this order, with no null checks. All six are strings, so
     * swapping two arguments in a call still compiles.
     */
    public VkUser(String userId, String accessToken, String idToken, String email, String firstName, String lastName) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
