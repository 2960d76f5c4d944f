package com.bralevex.ayushman.scroll_classes;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loops the items of the wrapped adapter endlessly: adapter position p shows the wrapped item
 * p modulo its count, and a DiscreteScrollView starts in the middle of the loop so that it can
 * scroll both ways.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int LOOP_SIZE = Integer.MAX_VALUE;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView scrollView;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        scrollView = (DiscreteScrollView) recyclerView;
        if (getItemCount() > 0) {
            recyclerView.scrollToPosition(middle());
        }
    }

    /**
     * The adapter position showing the wrapped item at realPosition that is nearest the current
     * item, so that a scroll to it takes the short way round the loop.
     */
    public int getClosestPosition(int realPosition) {
        int count = wrapped.getItemCount();
        int current = scrollView.getCurrentItem();
        if (current == RecyclerView.NO_POSITION) {
            current = middle();
        }
        int step = realPosition - current % count;
        if (step > count / 2) {
            step -= count;
        } else if (step < -count / 2) {
            step += count;
        }
        return current + step;
    }

    private int middle() {
        int count = wrapped.getItemCount();
        return LOOP_SIZE / 2 - (LOOP_SIZE / 2) % count;
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position % wrapped.getItemCount());
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, position % wrapped.getItemCount());
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : LOOP_SIZE;
    }
}
