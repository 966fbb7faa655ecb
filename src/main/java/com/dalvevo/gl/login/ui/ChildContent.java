/*
 * A FrameLayout that takes its view id at construction and returns it as getLayoutId.
 */
package com.dalvevo.gl.login.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ChildContent extends FrameLayout {
    public ChildContent(Context context,int id) {
        super(context);
        setId(id);
    }
    /**
     * Returns the current view id, so a later setId call changes the result.
     */
    public int getLayoutId(){
        return getId();
    }
}
