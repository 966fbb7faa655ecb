package com.talnora.sdk.callback;

/**
 * Member centre outcome: 2 logout, 5 finish, 6 game message, 10 error.
 */
public interface EfunMemberCenterCallback {

    void onProcessFinished(int code, Object data);
}
