/*
 * Groups the four result listeners of the Facebook calls. Each pairs a success method that carries
 * that call's result (a user, a post id, a request id with its recipients, or a friend list) with
 * onFail, which takes a message.
 */
package com.dalvevo.third.facebook;

import java.util.List;

/**
 * Callback types of FbApi.
 */
public interface FbCallback {

    interface LoginCallback {
        void onSuccess(FbUser user);

        void onFail(String msg);
    }

    interface ShareCallback {
        void onSuccess(String postId);

        void onFail(String msg);
    }

    interface RequestCallback {
        void onSuccess(String requestId, List<String> recipients);

        void onFail(String msg);
    }

    interface RequestFriendCallback {
        void onSuccess(List<FbFriend> friends);

        void onFail(String msg);
    }
}
