/*
 * Callback for a two-choice dialog: cancel or confirm.
 */
package com.dalvevo.gl.login.ui.callback;

public interface CancelDialogCallback {
    void onCancel();
    void onConfirm();
}
