package com.vk.id.logout;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): a failed logout.
 */
public abstract class VKIDLogoutFail {
    private final String description;

    protected VKIDLogoutFail(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static final class NotAuthenticated extends VKIDLogoutFail {
        public NotAuthenticated(String description) {
            super(description);
        }
    }
}
