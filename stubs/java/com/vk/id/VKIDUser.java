package com.vk.id;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): the signed-in user's data.
 */
public class VKIDUser {
    /**
     * Lacks the phone and photo fields of the SDK's user.
     */
    private final String firstName;
    private final String lastName;
    private final String email;

    public VKIDUser(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
