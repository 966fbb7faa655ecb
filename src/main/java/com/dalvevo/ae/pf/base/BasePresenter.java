/*
 * Presenter contract whose single start method begins the presenter's work.
 */
package com.dalvevo.ae.pf.base;

/**
 * 基础的presenter类
 */

public interface BasePresenter {
    void start();
}
