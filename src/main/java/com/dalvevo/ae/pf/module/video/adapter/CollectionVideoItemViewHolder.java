/*
 * Holds the views of one collection row: title, subtitle, collection count, icon and a "new"
 * badge. A tap on the row is passed to the given listener along with the holder's adapter
 * position, and the badge is then hidden on this view.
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

class CollectionVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    TextView txtCollectionNumber;
    ImageView imgIcon;

    OnRvItemClickListener listener;
    ImageView redDot;

    public CollectionVideoItemViewHolder(@NonNull View itemView, OnRvItemClickListener l) {
        super(itemView);
        root = itemView.findViewById(R.id.ll_collection_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);
        txtCollectionNumber = itemView.findViewById(R.id.txt_collection_number);
        imgIcon = itemView.findViewById(R.id.img_collection_item);
        redDot = itemView.findViewById(R.id.img_new_badge);
        listener = l;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position comes from getAdapterPosition, which RecyclerView reports as NO_POSITION
        // (-1) while the item is being removed. The listener receives that value unchanged.
        listener.onClick(view,getAdapterPosition());
        // The badge is hidden only after the listener has run. Only the view changes here, and
        // nothing in this class records that the item was opened.
        redDot.setVisibility(View.GONE);
    }
}
