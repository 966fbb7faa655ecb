/*
 * Callback with one method, fired when a step finishes.
 */
package com.dalvevo.gl.login.ui.callback;

public interface WelcomeCallback {
    void onFinish();
}
