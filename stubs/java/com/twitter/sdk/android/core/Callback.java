package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): an answer callback.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
