/*
 * Single callback, onCallMenuCode, that passes a menu code string to the caller.
 */
package com.dalvevo.third;

public interface NaverGameContract {

    interface HomeCallback {
        void onCallMenuCode(String code);
    }
}
