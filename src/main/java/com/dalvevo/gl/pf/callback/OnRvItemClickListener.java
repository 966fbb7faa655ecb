/*
 * Click callback that receives the clicked Android View and an integer position.
 */
package com.dalvevo.gl.pf.callback;

import android.view.View;

public interface OnRvItemClickListener {
    void onClick(View view, int pos);
}
