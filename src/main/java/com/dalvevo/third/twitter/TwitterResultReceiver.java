/*
 * Maps tweet composer broadcasts to the share callback stored in TwitterApi. onReceive turns the
 * three known upload actions into success, failure or cancel codes. A null intent or null action
 * counts as failure, and any other action is ignored. callback passes the code on under a
 * class-level lock and does nothing when no share callback is set.
 */
package com.dalvevo.third.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TwitterResultReceiver extends BroadcastReceiver {

    public static final int SHARE_RESULT_SUCCESS = 1;
    public static final int SHARE_RESULT_FAILED = 2;
    public static final int SHARE_RESULT_CANCELED = 3;

    /**
     * Any code other than success or cancel, including SHARE_RESULT_FAILED, goes to onFail.
     */
    protected static void callback(int result, long tweetId) {
        synchronized (TwitterResultReceiver.class) {
            if (TwitterApi.shareCallback != null) {
                switch (result) {
                    case SHARE_RESULT_SUCCESS:
                        TwitterApi.shareCallback.onSuccess(String.valueOf(tweetId));
                        break;
                    case SHARE_RESULT_CANCELED:
                        TwitterApi.shareCallback.onCanceled();
                        break;
                    default:
                        TwitterApi.shareCallback.onFail("share failed");
                        break;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            callback(SHARE_RESULT_FAILED, -1);
            return;
        }
        switch (intent.getAction()) {
            case "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS":
                Bundle extras = intent.getExtras();
                // Without extras the id stays -1. With extras but no id entry, Bundle.getLong
                // returns 0, so 0 is reported.
                long tweetId = -1;
                if (extras != null) {
                    // Tweet information can be retrieved from extras.
                    tweetId = extras.getLong("EXTRA_TWEET_ID");
                }
                callback(SHARE_RESULT_SUCCESS, tweetId);
                break;
            case "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE":
                callback(SHARE_RESULT_FAILED, -1);
                break;
            case "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL":
                callback(SHARE_RESULT_CANCELED, -1);
                break;
        }
    }

}
