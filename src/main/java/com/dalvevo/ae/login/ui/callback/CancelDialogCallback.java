/*
 * Two-action callback for a cancel dialog, either cancelling or confirming.
 */
package com.dalvevo.ae.login.ui.callback;

public interface CancelDialogCallback {

    void onCancel();

    void onConfirm();

}
