/*
 * Contract for presenters: one no-argument start method that implementations must supply.
 */
package com.dalvevo.gl.pf.base;

public interface BasePresenter {
    void start();
}
