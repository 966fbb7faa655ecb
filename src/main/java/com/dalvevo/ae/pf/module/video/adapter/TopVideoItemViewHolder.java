/*
 * Holds the title and subtitle of a header row with no badge. A tap on the row reaches the given
 * listener with the holder's adapter position.
 */
package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

class TopVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    OnRvItemClickListener listener;

    public TopVideoItemViewHolder(@NonNull View itemView, OnRvItemClickListener l) {
        super(itemView);
        root = itemView.findViewById(R.id.ll_top_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);
        listener = l;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Unlike the other row holders, this one has no badge to hide, so a click only forwards
        // the view and position. The position can be NO_POSITION (-1) while the row is being
        // removed.
        listener.onClick(view,getAdapterPosition());
    }
}
