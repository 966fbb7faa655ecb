/*
 * Contract for views: implementations receive an Android View through initView.
 */
package com.dalvevo.gl.pf.base;

import android.view.View;

public interface BaseView<T> {

    void initView(View view);
}
