package com.dalvevo.third.line.callback;

/**
 * Stand-in for the line channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface LineVerifyTokenCallback {
    void onVerifyFinish(boolean valid);
}
