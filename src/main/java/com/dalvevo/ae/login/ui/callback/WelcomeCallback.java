/*
 * Single notification that the welcome page has finished.
 */
package com.dalvevo.ae.login.ui.callback;

/***
 *@ Description   欢迎页回调
 */
public interface WelcomeCallback {

    void onFinish();

}
