package com.bralevex.ayushman.recycler_add_classes;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Joins its sections, in the order they were added, into one adapter for one RecyclerView.
 * Adding a section that is already there, removing one that isn't, or adding or removing a
 * section not made yet (null, as for a division without products) changes nothing.
 */
public class RvJoiner {
    private final ConcatAdapter joined;

    /**
     * @param isolateViewTypes whether each section keeps its own view types, so that equal type
     *                         numbers from two sections never share a view holder
     */
    public RvJoiner(boolean isolateViewTypes) {
        joined = new ConcatAdapter(new ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(isolateViewTypes)
                .build());
    }

    public void add(JoinableLayout layout) {
        if (layout != null) {
            joined.addAdapter(layout);
        }
    }

    public void add(JoinableAdapter adapter) {
        if (adapter != null) {
            joined.addAdapter(adapter.adapter);
        }
    }

    public void remove(JoinableLayout layout) {
        joined.removeAdapter(layout);
    }

    public void remove(JoinableAdapter adapter) {
        if (adapter != null) {
            joined.removeAdapter(adapter.adapter);
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return joined;
    }
}
