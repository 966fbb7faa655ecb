/*
 * Callback for a dialog that can be cancelled, confirmed or closed.
 */
package com.dalvevo.gl.login.ui.callback;

public interface SwitchAccountDialogCallback {
    void onCancel();
    void onConfirm();
    void onClose();
}
