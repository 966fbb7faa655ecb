package com.talnora.sdk.callback;

/**
 * Receives the menu code the Naver game home hands back.
 */
public interface EfunNaverGameCallback {

    void onCallMenuCode(String result);
}
