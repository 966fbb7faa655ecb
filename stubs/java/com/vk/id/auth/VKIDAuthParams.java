package com.vk.id.auth;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): what a sign-in asks for.
 */
public class VKIDAuthParams {
    private final Set<String> scopes;

    private VKIDAuthParams(Set<String> scopes) {
        this.scopes = scopes;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public static class Builder {
        private Set<String> scopes = Collections.emptySet();

        public Builder setScopes(Set<String> scopes) {
            this.scopes = new HashSet<>(scopes);
            return this;
        }

        public VKIDAuthParams build() {
            return new VKIDAuthParams(scopes);
        }
    }
}
