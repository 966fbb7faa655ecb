/*
 * Announcement callback: login may proceed, or the announcement finished.
 */
package com.dalvevo.ae.login.ui.callback;

public interface LoginAnnouncementCallback {


    void onAllowLogin();

    void onFinish();

}
