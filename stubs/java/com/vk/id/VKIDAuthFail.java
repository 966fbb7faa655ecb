package com.vk.id;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): a failed sign-in.
 */
public abstract class VKIDAuthFail {
    private final String description;

    protected VKIDAuthFail(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only two kinds here; the SDK's sealed class defines more failures.
     */
    public static final class Canceled extends VKIDAuthFail {
        public Canceled(String description) {
            super(description);
        }
    }

    public static final class FailedApiCall extends VKIDAuthFail {
        public FailedApiCall(String description) {
            super(description);
        }
    }
}
