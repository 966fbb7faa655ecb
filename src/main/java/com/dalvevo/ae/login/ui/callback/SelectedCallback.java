/*
 * Receives the new selection state each time it changes.
 */
package com.dalvevo.ae.login.ui.callback;

public interface SelectedCallback {

    void SelectedChanged(boolean isSelected);

}
