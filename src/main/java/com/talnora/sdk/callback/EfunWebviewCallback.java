package com.talnora.sdk.callback;

/**
 * Called when an SDK web page closes.
 */
public interface EfunWebviewCallback {

    void onFinish();
}
