package com.talnora.os.sdk.callback;

/**
 * Read state of the member-centre messages.
 */
public interface MemberCenterListener {

    void unread();

    void alreadyRead();
}
