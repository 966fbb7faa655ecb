/*
 * Holds the views of one live row: title, subtitle, icon and a live badge. A tap on the row is
 * passed to the given listener with the holder's adapter position, and the badge is then hidden.
 */
package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

class LiveVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    ImageView imgIcon;
    ImageView redDot;

    OnRvItemClickListener listener;

    public LiveVideoItemViewHolder(@NonNull View itemView, OnRvItemClickListener l) {
        super(itemView);
        root = itemView.findViewById(R.id.ll_live_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);
        imgIcon = itemView.findViewById(R.id.img_live_video_item);
        redDot = itemView.findViewById(R.id.img_live_badge);
        listener = l;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can return NO_POSITION (-1) during a pending removal, and that value
        // reaches the listener as is.
        listener.onClick(view,getAdapterPosition());
        // Only the visibility of this view is changed, so whatever code binds the row later
        // decides whether the badge comes back.
        redDot.setVisibility(View.GONE);
    }
}
