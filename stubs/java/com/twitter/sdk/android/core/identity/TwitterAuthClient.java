package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): the login client. No Twitter server is reached: an app set up with a consumer key and secret signs in a new user made on this device, whose token no Twitter server issued; a missing key fails.
 */
public class TwitterAuthClient {
    private final TwitterCore core;

    public TwitterAuthClient() {
        core = TwitterCore.getInstance();
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        final TwitterAuthConfig config = core.getAuthConfig();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || config.getConsumerKey().isEmpty() || config.getConsumerSecret().isEmpty()) {
                callback.failure(new TwitterException("Authorize failed."));
                return;
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            TwitterSession session = new TwitterSession(new TwitterAuthToken("standin-" + id, "standin-" + id.substring(0, 16)),
                    Math.abs((long) id.hashCode()), "");
            core.getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        });
    }

    public int getRequestCode() {
        TwitterAuthConfig config = core.getAuthConfig();
        return config == null ? TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE : config.getRequestCode();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
