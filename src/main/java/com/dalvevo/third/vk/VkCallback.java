/*
 * Callback contracts through which VK login and share flows report success, failure or
 * cancellation.
 */
package com.dalvevo.third.vk;

public interface VkCallback {



    interface LoginCallback{
        void onSuccess(VkUser vkUser);
        void onFail(String errorMsg);
    }


    interface ShareCallback{
        void onSuccess(String postId);
        void onFail(String errorMsg);
        void onCanceled();
    }

}
