package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): a successful answer.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
