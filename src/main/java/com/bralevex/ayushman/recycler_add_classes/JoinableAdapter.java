package com.bralevex.ayushman.recycler_add_classes;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section of an RvJoiner made of all the rows of an adapter.
 */
public class JoinableAdapter {
    final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

    public JoinableAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }
}
