package com.dalvevo.ae.pf.widget.recyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once each time a downward scroll shows the last item of the list.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int loadedAtCount = -1;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = layoutManager.getItemCount();
        if (layoutManager.findLastVisibleItemPosition() < itemCount - 1) loadedAtCount = -1;
        if (dy <= 0) return;
        if (layoutManager.findLastVisibleItemPosition() >= itemCount - 1 && itemCount != loadedAtCount) {
            loadedAtCount = itemCount;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
