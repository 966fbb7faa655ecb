/*
 * Listener reporting a clicked item view together with its position.
 */
package com.dalvevo.ae.pf.callback;

import android.view.View;

public interface OnRvItemClickListener {
   public void onClick(View view,int position);
}
