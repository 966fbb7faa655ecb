/*
 * Callback with two outcomes: login is allowed, or the flow finishes.
 */
package com.dalvevo.gl.login.ui.callback;

public interface LoginAnnouncementCallback {
    void onAllowLogin();

    void onFinish();
}
