/*
 * Returns whether the MAC is bound, or a failure message.
 */
package com.dalvevo.ae.login.ui.callback;

public interface CheckMacBoundCallback {
    void onSuccess(boolean isMacBind);

    void onFailed(String msg);
}
