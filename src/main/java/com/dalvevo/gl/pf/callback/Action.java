/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.dalvevo.gl.pf.callback;

public interface Action {
    void callback();
}
