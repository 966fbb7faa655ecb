package com.vk.id.logout;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): the logout outcome.
 */
public interface VKIDLogoutCallback {
    void onSuccess();

    void onFail(VKIDLogoutFail fail);
}
