/*
 * Declares a single no-argument onClosed hook for callers to implement.
 */
package com.talnora.sdk.callback;

public interface EfunVideoCallback {
    void onClosed();
}
