/*
 * Holds the listener for an alert's positive and negative buttons.
 */
package com.dalvevo.util.dialog;

public class EsdkDialog {
    public interface AlertDialogListener {
        void onPositive();

        void onNegative();
    }
}
