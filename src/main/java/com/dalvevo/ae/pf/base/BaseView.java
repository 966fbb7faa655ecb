/*
 * Generic view contract; implementers set up their widgets from the given root view.
 */
package com.dalvevo.ae.pf.base;

import android.view.View;

/**
 * 基础的view接口
 */

public interface BaseView<T> {

    void initView(View view);

}
