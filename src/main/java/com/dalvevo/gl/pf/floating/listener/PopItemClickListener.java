/*
 * Abstract callback whose single method receives a clicked FloatItemBean together with a View
 * passed by the caller.
 */
package com.dalvevo.gl.pf.floating.listener;

import android.view.View;

import com.dalvevo.gl.pf.floating.bean.FloatItemBean;

public abstract class PopItemClickListener {
    public abstract void itemClicked(FloatItemBean itemBean, View pw);
}
