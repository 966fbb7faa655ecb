/*
 * Callback reporting a changed selected state as a boolean.
 */
package com.dalvevo.gl.login.ui.callback;

public interface SelectedCallback {
    void SelectedChanged(boolean selected);
}
