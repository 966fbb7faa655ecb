/*
 * Holds the views of one plain video row: title, icon and a "new" badge. A tap on the row is
 * passed to the given listener with the holder's adapter position, and the badge is then hidden on
 * this view.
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

class NormalVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    ImageView imgIcon;
    ImageView redDot;
    OnRvItemClickListener listener;

    public NormalVideoItemViewHolder(@NonNull View itemView, OnRvItemClickListener l) {
        super(itemView);
        root = itemView.findViewById(R.id.ll_normal_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        imgIcon = itemView.findViewById(R.id.img_normal_video_item);
        redDot = itemView.findViewById(R.id.img_new_badge);
        listener = l;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is called first, and it may receive NO_POSITION (-1) if the row is being
        // removed.
        listener.onClick(view,getAdapterPosition());
        // The badge is hidden on this view only, and no record is kept that the item was opened.
        redDot.setVisibility(View.GONE);
    }
}
