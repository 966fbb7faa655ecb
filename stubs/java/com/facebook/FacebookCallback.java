package com.facebook;

/**
 * Stand-in for the Facebook SDK (facebook-core): the outcome of a dialog or login.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
