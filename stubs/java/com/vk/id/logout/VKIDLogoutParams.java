package com.vk.id.logout;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): logout options.
 */
public class VKIDLogoutParams {
    private VKIDLogoutParams() {
    }

    public static class Builder {
        public VKIDLogoutParams build() {
            return new VKIDLogoutParams();
        }
    }
}
