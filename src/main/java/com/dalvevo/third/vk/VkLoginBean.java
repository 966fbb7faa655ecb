/*
 * Holds the login callback given at construction so that later code can fetch it through the
 * getter.
 */
package com.dalvevo.third.vk;

public class VkLoginBean {

    private VkCallback.LoginCallback loginCallback;

    public VkLoginBean(VkCallback.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public VkCallback.LoginCallback getLoginCallback() {
        return loginCallback;
    }

}
