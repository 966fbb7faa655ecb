/*
 * Callback types for VK login and sharing; login success hands over a VkUser, while failures carry
 * only a message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.VkUser;

public interface VkContract {

    interface LoginCallback {
        void onSuccess(VkUser user);

        void onFail(String msg);
    }

    interface ShareCallback {
        void onSuccess(String msg);

        void onFail(String msg);

        void onCanceled();
    }
}
