/*
 * Callback shapes for Facebook login, sharing, requests and friend lookup; each pairs a typed
 * success payload with a failure message string.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.FacebookUser;

import java.util.ArrayList;
import java.util.List;

public interface FacebookContract {

    interface LoginCallback {
        void onSuccess(FacebookUser user);

        void onFail(String msg);
    }

    interface ShareCallback {
        void onSuccess(String postId);

        void onFail(String msg);
    }

    interface RequestCallback {
        /**
         * Success gives the request id together with the list of recipient strings.
         */
        void onSuccess(String requestId, List<String> recipients);

        void onFail(String msg);
    }

    interface RequestFriendCallback {
        /**
         * Friends arrive as FacebookUser objects in an ArrayList.
         */
        void onSuccess(ArrayList<FacebookUser> friends);

        void onFail(String msg);
    }
}
