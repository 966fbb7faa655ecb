package com.vk.id.auth;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): an authorization code.
 */
public class AuthCodeData {
    private final String code;

    public AuthCodeData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
