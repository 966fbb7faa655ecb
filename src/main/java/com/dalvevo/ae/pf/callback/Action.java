/*
 * Callback interface with one parameterless, result-free method.
 */
package com.dalvevo.ae.pf.callback;

public interface Action {

    public void callback();
}
