/*
 * Serves a fixed layout as a one-row RecyclerView adapter: each view holder inflates layoutResId
 * and passes the new view to the callback if one was given, the row reports a fixed view type, and
 * binding does nothing.
 */
package com.bralevex.ayushman.recycler_add_classes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-row section of an RvJoiner: it inflates its layout and hands the view to its callback,
 * if it has one.
 */
public class JoinableLayout extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onInflateComplete(View view, ViewGroup parent);
    }

    private final int layoutResId;
    private final int type;
    private final Callback callback;

    public JoinableLayout(int layoutResId, Callback callback) {
        // Sections made with a callback all report view type 0.
        this(layoutResId, 0, callback);
    }

    public JoinableLayout(int layoutResId, int type) {
        // Sections made this way have no callback, so their view is used exactly as inflated.
        this(layoutResId, type, null);
    }

    private JoinableLayout(int layoutResId, int type, Callback callback) {
        this.layoutResId = layoutResId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        if (callback != null) {
            // Runs once per view holder created, not per bind, so what the callback sets on the
            // view stays through rebinds.
            callback.onInflateComplete(view, parent);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
